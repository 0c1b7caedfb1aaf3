package com.netease.yunxin.android.lib.picture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.netease.yunxin.android.lib.picture";
  public static final String BUILD_TYPE = "debug";
}
