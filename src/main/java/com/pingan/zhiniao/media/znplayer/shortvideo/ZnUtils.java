/*
 * Checks the active network, and stores per-key timestamps in one private preferences file so the
 * player can show a tip at most once in a chosen number of days. A caller saves the time with
 * saveShowWifiDialogTime, reads it back with getShowWifiDialogTime and passes it to isPassDays.
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the once-a-day mobile-data tip of the small video player.
 */
public class ZnUtils {
    private static final String SP_NAME = "zn_small_video";
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * All three checks return false when there is no connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Time the tip was last accepted, 0 if never.
     */
    public static long getShowWifiDialogTime(Context context, String key) {
        return getSp(context).getLong(key, 0);
    }

    public static void saveShowWifiDialogTime(Context context, String key) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        getSp(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * True once at least the given number of days has passed since time.
     */
    public static boolean isPassDays(long time, int days) {
        // days is multiplied as a long, so 2 days gives 172,800,000 ms. A time that was never
        // saved reads as 0, which passes for any ordinary days value.
        return System.currentTimeMillis() - time >= days * ONE_DAY;
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
