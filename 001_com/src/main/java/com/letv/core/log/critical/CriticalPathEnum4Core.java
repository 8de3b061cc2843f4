/*
 * Gives each core flow that is worth tracing a fixed code string, which the critical-path logger
 * prints beside the constant's name.
 */
package com.letv.core.log.critical;

/**
 * The core library's critical paths.
 */
public enum CriticalPathEnum4Core implements BaseCriticalPathInterface {
    CacheTask("core_view_cache"),
    ImageLoader("core_image_loader");

    private final String mCode;

    CriticalPathEnum4Core(String code) {
        mCode = code;
    }

    @Override
    public String getCode() {
        return mCode;
    }
}
