package com.letv.livesdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.letv.livesdk";
  public static final String BUILD_TYPE = "release";
  public static final String APP_NAME = "live_sdk";
  public static final String COUNTRY_CODE = "cn";
  public static final String CLIENT = "android";
  public static final String TERMINAL_APPLICATION = "letv_live_sdk";
  public static final String TERMINAL_BRAND = "duole";
  public static final String RELEASE_CHANNEL = "duole";
  public static final String FLAVOR = "duole";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
