package com.letv.core.log.critical;

import android.util.Log;

/**
 * Writes one step of a critical path to the log, tagged with the path's name and code.
 */
public class CriticalPathLogUtil {
    private static final String TAG = "CriticalPath";

    public static void log(BaseCriticalPathInterface path, String msg) {
        String name = path instanceof Enum ? ((Enum<?>) path).name() : String.valueOf(path);
        Log.i(TAG, "[" + name + ":" + path.getCode() + "] " + msg);
    }
}
