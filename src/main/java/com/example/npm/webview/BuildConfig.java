package com.example.npm.webview;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.kaozmuq.aihcshumu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "测试项";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "20.1.6";
  public static final String url = "  http://www.garden.example/plants/    ";
  public static final Integer app_id = 2271025;
}
