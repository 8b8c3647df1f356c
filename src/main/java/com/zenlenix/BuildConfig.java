package com.zenlenix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_UNIQUE_ID = "4ac18ef38fbe4ad69b25cbfef1db0697";
  public static final String LIBRARY_PACKAGE_NAME = "com.zenlenix";
  public static final String BUILD_TYPE = "release";
}
