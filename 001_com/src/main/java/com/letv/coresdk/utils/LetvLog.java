/*
 * Writes an info line under the caller's tag; a null message is logged as "null".
 */
package com.letv.coresdk.utils;

import android.util.Log;

public class LetvLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
