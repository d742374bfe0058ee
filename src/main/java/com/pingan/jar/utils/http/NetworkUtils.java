/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, and
 * gives the Wi-Fi link speed from WifiManager, using the context from CommonUtil.
 */
package com.pingan.jar.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pingan.jar.utils.common.CommonUtil;

/**
 * 网络状态工具
 */
public class NetworkUtils {

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) CommonUtil.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both yield null, which the callers treat as not
		// connected.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * 检测网络是否连接
	 */
	public static boolean isNetworkConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型名（WIFI、MOBILE…），无网络时为"NONE"
	 */
	public static String getNetWorkType() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		// getTypeName gives names such as WIFI or MOBILE.
		return info.getTypeName();
	}

	/**
	 * wifi连接速度(Mbps)，未连接wifi时为-1
	 */
	public static int getWifiLinkSpeed() {
		// WIFI_SERVICE is taken from the application context, since on older Android getting it
		// from another context can leak that context.
		WifiManager manager = (WifiManager) CommonUtil.getContext().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		return info == null ? -1 : info.getLinkSpeed();
	}
}
