/*
 * Loads the splash ad for the slot id in the "SplashId" extra and places the ad's view in a bare
 * FrameLayout that fills the activity. Every ending calls finish, whether it is a load error, a
 * load timeout, a skip or the end of the ad's time, so the activity lives only while an ad is
 * loading or on screen. Clicks and shows are only logged; nothing is counted or sent back through
 * ASCSDK.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.sollaza.sdk.config.TTAdManagerHolder;
import com.sollaza.sdk.log.Log;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash ad of the slot in the "SplashId" extra full-screen, and finishes when it is
 * skipped or its time is over, or when the load fails or times out.
 */
public class PangolinSplashActivity extends Activity {
    /**
     * Passed to loadSplashAd as its load timeout, in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);

        // getStringExtra gives null when the extra is absent, and that id goes into the slot
        // unchecked.
        String splashId = getIntent().getStringExtra("SplashId");
        Log.d("ASCSDK", "Splash ================= load " + splashId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // TTAdManagerHolder.get returns null until TTAdManagerHolder.init has run in this process,
        // so the SDK must have started before this activity is created.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ASCSDK", "Splash ================= onError code = " + code + " msg = " + message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.d("ASCSDK", "Splash ================= timeout");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("ASCSDK", "Splash ================= loaded");
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("ASCSDK", "Splash ================= clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("ASCSDK", "Splash ================= show");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("ASCSDK", "Splash ================= skip");
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("ASCSDK", "Splash ================= time over");
                        finish();
                    }
                });
                // The view is added only after the interaction listener is set, so its show, skip
                // and time-over callbacks are already wired when it appears.
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }
}
