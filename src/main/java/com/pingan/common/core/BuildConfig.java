package com.pingan.common.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final String TYPE_ZHINIAO = "ZHINIAO";
    public static final String TYPE_SDK_SIMPLIFY = "SDK_SIMPLIFY";
    public static final String TYPE_SDK_INTERACTIVE = "SDK_INTERACTIVE";

    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.pingan.common.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    /* custom buildConfig */


    /**
     * app version
     */
    public static final String ZN_APP_VERSION = "5.3.0";

    public static final String CONFIG_TAG = "stg1";
    public static final String COMPONENT_TYPE = TYPE_ZHINIAO;



    // true only for the SDK build types
    public static final boolean isSdk = "sdk_simplify".equals(BUILD_TYPE) || "sdk_interactive".equals(BUILD_TYPE) ;



}
