package com.letv.core.viewcache;

import android.view.LayoutInflater;

/**
 * What the view cache shares: the inflater it builds views with, set by LetvCoreApp from the
 * application Context.
 */
public class ViewCacheConstants {
    public static LayoutInflater SharedInflater;
}
