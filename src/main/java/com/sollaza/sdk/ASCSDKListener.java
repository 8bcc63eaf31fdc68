/*
 * Lets the SDK hand results to the game through ASCSDK.onResult.
 */
package com.sollaza.sdk;

/**
 * The host game's listener; code 36 carries the reward result, "1" when verified.
 */
public interface ASCSDKListener {

    void onResult(int code, String msg);
}
