/*
 * Collects device, storage and light-sensor readings into a JSONObject and passes it to
 * SpartaNativeHandler.start, returning its string. The constructor resolves the external storage
 * root and registers a light sensor listener that updates lightState. getResponsed reads that
 * state with the other values and then unregisters the sensor, so a light reading must arrive
 * before the first call to be reported. A null Context leaves everything unset.
 */
package com.pingan.spartasdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;

import com.pingan.spartasdk.proguard.DeviceInfo;
import com.pingan.spartasdk.proguard.FileUtil2;

import org.json.JSONObject;

public class SpartaHandler
{
	// 版本号
	public static final String VERSION = "1.5.4";
	public final static String TAG = "Sparta";

	public SensorManager sensorManager = null;
	public MySensorListener sensorListener = null;
	public Sensor sensor = null;

	// 存储目录
	public String storagePath = "";

	// 上下文
	public Context context = null;

	// 设备信息
	public DeviceInfo deviceInfo = null;

	// 环光状态(0：未收到数据；1：已收到数据；2：无环光传感器)
	public int lightState = 0;

	public SpartaHandler(Context context)
	{
		if (context != null)
		{
			this.context = context;
			deviceInfo = new DeviceInfo();

			// storagePath stays empty unless external storage is mounted, and every file counter
			// builds its paths from it.
			if (deviceInfo.isExternalStorageMounted())
			{
				storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			}

			// Registration happens only on this non-null path, so a null Context leaves lightState
			// at 0.
			registerSensor();
		}
	}

	/*
	 * Download 文件数量
	 */
	private int getDownloadFileNums()
	{
		String filePath = storagePath + "/Download/";
		// Counts only when the directory is reported to exist; otherwise 0 is returned without
		// calling native code.
		if(FileUtil2.fileExists(filePath)) {
			return SpartaNativeHandler.getFileNums(filePath, false);
		}else {
			return 0;
		}
	}

	/*
	 * Music 文件数量
	 */
	private int getMusicFileNums()
	{
		String filePath = storagePath + "/Music/";
		if(FileUtil2.fileExists(filePath)) {
			return SpartaNativeHandler.getFileNums(filePath, false);
		}else {
			return 0;
		}
	}

	/*
	 * 相机 文件数量
	 */
	private int getCameraFileNums()
	{
		// Sums whichever camera folders exist; 3 files in 100ANDRO and 10 in Camera give 13.
		int result = 0;

		String filePath1 = storagePath + "/DCIM/100ANDRO/";
		if (FileUtil2.fileExists(filePath1))
		{
			result += SpartaNativeHandler.getFileNums(filePath1, false);
		}

		String filePath2 = storagePath + "/DCIM/Camera/";
		if (FileUtil2.fileExists(filePath2))
		{
			result += SpartaNativeHandler.getFileNums(filePath2, false);
		}
		return result;
	}

	/*
	 * 存储目录下文件数量
	 */
	private int getStorageFileNums()
	{
		int result = 0;

		if (FileUtil2.fileExists(storagePath))
		{
			result = SpartaNativeHandler.getFileNums(storagePath, true);
		}

		return result;
	}

	/*
	 * 注册"环光"传感器
	 */
	private void registerSensor()
	{
		try
		{
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			// A missing service leaves lightState at 0, a missing light sensor sets it to 2, and
			// exceptions are swallowed.
			if (sensorManager != null)
			{
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
				if (sensor == null)
				{
					lightState = 2;
				}
				else
				{
					sensorListener = new MySensorListener();
					sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/*
	 * "环光"传感器解绑
	 */
	private void unregisterSensor()
	{
		try
		{
			// All three references are set only after a successful registration; otherwise nothing
			// is unregistered.
			if(sensorListener!=null && sensorManager!=null && sensor != null) {
				sensorManager.unregisterListener(sensorListener, sensor);
			}
		}
		catch (Exception e)
		{

		}
	}

	@Deprecated
	public String start()
	{
		return getResponsed();
	}

	/*
	 * 获取Sparta响应数据
	 */
	public synchronized String getResponsed()
	{

		String result = "";
		// Without a Context nothing was set up, so this returns before the finally cleanup.
		if (context == null)
		{
			return "";
		}

		JSONObject jsonParams = new JSONObject();
		try
		{
			String[] cpuinfo = null;
			// Indexes 0, 1 and 2 are read below; a shorter or null array throws and the catch
			// yields an empty result.
			cpuinfo = deviceInfo.getCpuInfo();

			jsonParams.put("e4", getMusicFileNums());
			jsonParams.put("e5", getCameraFileNums());
			jsonParams.put("e6", getDownloadFileNums());
			jsonParams.put("e7", getStorageFileNums());

			jsonParams.put("g8", deviceInfo.getCpuCount());
			jsonParams.put("g9", cpuinfo[0]);

			jsonParams.put("h1", cpuinfo[1]);
			jsonParams.put("h2", deviceInfo.getScreenResolution(context));
			jsonParams.put("h3", deviceInfo.getTotalDataStorage());
			jsonParams.put("h4", deviceInfo.getAvailableDataStorage());
			jsonParams.put("h5", deviceInfo.getTimeZoneOffset());
			jsonParams.put("h6", deviceInfo.getRamSize());
			jsonParams.put("h9", deviceInfo.getSimOperatorName2(context));

			jsonParams.put("i1", deviceInfo.getLanguage2());
			jsonParams.put("i2", deviceInfo.getElapsedRealtime());
			jsonParams.put("i4", cpuinfo[2]);
			jsonParams.put("i5", deviceInfo.getCpuMaxFreq());
			jsonParams.put("i6", deviceInfo.getConfigurationInfo(context));
			jsonParams.put("i7", deviceInfo.getGatewayIp(context));
			jsonParams.put("i8", deviceInfo.getHostname());
			jsonParams.put("i9", deviceInfo.getSensorCount(context));

			jsonParams.put("j1", deviceInfo.getProxyAddress());
			jsonParams.put("j3", deviceInfo.getTotalExternalStorage());
			jsonParams.put("j4", deviceInfo.getAvailableExternalStorage());
			jsonParams.put("j5", deviceInfo.getAndroidId(context));
			jsonParams.put("j6", lightState);
			jsonParams.put("j7", deviceInfo.getSensorMask(context));

			jsonParams.put("k1", deviceInfo.getDeviceId(context));

			jsonParams.put("k2", context.getApplicationInfo().dataDir);

			// The native call receives the Context and the filled JSON; its string becomes the
			// result.
			result = SpartaNativeHandler.start(context, jsonParams);

		}
		catch (Exception e)
		{
			// Any exception from a reader or the native call discards the partial data.
			result = "";
		}
		finally
		{
			// Runs on success and failure alike, so lightState stops changing after the first
			// call.
			unregisterSensor();
		}

		return result;
	}

	/*
	 * 获取SDK的版本号
	 */
	public String getVserion()
	{
		return VERSION;
	}

	// 环光传感器
	private class MySensorListener implements SensorEventListener
	{

		public MySensorListener()
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			// Any event marks the sensor as delivering data; the reading's value is ignored.
			lightState = 1;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{

		}
	}
}
