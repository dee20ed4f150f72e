/*
 * Writes debug and error messages to Android's log under one fixed tag, separate from the SDK's
 * tag.
 */
package com.velvonex.h5shellsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "H5GameShell";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
