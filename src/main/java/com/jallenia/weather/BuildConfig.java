package com.jallenia.weather;

/**
 * A generated class (to allow compile-time evaluation of constants) to
 * expose information about your build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hnjw.hweather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hweatherAbi64";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.0.6";
  public static final long adInitEndTime = 1677600000000L;
  public static final long adInitStartTime = 1677600000000L;
  public static final long oaidEndTime = 1677600000000L;
  public static final long oaidStartTime = 1677600000000L;
  // Field from product flavor: abi
  public static final String FLAVOR_abi = "abi64";
  // Field from product flavor: cssq
  public static final String FLAVOR_cssq = "hweather";
}
