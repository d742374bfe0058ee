/*
 * Environment tag strings stg1, stg5 and prd, kept as public constants.
 */
package com.pingan.module.course_detail.sdkface;

public class ZNSDKConstants {
    public final static String ENV_STG1 = "stg1";
    public final static String ENV_STG5 = "stg5";
    public final static String ENV_PRD = "prd";
}
