/*
 * Fetches the ad-control switches from the AD_CONTROL_URL setting and stores them in ASCSDK, where
 * getAdInfoMsg reads them. Each call makes one request, and nothing retries. Until an answer is
 * stored, every lookup falls back to its default.
 */
package com.sollaza.sdk.plugin;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests the ad-control answer, a JSON object of switches, from the SDK's server.
 */
public class ASCAd {
    private static ASCAd instance = null;

    public static ASCAd getInstance() {
        if (instance == null) {
            instance = new ASCAd();
        }
        return instance;
    }

    /**
     * A GET to the AD_CONTROL_URL setting on a background thread; the answer reaches ASCSDK on the
     * main thread. A missing setting, a failed request or a body that isn't JSON leaves no answer.
     */
    public void reqAdControlJugde() {
        // This needs ASCSDK.init to have stored settings; otherwise getSDKParams is null and this
        // line throws.
        final String url = ASCSDK.getInstance().getSDKParams().getString("AD_CONTROL_URL");
        if (url == null || url.isEmpty()) {
            Log.d("ASCSDK", "reqAdControlJugde ================= no AD_CONTROL_URL");
            return;
        }
        // Each call starts a new thread, so repeated calls fetch anew and whichever answer arrives
        // last is the one kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // With both timeouts at 5000 ms, an unreachable server fails within about five
                    // seconds at connect, and a stalled one within five seconds per read.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    String body;
                    // getInputStream throws IOException for an HTTP error status, so only a
                    // successful answer reaches the parser.
                    try (InputStream in = connection.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    // A body that is JSON but not an object, such as an array, also throws
                    // JSONException here and is only logged.
                    final JSONObject adControl = new JSONObject(body);
                    Log.d("ASCSDK", "reqAdControlJugde ================= " + adControl);
                    // The answer is stored from the main thread rather than this worker, so
                    // ASCSDK's field is only ever written on the main thread.
                    ASCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ASCSDK.getInstance().setAdControl(adControl);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Log.d("ASCSDK", "reqAdControlJugde ================= failed " + e);
                }
            }
        }).start();
    }
}
