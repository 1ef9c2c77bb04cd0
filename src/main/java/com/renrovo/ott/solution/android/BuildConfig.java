package com.renrovo.ott.solution.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ptv.apps.foxsoccer2go";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodFox";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "3.1.0";
  // Field from product flavor: prod
  public static final String FLAVOR_environment = "prod";
  // Field from product flavor: fox
  public static final String FLAVOR_customer = "fox";
}
