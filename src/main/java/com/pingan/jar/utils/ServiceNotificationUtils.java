/*
 * Puts a service into the foreground with a plain notification, and starts services in the way
 * each Android level requires.
 */
package com.pingan.jar.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 前台服务工具：Android 8.0起后台启动的服务必须以前台服务运行并显示通知
 */
public class ServiceNotificationUtils {

	private static final String CHANNEL_ID = "zn_service";

	public static void simpleStartForeground(Service service, int id, String title, String content) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			// This runs on every call; creating a channel whose id already exists is allowed and
			// only updates its name, here to the title.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(service, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(service);
		}
		// The app's own icon is used as the small icon, which a notification must have.
		builder.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(service.getApplicationInfo().icon);
		service.startForeground(id, builder.build());
	}

	/**
	 * On Android 8.0 and later the started service must call startForeground within a few seconds,
	 * for example through simpleStartForeground.
	 */
	public static void startForegroundService(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}
}
