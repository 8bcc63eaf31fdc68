/*
 * Wraps its own copy of the settings map, so later edits to the caller's map don't reach the SDK.
 */
package com.sollaza.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The host game's settings for the SDK, key to value.
 */
public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    public String getString(String key) {
        return params.get(key);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false, as does any text but "true" in any case; "1", for example,
        // gives false.
        return Boolean.parseBoolean(params.get(key));
    }
}
