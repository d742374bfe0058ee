/*
 * Reports the active connection as one of three codes: NETWORK_NONE when there is no connectivity
 * service, no active network, or the network is not connected; NETWORK_WIFI for Wi-Fi; and
 * NETWORK_MOBILE for any other connected type.
 */
package com.pingan.module.course_detail.other.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    public static final int NETWORK_NONE = -1; // 没有网络
    public static final int NETWORK_MOBILE = 0; // 移动网络
    public static final int NETWORK_WIFI = 1; // 无线网络

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
