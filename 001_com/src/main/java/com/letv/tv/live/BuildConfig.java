package com.letv.tv.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.letv.tv.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "duole";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "";
}
