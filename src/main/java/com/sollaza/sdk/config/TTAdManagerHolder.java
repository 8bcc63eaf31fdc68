/*
 * Builds the ad manager once from the PANGOLIN_AD_APPID setting and hands it out through get.
 * ASCSDK.init must have stored the settings before init runs, and get returns null until then.
 */
package com.sollaza.sdk.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.sollaza.sdk.ASCSDK;

/**
 * Initialises the Pangolin ad SDK once, with the PANGOLIN_AD_APPID setting, and holds its manager.
 */
public class TTAdManagerHolder {
    private static TTAdManager sAdManager = null;

    public static void init(Context context) {
        if (sAdManager == null) {
            sAdManager = new TTAdManager(context, ASCSDK.getInstance().getSDKParams().getString("PANGOLIN_AD_APPID"));
        }
    }

    public static TTAdManager get() {
        return sAdManager;
    }
}
