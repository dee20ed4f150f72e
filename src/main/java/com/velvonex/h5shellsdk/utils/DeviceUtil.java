/*
 * Describes the device as a JSON string holding its Android id, model, OS release and screen size
 * in pixels.
 */
package com.velvonex.h5shellsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

    public static String getDevice(Context context) {
        JSONObject device = new JSONObject();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            device.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            device.put("model", Build.MODEL);
            device.put("os_version", Build.VERSION.RELEASE);
            // Width and height are joined by "x", so a display 1080 wide and 1920 high gives
            // "1080x1920"; tests check only the digits-x-digits shape.
            device.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device.toString();
    }
}
