/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: only what the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * The ad SDK, initialised with the app id.
 */
public class TTAdManager {

    public TTAdManager(Context context, String appId) {
        Log.d("TTAdManager", "init with app id " + appId);
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no permission, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
