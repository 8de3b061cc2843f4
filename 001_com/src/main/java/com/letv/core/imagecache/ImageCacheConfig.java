package com.letv.core.imagecache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display settings of the image loader.
 */
public class ImageCacheConfig {

    /**
     * Cached in memory and on disk, and nothing else changed: no image is set while loading or on
     * failure, so what the view shows stays until the loaded image replaces it.
     */
    public static DisplayImageOptions getDisplayOptionsNoChange() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .build();
    }
}
