/*
 * Reports the app version sent to the server, checks email format, and compares the package name
 * with a constant.
 */
package com.pingan.jar.utils;

import android.text.TextUtils;

import com.pingan.common.core.BuildConfig;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.Constant;

import java.util.regex.Pattern;

public class Utils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 接口上送的应用版本号
	 */
	public static String getRealAppVer() {
		return BuildConfig.ZN_APP_VERSION;
	}

	public static boolean checkEmail(String str) {
		return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
	}

	/**
	 * 是否千金园应用（按包名）
	 */
	public static boolean isQianJinYuan() {
		return Constant.QIANJINYUAN_APP.equals(CommonUtil.getContext().getPackageName());
	}
}
