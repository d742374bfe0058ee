/*
 * Static helpers that read and set an Activity window's brightness, detect and flip the screen
 * orientation, and read the Android ID through the application held by ZhiNiaoCourseManager.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.WindowManager;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;

/**
 * 设备旋转方向
 */

public class DeviceUtils {

	public static void setBrightness(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Changing the field alone is not enough; the brightness only takes effect once the
		// attributes are set back on the window.
		lp.screenBrightness = brightness;
		activity.getWindow().setAttributes(lp);
	}

	public static float getBrightness(Activity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * 判断屏幕方向
	 */
	public static boolean isScreenPort(Context context){
	// Any orientation other than landscape, including undefined or square, counts as portrait
	// here.
	return	context.getResources().getConfiguration().orientation !=  Configuration.ORIENTATION_LANDSCAPE;
	}


	public static void changeScreenDir(Activity activity){
		// Toggles the orientation: a portrait screen is asked to go landscape, and anything else
		// is asked to go portrait.
		if (isScreenPort(activity)){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(ZhiNiaoCourseManager.getInsatance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
