package com.bralefen.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bralefen.utils";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final boolean FORCE_HTTPS = true;
}
