/*
 * Groups three unrelated helpers: a foreground check for this app's process, a deep copy through
 * Java serialization, and a thread-safe counter for view ids. The foreground check and the clone
 * share no state. The id counter is the only static state and lives in IDUtil.
 */
package com.pingan.base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppUtils {
    private static Context getApplicationContext() {
        return (ZNApplication.getZNContext());
    }

    /**
     * 判断进程是否已在前台
     */
    public static boolean isAppOnForeground() {
        // Walks the running processes and returns true when one has this app's package name as its
        // process name and foreground importance. A null list from ActivityManager gives false.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                ZNLog.d("TAG", "LIP onStop isAppOnForeground pp.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND  进入UI线程了");
                return true;
            }
        }
        return false;
    }


    public static class BeanCloneUtil {

        /**
         * Returns a deep copy by writing src to an in-memory buffer and reading it back. A null
         * src gives null, and any failure, such as a non-Serializable field, becomes a
         * RuntimeException.
         */
        public static <T> T cloneTo(T src) throws RuntimeException {
            if (src == null) {
                return null;
            }
            ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            ObjectInputStream in = null;
            T dest;
            try {
                out = new ObjectOutputStream(memoryBuffer);
                out.writeObject(src);
                // Flush before toByteArray so the buffered object data is in the bytes that are
                // read back.
                out.flush();

                in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()));
                dest = (T) in.readObject();
                return dest;
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static class IDUtil {

        /**
         * Ids start at 9000, so the first call returns 9000 and the next returns 9001.
         */
        private static final AtomicInteger sNextGeneratedId = new AtomicInteger(9000);

        /**
         * 内部方法，确认id
         */
        public static int generateViewId() {
            // Compare-and-set loop: if another thread changed the counter between get and
            // compareAndSet, the loop retries with the new value. No id is handed out twice before
            // the counter wraps.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }

    }
}
