/*
 * Forwards debug messages to android.util.Log under the given tag.
 */
package com.sollaza.sdk.log;

/**
 * The SDK's log; it writes to Android's log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
