package com.letv.core.app;

import android.app.Application;
import android.view.LayoutInflater;

import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.viewcache.ViewCacheConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base Application of the apps built on the core library. onCreate makes the application
 * Context, the preferences, the view cache's inflater and the image loader ready before anything
 * else runs; subclasses then call init with their name.
 */
public class LetvCoreApp extends Application {
    private final Logger mLogger = new Logger("LetvCoreApp");
    private String mAppName;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextProvider.init(this);
        SharedPreferencesManager.createInstance(this);
        ViewCacheConstants.SharedInflater = LayoutInflater.from(this);
        initImageLoader();
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                    .defaultDisplayImageOptions(options)
                    .build());
        }
    }

    protected void init(String appName) {
        mAppName = appName;
        mLogger.i("init: appName = " + mAppName);
    }
}
