/*
 * Collects device, hardware, network and storage facts for an Android app, each through its own
 * public getter returning a plain string, number or array. Most getters catch their own failures
 * and return a fixed fallback (an empty string, 0, -1, "unknown", "English" or an all-set mask)
 * instead of throwing. Values read from files come through FileUtil2, and both storage sizes go
 * through the two private StatFs helpers that convert to kilobytes. Root detection starts an ls
 * process, and the only state kept between calls is the SpartaDeviceID file that getDeviceId
 * creates in the app data directory.
 */
package com.pingan.spartasdk.proguard;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Returns the ANDROID_ID setting, or "" if the lookup throws; a null from the settings
     * provider is returned as is.
     */
    public String getAndroidId(Context context) {
        String uuid = "";
        try {
            uuid = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }
        return uuid;
    }

    /**
     * If the telephony service is unavailable, the call on the null manager throws inside the try
     * and the result stays "".
     */
    public String getSimOperatorName2(Context context) {
        String result = "";
        try {
            TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = localTelephonyManager.getSimOperatorName();
        } catch (Exception ex) {
        }
        return result;
    }

    public long getElapsedRealtime() {
        long n = 0;
        try {
            n = SystemClock.elapsedRealtime();
        } catch (Exception e) {
        }
        return n;
    }

    public String getLanguage2() {
        String language = "English";
        try {
            language = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }
        return language;
    }

    /**
     * Adds one to the integer read from kernel_max, so a content of "7" gives 8; a missing file or
     * non-numeric content leaves 0.
     */
    public int getCpuCount() {
        int cores = 0;
        try {
            String filePath = "/sys/devices/system/cpu/kernel_max";
            boolean fileExist = FileUtil2.fileExists(filePath);
            if (fileExist) {
                String content = FileUtil2.readFileWithNewlines(filePath).trim();
                cores = Integer.parseInt(content) + 1;
            }
        } catch (Exception e) {
        }
        return cores;
    }

    /* Display resolution as min*max*dpi */
    public String getScreenResolution(Context context) {
        // Putting the smaller side first keeps the result the same in portrait and landscape, e.g.
        // 1080 by 2340 at 440 dpi gives "1080*2340*440".
        try {
            DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
            if (localDisplayMetrics == null) {
                return "";
            }
            int width = localDisplayMetrics.widthPixels;
            int height = localDisplayMetrics.heightPixels;
            int min = Math.min(width, height);
            int max = Math.max(width, height);
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(min).append("*");
            localStringBuilder.append(max).append("*");
            localStringBuilder.append(localDisplayMetrics.densityDpi);
            return localStringBuilder.toString();
        } catch (Exception localException) {
            return "";
        }
    }

    // Bit mask of which of 21 sensor types are present
    public int getSensorMask(Context context) {
        // Starts with all 21 low bits set and clears bit i for each sensor type at index i that
        // has no default sensor; if the sensor service cannot be reached, the exception leaves the
        // mask at 0x1fffff.
        int ret = 0x1fffff;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            int[] sensorTypes = new int[]{
                    Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR,
                    Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_HEART_RATE,
                    Sensor.TYPE_LIGHT, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
                    Sensor.TYPE_ORIENTATION, Sensor.TYPE_PRESSURE, Sensor.TYPE_PROXIMITY, Sensor.TYPE_RELATIVE_HUMIDITY,
                    Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_SIGNIFICANT_MOTION, Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_STEP_DETECTOR,
                    Sensor.TYPE_TEMPERATURE
            };
            // Bit values match sensorTypes by index, so both arrays must keep the same order and
            // length; a missing heart-rate sensor (index 7) clears 0x80, giving 0x1fff7f.
            int[] sensorMaskValues = new int[]{
                    0x1, 0x2, 0x4, 0x8,
                    0x10, 0x20, 0x40, 0x80,
                    0x100, 0x200, 0x400, 0x800,
                    0x1000, 0x2000, 0x4000, 0x8000,
                    0x10000, 0x20000, 0x40000, 0x80000,
                    0x100000
            };
            //Iterate all of sensor items and filter the not exist ones
            for (int i = 0; i < sensorTypes.length; i++) {
                int sensorType = sensorTypes[i];
                Sensor sensor = sensorManager.getDefaultSensor(sensorType);
                if (sensor == null) {
                    // XOR clears the bit because every bit starts set and each index is visited
                    // once.
                    ret = (ret ^ sensorMaskValues[i]);
                }
            }
        } catch (Exception ex) {
        }
        return ret;
    }


    /**
     * Counts every sensor of any type; 0 if the service or list cannot be obtained.
     */
    public int getSensorCount(Context context) {
        int count = 0;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            count = sensorList.size();
        } catch (Exception ex) {
        }
        return count;
    }

    /**
     * 获取APN的HOST地址和端口号
     *
     * @return ip和端口号，例如：10.0.0.172:80
     */
    public String getProxyAddress() {
        try {
            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                return Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
            }
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Uses the raw offset, so daylight saving is ignored, and integer division truncates toward
     * zero: +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
     */
    public int getTimeZoneOffset() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            int rawOffset = timeZone.getRawOffset();
            return rawOffset / 3600000;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Size of the data partition in KB, 0 when StatFs fails.
     */
    public long getTotalDataStorage() {
        long result = 0;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            result = sizeTotalKb(statFs);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns -1 when external storage is not mounted, which keeps it apart from 0 for a StatFs
     * failure.
     */
    public long getTotalExternalStorage() {
        if (!isExternalStorageMounted()) {
            return -1;
        }
        long result = 0;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            result = sizeTotalKb(statFs);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Calls Build's non-public static getString through reflection with the key "net.hostname";
     * any failure, including a null result reaching toString, yields "unknown".
     */
    public String getHostname() {
        try {
            Method localMethod = Build.class.getDeclaredMethod("getString", String.class);
            localMethod.setAccessible(true);
            Object hostname = localMethod.invoke(null, "net.hostname");
            return hostname.toString();
        } catch (Exception localException) {
        }
        return "unknown";
    }

    public boolean isRooted() {
        // Each path is checked for existence first, so the ls process only runs for a file that is
        // present; either location being executable counts as rooted.
        return (new File("/system/bin/su").exists() && hasSuBinary("/system/bin/su")) || (new File("/system/xbin/su").exists() && hasSuBinary("/system/xbin/su"));
    }

    /**
     * Only the MEDIA_MOUNTED state counts, so a read-only mount reports false and the external
     * storage getters then return -1.
     */
    public boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
        }
        return false;
    }

    public long getAvailableDataStorage() {
        long availableKb = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            availableKb = sizeAvailableKb(statFs);
        } catch (Exception e) {
        }
        return availableKb;
    }

    /**
     * Returns Configuration.toString(), whose text format is decided by the platform.
     */
    public String getConfigurationInfo(Context context) {
        try {
            Configuration cfg = context.getResources().getConfiguration();
            return cfg.toString();
        } catch (Exception e) {
        }
        return "";
    }

    public String getGatewayIp(Context context) {
        String result = "";
        try {
            WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = localWifiManager.getDhcpInfo();
            int nIpAddr = dhcp.gateway;
            result = Formatter.formatIpAddress(nIpAddr);
        } catch (Exception localException) {
        }
        return result;
    }

    public long getAvailableExternalStorage() {
        if (!isExternalStorageMounted()) {
            return -1L;
        }
        long availableKb = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            availableKb = sizeAvailableKb(statFs);
        } catch (Exception e) {
        }
        return availableKb;
    }

    /**
     * The long getters are used above API 17 because they exist only from API 18; the older path
     * casts block size to long before multiplying so the product cannot overflow int, e.g. 1000000
     * blocks of 4096 bytes give 4000000 KB.
     */
    private long sizeAvailableKb(StatFs statFS) {
        long result = 0L;

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = statFS.getAvailableBlocksLong() * statFS.getBlockSizeLong() / 1024;
            } else {
                result = statFS.getAvailableBlocks() * (long) statFS.getBlockSize() / 1024;
            }
        } catch (Exception localException) {
        }

        return result;
    }

    /**
     * Requires mounted external storage, otherwise returns "", although the id file itself sits in
     * the app data directory. A missing or empty file gets a fresh random UUID, and the file is
     * then read back so the returned value is what is stored; if the write fails the read-back
     * gives "". Later calls return the same id while the file survives.
     */
    public String getDeviceId(Context context) {
        String deviceId = "";
        try {
            if (isExternalStorageMounted()) {
                String deviceIdPath = context.getApplicationInfo().dataDir + System.getProperty("file.separator") + "SpartaDeviceID";
                deviceId = FileUtil2.readFileJoined(deviceIdPath);

                if (!FileUtil2.fileExists(deviceIdPath) || "".equals(deviceId)) {
                    UUID uuid = UUID.randomUUID();
                    FileUtil2.writeFile(uuid.toString(), deviceIdPath);
                }
                deviceId = FileUtil2.readFileJoined(deviceIdPath);
            }
        } catch (Exception ex) {
        }
        return deviceId;
    }

    public String getLanguage() {
        try {
            Locale locale = Locale.getDefault();
            return locale.getLanguage();
        } catch (Exception e) {
        }
        return "English";
    }

    /**
     * Same API split and overflow guard as sizeAvailableKb, but counts all blocks instead of
     * available ones.
     */
    private long sizeTotalKb(StatFs statFS) {
        long result = 0L;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = statFS.getBlockCountLong() * statFS.getBlockSizeLong() / 1024;
            } else {
                result = statFS.getBlockCount() * (long) statFS.getBlockSize() / 1024;
            }
        } catch (Exception localException) {
        }
        return result;
    }

    /**
     * Always returns three entries in the order processor, hardware, serial, each "" when its line
     * is absent or the file could not be read.
     */
    public String[] getCpuInfo() {
        String cpuInfo = FileUtil2.readFileWithNewlines("/proc/cpuinfo");
        String[] buffer = new String[]{"", "", ""};
        try {
            String[] regexArray = {
                    "Processor\\s*:\\s*(.*)$?",
                    "Hardware\\s*:\\s*(.*)$?",
                    "Serial\\s*:\\s*(.*)$?"
            };
            for (int i = 0; i < 3; i++) {
                // Without MULTILINE, the .* stops at the newline so group 1 is the rest of that
                // line, and find takes only the first matching line.
                Matcher localMatcher = Pattern.compile(regexArray[i]).matcher(cpuInfo);
                if (localMatcher.find()) {
                    MatchResult localMatchResult = localMatcher.toMatchResult();
                    buffer[i] = localMatchResult.group(1).trim();
                }
            }
        } catch (Exception localException) {
        }
        return buffer;
    }

    /**
     * Returns the trimmed content of cpu0's maximum frequency file, or "" when the file is missing
     * since the reader then returns "".
     */
    public String getCpuMaxFreq() {
        try {
            return FileUtil2.readFileWithNewlines("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").trim();
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Total RAM in KB, from the MemTotal line of /proc/meminfo; 0 when it cannot be read, like the
     * storage sizes.
     */
    public long getRamSize() {
        try {
            String memInfo = FileUtil2.readFileWithNewlines("/proc/meminfo");
            Matcher matcher = Pattern.compile("MemTotal\\s*:\\s*(\\d+)").matcher(memInfo);
            if (matcher.find()) {
                return Long.parseLong(matcher.group(1));
            }
        } catch (Exception localException) {
        }
        return 0;
    }

    /**
     * Runs "ls -l" on the path and reads the first output line; index 3 is the owner execute slot
     * of the permission string, so "-rwsr-xr-x" has 's' there and counts as executable. The
     * process is destroyed in finally whether or not reading succeeded.
     */
    private boolean hasSuBinary(String path) {
        Process process = null;
        boolean executable = false;
        try {
            process = Runtime.getRuntime().exec(new StringBuilder().append("ls -l ").append(path).toString());
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if ((line != null) && (line.length() >= 4)) {
                char c = line.charAt(3);
                if ((c == 's') || (c == 'x')) {
                    executable = true;
                } else {
                    executable = false;
                }
            }

        } catch (IOException e) {
        } finally {
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception localException) {
            }
        }
        return executable;
    }
}
