package com.letv.coresdk.http;

import android.util.Log;

/**
 * Log of the HTTP layer, under one tag.
 */
public class LetvHttpLog {
    private static final String TAG = "LetvHttp";

    public static void Err(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void Log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
