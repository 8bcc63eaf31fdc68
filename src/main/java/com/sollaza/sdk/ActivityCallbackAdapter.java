/*
 * Lets ad code hook the host's onDestroy through ASCSDK.setActivityCallback.
 */
package com.sollaza.sdk;

/**
 * Receives the host activity's lifecycle calls that reach ASCSDK; override what is needed.
 */
public class ActivityCallbackAdapter {

    public void onDestroy() {
    }
}
