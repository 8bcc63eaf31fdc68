/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: only what the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A splash with a skip control; its time is over 3 s after it is shown.
 */
public class TTSplashAd {
    private static final int COUNTDOWN_MS = 3000;

    private final AdView splashView;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = new AdView(context, "Splash ad", Color.rgb(6, 95, 70), () -> {
            // The type is always 0 in this stub, whereas Pangolin passes the ad's interaction
            // type.
            listener.onAdShow(getSplashView(), 0);
            getSplashView().postDelayed(timeOver, COUNTDOWN_MS);
        });
        splashView.setOnClickListener(view -> listener.onAdClicked(view, 0));
        splashView.addControl("Skip", Color.rgb(55, 65, 81), view -> {
            splashView.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
