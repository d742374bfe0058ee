/*
 * Thin static wrapper over EnvConfig. init loads the environment configuration, and turns on the
 * CrashHandler singleton only when the LOG_CRASH entry equals "1". The other methods forward tag
 * switching and key lookups, and getPacketId returns a fixed package name.
 */
package com.pingan.jar.utils.xml;

import android.content.Context;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.jar.utils.CrashHandler;

public class PAConfig_ZhiNiao {
	protected static final String TAG = "PAConfig_ZhiNiao";
	public static String H5_PATH = "/H5/";
	
	public static void init(Context mContext) {
		EnvConfig.init(mContext);
		// EnvConfig.init must run before this lookup because getConfig reads from it. A null value
		// or any value other than "1" leaves crash handling off.
		String logCrash = getConfig("LOG_CRASH");
		if( "1".equals(logCrash) ) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(mContext);
		}
	}
	
	public static boolean switchConfigTag(Context mContext,String newTag) {
		return EnvConfig.switchConfigTag(mContext, newTag);
	}
	
	public static String getConfig(String key) {
		return EnvConfig.getConfig(key);
	}
	
	public static String getConfigTAG() {
		return EnvConfig.getConfigTag();
	}
	
	public static String getPacketId() {
		return "com.pingan.zhiniao";
	}
}
