package com.tencent.ams.dynamicwidget;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.ams.dynamicwidget";
  public static final boolean DEBUG = false;
  public static final String IP_ADDRESS = "203.0.113.10";
  public static final String BUILD_TYPE = "release";
}
