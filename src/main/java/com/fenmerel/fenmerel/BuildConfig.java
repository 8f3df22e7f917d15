package com.fenmerel.fenmerel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
    /**
     * Whether or not to output debug logs.
     */
    public static final boolean LOG_DEBUG = BuildConfig.DEBUG;
  public static final String APPLICATION_ID = "com.fenmerel.fenmerel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
