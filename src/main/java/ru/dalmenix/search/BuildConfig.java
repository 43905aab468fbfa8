package ru.dalmenix.search;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.dalmenix.search";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taborProductionGoogle";
  public static final String FLAVOR_product = "tabor";
  public static final String FLAVOR_taborapi = "production";
  public static final String FLAVOR_vendor = "google";
  public static final int VERSION_CODE = 23021220;
  public static final String VERSION_NAME = "2.12.20";
  public static final boolean IS_DEVEL = false;
}
