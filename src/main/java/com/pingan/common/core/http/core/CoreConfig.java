package com.pingan.common.core.http.core;

/**
 * Identity of the app and of the signed-in user, sent with every request (see HttpDataSource).
 */
public class CoreConfig {
    private static String sAppId;
    private static String sAppVersion;
    private static String sSid;
    private static String sUmId;
    private static String sBoundCompanyId;

    /**
     * @param appKey not sent: the headerMap signature is made from the app id alone
     */
    public static void init(String appId, String appVersion, String appKey) {
        // Call at startup before HttpCore.initialize, which puts the app version into the user
        // agent.
        sAppId = appId;
        sAppVersion = appVersion;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    public static String getSid() {
        return sSid;
    }

    /**
     * Null means not signed in: getSID then gives "" and getDefaultParam leaves sid out.
     */
    public static void setSid(String sid) {
        sSid = sid;
    }

    public static String getUmId() {
        return sUmId;
    }

    public static void setUmId(String umId) {
        sUmId = umId;
    }

    public static void setBoundCompanyId(String boundCompanyId) {
        sBoundCompanyId = boundCompanyId;
    }
}
