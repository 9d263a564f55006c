package com.galnotra.changepriceandprint;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galnotra.changepriceandprint.pdatc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tc";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1.9";
  public static final String DB_TYPE_CODE = "TC";
  public static final boolean TAX_RATE_IS_DECIMAL = false;
}
