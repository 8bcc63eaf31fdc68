/*
 * Keeps one shared instance that holds the host game's activity, settings and listener, so the ad
 * code can reach them through getInstance. init stores these three before it starts AdPangolinSDK,
 * and getContext, getSDKParams and onResult read them back, so they all need init to have run
 * first. It also counts ad events in shared preferences. It holds the ad-control answer, which
 * ASCAd stores on the main thread and getAdInfoMsg reads with a fallback.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * The SDK's entry point. The host game's activity calls init from onCreate and onDestroy from its
 * own onDestroy.
 */
public class ASCSDK {
    /**
     * Created on the first getInstance call with no lock, so that first call is expected to come
     * from one thread, such as the main thread.
     */
    private static ASCSDK instance = null;

    private Activity context;
    private SDKParams params;
    private ASCSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    // The ad-control answer; null until it has come.
    private JSONObject adControl;

    public static ASCSDK getInstance() {
        if (instance == null) {
            instance = new ASCSDK();
        }
        return instance;
    }

    public void init(Activity context, SDKParams params, ASCSDKListener listener) {
        // The fields are stored before the ad SDK starts because the ad code reads them back
        // through getInstance; TTAdManagerHolder.init, for one, reads PANGOLIN_AD_APPID through
        // getSDKParams, which is null until this line has run.
        this.context = context;
        this.params = params;
        this.listener = listener;
        AdPangolinSDK.getInstance().initAppSDK();
        AdPangolinSDK.getInstance().initSDK(params);
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    /**
     * Counts the user's ad events per pair. type: 1 banner, 2 interstitial, 3 reward video; event:
     * 1 load or cache, 2 show or completion, 3 click.
     */
    public void setUserAdInfo(int type, int event) {
        SharedPreferences prefs = context.getSharedPreferences("ASCSDK_user_ad_info", Context.MODE_PRIVATE);
        // Each type and event pair has its own int key: type 2 with event 1 gives "2_1". The key
        // starts at 0 and rises by one per call, and apply writes it in the background.
        String key = type + "_" + event;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public void setAdControl(JSONObject adControl) {
        this.adControl = adControl;
    }

    /**
     * The switch of key in the ad-control answer; flag while there is no answer or no such key.
     */
    public boolean getAdInfoMsg(String key, boolean flag) {
        if (adControl == null) {
            return flag;
        }
        // optBoolean also accepts the strings "true" and "false"; any other value, such as a
        // number, gives flag. For example, {"ad_inters":false} with flag true gives false.
        return adControl.optBoolean(key, flag);
    }
}
