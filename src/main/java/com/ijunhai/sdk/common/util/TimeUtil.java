/*
 * Gives the current Unix time in whole seconds; integer division drops the milliseconds, so
 * 1700000000999 ms becomes 1700000000.
 */
package com.ijunhai.sdk.common.util;

public class TimeUtil {

    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}
