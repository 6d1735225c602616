package com.dorsario;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorsario.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 212;
  public static final String VERSION_NAME = "2.8";
  public static final Boolean ENABLE_MOBILE_ADS = true;
  public static final String BASE_URL = "https://www.video-portal.example";
}
