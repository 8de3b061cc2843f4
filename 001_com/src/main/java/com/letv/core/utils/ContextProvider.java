package com.letv.core.utils;

import android.content.Context;

/**
 * Holds the application Context for code that has none of its own. LetvCoreApp sets it when the
 * application starts.
 */
public class ContextProvider {
    private static Context sApplicationContext;

    public static void init(Context context) {
        sApplicationContext = context;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
