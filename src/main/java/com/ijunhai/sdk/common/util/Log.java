/*
 * Sends debug messages to Android's log under one fixed tag, which tests filter on.
 */
package com.ijunhai.sdk.common.util;

public class Log {
    private static final String TAG = "JHSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
