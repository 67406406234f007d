package com.rentevo.hall;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rentevo.hall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tengxunmarket";
  public static final int VERSION_CODE = 1020;
  public static final String VERSION_NAME = "1.0.2.0";
}
