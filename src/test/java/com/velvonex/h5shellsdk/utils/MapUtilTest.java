/*
 * Checks that getSign sorts keys before hashing.
 */
package com.velvonex.h5shellsdk.utils;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MapUtilTest {

    @Test
    public void signIsMd5OfEntriesInKeyOrder() {
        // A LinkedHashMap keeps insertion order, which differs from key order here, so a matching
        // digest proves the sort.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("time", 1700000000L);
        params.put("sign_type", "md5");
        params.put("game_id", "1001");
        // md5("game_id=1001&sign_type=md5&time=1700000000")
        assertEquals("2c8026bca164689d10f298283ee70f5b", MapUtil.getSign(params));
    }
}
