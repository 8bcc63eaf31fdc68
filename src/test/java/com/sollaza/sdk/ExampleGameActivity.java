/*
 * Acts as the host game for the tests. onCreate hands the static SETTINGS to the SDK through
 * SDKParams, which copies them, along with a listener that logs each result under the Game tag for
 * the tests to count.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * What a host game does: it starts the SDK from onCreate, hands it onDestroy, and listens.
 */
public class ExampleGameActivity extends Activity {
    /** The game's settings for the SDK; a test sets them before it starts the activity. */
    static final Map<String, String> SETTINGS = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ASCSDK.getInstance().init(this, new SDKParams(SETTINGS), new ASCSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("Game", "onResult code = " + code + " msg = " + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // ASCSDK is told first, so the SDK's callback can remove its views while the activity is
        // still alive.
        ASCSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
