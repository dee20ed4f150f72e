package com.velvonex.h5shellsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.velvonex.h5shellsdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "portrait";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
