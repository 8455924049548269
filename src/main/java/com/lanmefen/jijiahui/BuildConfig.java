package com.lanmefen.jijiahui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanmefen.jijiahui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.24";
  // Fields from build type: release
  public static final String BASE_URL = "http://api.example/api/";
  public static final String ERP_URL = "https://erp.example/webapi/api/v1/";
}
