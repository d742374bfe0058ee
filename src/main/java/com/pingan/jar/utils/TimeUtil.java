package com.pingan.jar.utils;

import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;

/**
 * 时间工具, over the player module's TimeUtils (server time, GMT+8).
 */
public class TimeUtil {

	/**
	 * Eagerly created and stateless, so all callers share this one instance.
	 */
	private static final TimeUtil instance = new TimeUtil();

	public static TimeUtil getInstance() {
		return instance;
	}

	public String getCurrentDate(String format) {
		return TimeUtils.getInstance().getCurrentDate(format);
	}
}
