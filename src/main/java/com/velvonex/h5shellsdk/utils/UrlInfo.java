/*
 * Builds the game-URL endpoint by appending a fixed path to the H5 address that SdkInfo read from
 * the manifest, so readMetaData has to run first.
 */
package com.velvonex.h5shellsdk.utils;

import com.ijunhai.sdk.common.util.SdkInfo;

public class UrlInfo {
    private static final String GET_H5GAME_URL = "/h5game/getGameUrl";

    public static String getGetH5gameUrl() {
        return SdkInfo.getInstance().getH5Address() + GET_H5GAME_URL;
    }
}
