/*
 * Computes a signature string for a map of parameters; the result depends only on the entries, not
 * on the map's iteration order.
 */
package com.velvonex.h5shellsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    // 按key排序拼接 key=value&key=value 后取小写md5
    public static String getSign(Map<String, Object> params) {
        StringBuilder joined = new StringBuilder();
        // The TreeMap copy sorts keys in natural string order, so {"b":2,"a":1} joins to "a=1&b=2"
        // whatever order the caller's map has. Each value is written in its toString form.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two hex digits; Formatter treats a negative byte as unsigned,
                // so -1 prints "ff" and 10 prints "0a".
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("getSign: " + e.getMessage());
        }
        // Null is returned only when the platform has no MD5 provider.
        return null;
    }
}
