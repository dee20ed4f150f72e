/*
 * Holds the game id and H5 platform address from the app's manifest meta-data in one shared
 * instance. Both getters return null until readMetaData has run.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SdkInfo {
    private static final String GAME_ID = "JH_GAME_ID";
    private static final String H5_ADDRESS = "JH_H5_ADDRESS";
    private static final SdkInfo INSTANCE = new SdkInfo();

    private String gameId;
    private String h5Address;

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public void readMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf accepts any stored type, so a numeric value such as 1001 becomes
            // "1001", and an absent key becomes the text "null".
            gameId = String.valueOf(appInfo.metaData.get(GAME_ID));
            h5Address = String.valueOf(appInfo.metaData.get(H5_ADDRESS));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SdkInfo meta-data not found: " + e.getMessage());
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getH5Address() {
        return h5Address;
    }
}
