/*
 * Stand-in for the BELSANO channel SDK's result listener (the SDK is a sign-in and billing service,
 * not rebuilt here): the SDK reports every outcome through it by result code.
 */
package com.belsano.helper;

import java.util.Map;

public interface NBResult {
    void onResult(int resultCode, Map<String, String> result);
}
