/*
 * Acts as the process-wide uncaught-exception handler once init stores a Context and replaces the
 * previous default handler, which it keeps. On a crash, handleException fills the shared info map
 * with the app version and each declared Build field. It then writes those pairs plus the stack
 * traces of the throwable and its causes to a timestamped log file when external storage is
 * mounted. Any non-null throwable counts as handled, after which notifications are cancelled,
 * tracked activities finished and the process killed.
 */
package com.pingan.jar.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局未捕获异常处理器：收集设备信息和异常信息并保存到日志文件，
 * 然后关闭所有Activity并结束进程。
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	//CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	// 程序的Context对象
	private Context mContext;
	//用来存储设备信息和异常信息
	private Map<String, String> info = new HashMap<String, String>();

	//用于格式化日期,作为日志文件名的一部分
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	//保证只有一个CrashHandler实例
	private CrashHandler() {
	}

	//获取CrashHandler实例 ,单例模式
	public static CrashHandler getInstance() {
		// Created eagerly at class load, so every caller shares one handler and one info map.
		return INSTANCE;
	}

	//初始话
	public void init(Context ctx) {
		// Must run before any crash: uncaughtException, collectDeviceInfo and saveCrashInfo2File
		// all read mContext, and the old handler is captured here before it is replaced.
		mContext = ctx;
		//获取系统默认的UncaughtException处理类
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该CrashHandler为程序的默认处理类
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	/*
	    当UncaughtException发生时会转入该重写的方法来处理
	    1.自定义异常处理未处理且系统处理器不为空时使用系统的异常处理
	    2.否则关闭所有Activity并结束进程
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//进行自定义的异常处理
		if (!handleException(ex) && mDefaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app
			clearNotications(mContext);
			// Exceptions while finishing activities are only logged, so the kill below still runs.
			try {
				for(Activity activity : PinganBaseApplication.activities){
					activity.finish();
				}
			}catch (Exception e){
				ZNLog.printStacktrace(e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 清除程序所有通知
	 * @param mContext
	 */
	public void clearNotications(Context mContext) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}   

	/**
	 * 自定义异常处理函数,其中包括收集异常信息和储存到文件
	 * @param ex 程序抛出的异常
	 * @return 是否已处理
	 */
	public boolean handleException(Throwable ex) {
		// A null throwable is reported as unhandled, which is the only case where
		// uncaughtException passes control to the previous default handler.
		if (ex == null) {
			return false;
		}
		// 获取设备参数信息
		collectDeviceInfo(mContext);
		//保存错误报告信息到SD卡
		saveCrashInfo2File(ex);
		// Returns true even when the file could not be written, because the returned file name is
		// ignored.
		return true;
	}

	/**
	 * 收集设备参数信息
	 * @param context
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// The literal string "null" is stored when versionName is missing, so the map
				// holds no null values.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				info.put("versionName", versionName);
				info.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			ZNLog.printStacktrace(e);
		}
		//反射方法来获取设备信息，比如系统版本、厂商、型号等信息
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// The argument passed to get is ignored for static fields; each value is stored
				// under the field name and replaces the value from any earlier call.
				info.put(field.getName(), field.get("").toString());
			} catch (IllegalArgumentException e) {
				ZNLog.printStacktrace(e);
			} catch (IllegalAccessException e) {
				ZNLog.printStacktrace(e);
			}			
		}
		// 将git revision也记录进日志
		info.put("GIT_REVISION", "ec6be160c9");
	}

	// 解析收集的栈信息
	private void crashAnalyse(Throwable ex ){
		//获取Throwable 对应的cause Throwable
		Throwable cause = ex.getCause();
		// Cause, message and each frame's class, method, file and line go to the log only, not to
		// the file.
		ZNLog.e(TAG, "getCause " + cause);
		//获取描述信息
		String desInfo = ex.getMessage();
		ZNLog.e(TAG, "getMessage " + desInfo);
		StackTraceElement[] els = ex.getStackTrace();
		if (els != null) {
			for (StackTraceElement el : els) {
				ZNLog.e(TAG, "className " + el.getClassName());
				ZNLog.e(TAG, "methodName " + el.getMethodName());
				ZNLog.e(TAG, "fileName " + el.getFileName());
				ZNLog.e(TAG, "line " + el.getLineNumber());
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * @param ex
	 * @return  返回文件名称
	 */
	private String saveCrashInfo2File(Throwable ex) {
		ZNLog.e(TAG, "saveCrashInfo2File ");
		ex.printStackTrace();
		crashAnalyse(ex);
		// Key=value pairs are joined with CRLF line endings; HashMap iteration gives no fixed
		// order, so the order of lines varies.
		StringBuffer sb = new StringBuffer();
		//拼接设备信息
		for (Map.Entry<String, String> entry : info.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}
		//拼接异常的方法栈信息
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		//获取异常的cause异常和它的信息 
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String fullErrorMsg = writer.toString();
		sb.append(fullErrorMsg);

		//保存文件,设置文件名
		String time = format.format(new Date());
		// The name is the package name, a dash, the time as yyyy-MM-dd-HH-mm-ss, then .log, so
		// crashes in different seconds get separate files.
		String fileName = mContext.getPackageName() + "-" + time + ".log";
		// Without mounted external storage, nothing is written and null is returned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(FileUtils.getCrashDirPath());
				if (!dir.exists()) {
					// mkdir creates only the last path element, so the parent of the crash
					// directory must already exist.
					dir.mkdir();
				}
				FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
				fos.write(sb.toString().getBytes());
				fos.close();
				return fileName;
			} catch (FileNotFoundException e) {
				ZNLog.printStacktrace(e);
			} catch (IOException e) {
				ZNLog.printStacktrace(e);
			}
		}
		return null;
	}



}
