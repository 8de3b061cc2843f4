/*
 * Thin wrappers over the platform log. Each message goes through String.valueOf, so a null message
 * is written as the text "null" instead of being passed on as null.
 */
package com.letv.core.log;

import android.util.Log;

/**
 * Log writer: an instance writes under its own tag, the static methods under the tag given.
 */
public class Logger {
    private final String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    public void d(String msg) {
        Log.d(mTag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void w(String msg) {
        Log.w(mTag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(mTag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
