/*
 * Static permission helpers. The storage check shows a notice dialog when no SD card path is
 * available and otherwise runs a callback. The overlay check offers the system settings screen
 * when overlay drawing is not allowed. A shared static flag limits the overlay prompt to one
 * showing unless setCheckOverlay clears it.
 */
package com.pingan.module.course_detail.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.pingan.base.util.FileUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.other.factory.DialogFactory;
import com.pingan.module.course_detail.view.SystemDialog;

public class CheckPermission {

	private static boolean gCheckOverlay = false;

	/**
	 * Treats storage as available exactly when FileUtils returns a non-null SD card path.
	 */
	public static boolean checkSdPermission() {
		String path = FileUtils.getSDCardPath();
		if (path == null) {
			return false;
		}

		return true;
	}

	/**
	 * @param checkOverlay the checkOverlay to set
	 */
	public static void setCheckOverlay(boolean checkOverlay) {
		gCheckOverlay = checkOverlay;
	}
	/**
	 * 判断SD卡是否开启存储权限
     * @param context 上下文
	 * @return 权限是否开启
	 */
	public static boolean checkSdPermission(Context context, OnResultListner listener) {

		// On failure it shows a one-button dialog and does not call the listener. On success it
		// calls the listener, if one was given, before returning true.
		if (!checkSdPermission()) {
			String message = "保存图片需要获取存储权限，请前往\"设置-应用权限\"中开启";

			DialogFactory.showSystemDialog(context,
					SystemDialog.SystemDialogType.COMMON, message,
					context.getString(R.string.btn_comfirm), null, null, null);
			return false;
		} else {
			if(listener != null) {
                listener.onSuccess();
			}

			return true;
		}
	}

	/**
	 * 检测是否打开悬浮窗权限
	 * 
	 * @param context 上下文
	 */
	public static void checkOverlayPermission(final Context context) {
		// Set by the first prompt or by setCheckOverlay(true), so later calls return at once.
		if (gCheckOverlay) {
			return;
		}
		// Overlay permission is a runtime setting only from Android 6.0 (API 23), so earlier
		// versions skip the check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		// 检测android6.0以上是否可以使用悬浮窗功能
		if (!Settings.canDrawOverlays(context)) {
			gCheckOverlay = true;

			DialogFactory.showSystemDialog(context,
					SystemDialog.SystemDialogType.COMMON,
					"音频播放小窗口不能正常使用，请开启悬浮窗权限！",
					context.getString(R.string.btn_sure),
					context.getString(R.string.btn_cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the overlay-permission settings page for this app, named by a
							// package: URI.
							Intent intent = new Intent(
									Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:"
											+ context.getPackageName()));
							context.startActivity(intent);
						}
					}, null);

		}
	}

    /**
     * 检测存储权限操作成功后执行的回调
     */
    public interface OnResultListner {
        /**
         * 回调函数
         */
        void onSuccess();
    }

}
