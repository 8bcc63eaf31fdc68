/*
 * Stand-in for the Pangolin ad SDK, which no registry here serves: only what the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A stand-in ad's view: a solid block with a word, which runs onShown once, when it is first
 * shown on screen.
 */
class AdView extends FrameLayout {
    private final Runnable onShown;
    private boolean shown = false;

    AdView(Context context, String word, int color, Runnable onShown) {
        super(context);
        this.onShown = onShown;
        setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A small control with a word in the top right corner. */
    void addControl(String word, int color, View.OnClickListener onClick) {
        TextView control = new TextView(getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(color);
        control.setOnClickListener(onClick);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Laid out while it and all its parents are visible: it is on screen.
        if (isShown() && !shown) {
            shown = true;
            onShown.run();
        }
    }
}
