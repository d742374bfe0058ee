/*
 * Foreground service that runs a logcat child process writing one tag's lines to a file, capping
 * that file near 3 MB. startService and stopService send intents whose action extra is 1 or 0, and
 * onStartCommand routes them to onStartCmd or onStopCmd. onStartCmd resets any earlier run and
 * schedules a repeating timer task. The task's first tick chooses a file and launches logcat;
 * later ticks check the size to rotate or stop. logFile, timer and process are shared between the
 * main thread and the timer thread.
 */
package com.pingan.jar.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.interceptors.ZNHttpLogInterceptor;
import com.pingan.common.core.log.LogFileHelp;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.ServiceNotificationUtils;
import com.pingan.jar.utils.tools.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LogRecordService extends Service {

    private static final String TAG = "LogRecordService";

    /**
     * Path logcat writes to. Null means no capture has started, which tells the timer task to
     * start one.
     */
    String logFile;

    Timer timer;
    /**
     * Running logcat child, kept so that rotation and onStopCmd can destroy it.
     */
    Process process;

    private static final String ACTION = "action";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Converts bytes to MB and splits above 3: a 3,670,016-byte file is 3.5 MB and returns true,
     * while exactly 3 MB returns false. A blank path or missing file returns false.
     */
    private boolean isLogOverMax() {
        ZNLog.d(TAG, "isLogOverMax() called : ");

        if (TextUtils.isEmpty(logFile)) {
            return false;
        }
        File file = FileUtils.getFileByPath(logFile);
        if (!file.exists()) {
            return false;
        }
        double space = file.length() / (1024.0 * 1024);
        ZNLog.d(TAG, "isLogOverMax() called : space = " + space);
        // 超过3M拆分记录
        return space > 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getExtras() != null) {
            // A missing action extra counts as 1 (start), and any other value stops capture and
            // the service. An intent without extras does neither.
            int action = intent.getIntExtra(ACTION, 1);
            if (action != 1) {
                onStopCmd(true);
            } else {
                onStartCmd();
            }
        }

        // Runs for every command, including stop and extra-less intents, so the notification is
        // posted in each case.
        ServiceNotificationUtils.simpleStartForeground(this, 2,
                ZNApplication.getZNContext().getString(R.string.notify_log_title),
                ZNApplication.getZNContext().getString(R.string.uploading));

        return super.onStartCommand(intent, flags, startId);
    }

    private void onStartCmd() {
        ZNLog.e(TAG, "开启日志记录服务...");

        // Cancels any earlier timer and logcat process and clears logFile without stopping the
        // service, so a repeated start begins fresh instead of running two captures.
        onStopCmd(false);

        timer = new Timer();
        // First tick after 100 ms, then every 300,000 ms (five minutes), so a file can grow past 3
        // MB for up to that long before the check sees it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Exits a tick that fires after onStopCmd has cleared the timer field.
                if (timer == null) {
                    return;
                }

                ZNLog.d(TAG, "run() called : logFile==null " + (logFile == null));

                if (TextUtils.isEmpty(logFile)) {
                    // Reuses the latest log file unless it is missing or already over 3 MB, in
                    // which case a fresh path is taken.
                    logFile = LogFileHelp.getLastFilePath();
                    if (!FileUtil.isFileExist(logFile) || isLogOverMax()) {
                        logFile = LogFileHelp.getNewLogFilePath();
                    }
                    execLogcatCmd();
                } else {
                    if (isLogOverMax()) {
                        // In debug mode the file rotates: a new path is taken, the old logcat is
                        // destroyed and a new one started. Otherwise reaching the limit ends
                        // capture and stops the service.
                        if (ZNApplication.isDebugMode()) {
                            logFile = LogFileHelp.getNewLogFilePath();
                            if (process != null) {
                                process.destroy();
                                process = null;
                            }
                            execLogcatCmd();
                        } else {
                            onStopCmd(true);
                        }
                    }
                }
            }
        }, 100, 5 * 60 * 1000);
    }

    private void onStopCmd(boolean stopService) {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        try {
            if (process != null) {
                process.destroy();
                process = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the path makes the next start pick a file again rather than resume a stale one.
        logFile = null;

        if (stopService) {
            stopSelf();
        }
    }

    /**
     * 开启日志记录
     */
    public static void startService() {
        Intent intent = new Intent(ZNApplication.getZNContext(), LogRecordService.class);
        intent.putExtra(ACTION, 1);

        ServiceNotificationUtils.startForegroundService(ZNApplication.getZNContext(), intent);
    }

    /**
     * 关闭日志记录
     */
    public static void stopService() {
        Intent intent = new Intent(ZNApplication.getZNContext(), LogRecordService.class);
        intent.putExtra(ACTION, 0);

        ServiceNotificationUtils.startForegroundService(ZNApplication.getZNContext(), intent);
    }

    /**
     * Runs logcat -c first to clear the buffer, so the new file does not begin with older lines,
     * then starts the writing process.
     */
    private void execLogcatCmd() {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("logcat");
        cmdList.add("-c");
        try {
            Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]));
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }

        // The one tag kept: the HTTP log interceptor's tag when EnvConfig reports debug, ZN__LOG
        // otherwise.
        String znTag = EnvConfig.isDebug() ? ZNHttpLogInterceptor.TAG : "ZN__LOG";

        cmdList.clear();
        cmdList.add("logcat");
        cmdList.add("-f");
        cmdList.add(logFile);
        cmdList.add("-v");
        cmdList.add("threadtime");
        cmdList.add(znTag + ":v");
        // -v threadtime prefixes each line with date, time, pid and tid. <tag>:v keeps every level
        // of that tag, and *:S silences all other tags.
        cmdList.add("*:S");

        try {
            String[] command = cmdList.toArray(new String[cmdList.size()]);

            // The handle is stored so later rotation or onStopCmd can destroy this process. If
            // exec throws, only the stack trace is logged and no capture runs.
            process = Runtime.getRuntime().exec(command);
            ZNLog.e(TAG, "writeLog command: " + Arrays.deepToString(command));
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }
}
