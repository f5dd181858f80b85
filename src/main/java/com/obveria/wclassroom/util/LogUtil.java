/*
 * Passes each message straight to android.util.Log at debug, info or error level, with no
 * filtering.
 */
package com.obveria.wclassroom.util;

import android.util.Log;

/**
 * Logcat output under the caller's tag.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
