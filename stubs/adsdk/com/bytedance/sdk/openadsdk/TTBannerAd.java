/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: only what the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner of the slot's accepted size, with a dislike control.
 */
public class TTBannerAd {
    private final AdView bannerView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context, AdSlot slot) {
        bannerView = new AdView(context, "Ad", Color.rgb(30, 58, 138), () -> {
            if (listener != null) {
                listener.onAdShow(getBannerView(), 0);
            }
        });
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(slot.imgAcceptedWidth, slot.imgAcceptedHeight));
        bannerView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    /** The stand-in has one ad to show, so nothing slides. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDislikeIcon(final TTAdDislike.DislikeInteractionCallback callback) {
        bannerView.addControl("Dislike", Color.rgb(185, 28, 28), view -> callback.onSelected(0, "not interested"));
    }
}
