package com.letv.core.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler sUiThreadHandler;

    /**
     * A Handler on the main looper, for work that must touch views.
     */
    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) {
            sUiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sUiThreadHandler;
    }
}
