/*
 * Holds shared log constants and, through saveErrorLog, appends entries to one file per day on
 * external storage. saveErrorLog hands the write to the report-data executor from
 * SingleThreadManager. The task asks getErrorLogFile for the current day's file, which picks the
 * error or performance directory by flag. getErrorLogFile refuses when storage is unmounted or has
 * 2 MB or less free, and creates the directory and file on demand. Entries accumulate as a
 * bracket-opened, comma-separated list.
 */
package com.pingan.jar.utils.log;

import android.os.Environment;
import android.os.StatFs;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.jar.utils.thread.SingleThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrLog {
    private static final SimpleDateFormat LOG_TIME_MS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    /**
     * Date pattern for log file names, giving one file per calendar day in the chosen directory,
     * with LOG_FILE_SUFFIX appended.
     */
    public static final SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    // 日志保存的目录
    public static final String LOGDIR = FileUtils.getStorageDir()
            + File.separator + "elog";
    public static final String LOG_FILE_SUFFIX = ".log";

    public static final String BUSINESS_START = "businessStart";
    public static final String BUSINESS_END = "businessEnd";
    public static final String HOMEPAGE_LOAD = "homePageLoad";
    public static final String REQUEST_START = "requestStart";
    public static final String REQUEST_END = "requestEnd";

    public static final String PERFORM_DIR = FileUtils.getStorageDir()
            + File.separator + "performance";
    /**
     * Flags for getErrorLogFile: PERFORM_FLAG selects PERFORM_DIR, while ERROR_FLAG, like any
     * other value, selects LOGDIR.
     */
    public static final int PERFORM_FLAG = 1;
    public static final int ERROR_FLAG = 2;
    public static final int CATCHED_EXCEPTION_CODE = 10001;
    public static final int LOGIN_TIMEOUT_CODE = 10002;

    private static final String TAG = "ErrLog";
    private static List<String> mIds = new ArrayList<String>();
    public static final int CODE_ERR_RESPONSE_NULL = -1001;

    public final static int CODE_INFO = 999;

    public static void saveInfo(final String url,
                                final boolean isHttps,
                                final String reqId,
                                final String resId,
                                final long reqContentSize) {
    }

    public static void saveLog(final String url, final String resExceptionType,
                               final String errInfo) {

    }

    private static void saveErrorLog(final String msg, final int dirType) {
        SingleThreadManager.getInstance().getReportDataExecutor()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        ZNLog.e("ErrLog", "saveErrorLog run");
                        FileWriter writer = null;
                        try {
                            // The date is taken when the task runs, not when saveErrorLog was
                            // called, so an entry queued just before midnight can land in the next
                            // day's file.
                            Date date = new Date(System.currentTimeMillis());

                            File file = getErrorLogFile(LOG_FILE_FORMAT.format(date), dirType);
                            if (null == file) {
                                return;
                            }

                            // If a directory sits at the log path, nothing is written.
                            if (!file.isFile()) {
                                return;
                            }
                            // true opens the writer in append mode, so the day's earlier entries
                            // are kept.
                            writer = new FileWriter(file, true);
                            // An empty file gets an opening bracket before the first entry, and
                            // later entries are comma-prefixed. After saving a then b the file
                            // holds "[a,b", with no closing bracket written by this method.
                            if (file.length() == 0) {
                                writer.write("[");
                                writer.append(msg);
                            } else {
                                writer.append("," + msg);
                            }

                            writer.flush();
                        } catch (FileNotFoundException e) {
                            ZNLog.printStacktrace(e);
                            ZNLog.e(TAG, e.toString());
                        } catch (IOException e) {
                            ZNLog.printStacktrace(e);
                            ZNLog.e(TAG, e.toString());
                        } finally {
                            if (null != writer) {
                                try {
                                    writer.close();
                                } catch (IOException e) {
                                    ZNLog.printStacktrace(e);
                                    ZNLog.e(TAG, e.toString());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * synchronized makes concurrent callers create the directory and file one at a time. Returns
     * null whenever storage is unusable, the directory is blank, creation fails or the path is not
     * a regular file.
     */
    private synchronized static File getErrorLogFile(String fileName, int flag) {
        try {
            File file = null;
            String dir = LOGDIR;
            if (flag == PERFORM_FLAG) {
                dir = PERFORM_DIR;
            }
            // Free space is measured on the storage root from FileUtils, not on the chosen log
            // directory.
            if (!isSDCardEnable()
                    || !isEnoughFreeSize(FileUtils.getStorageDir())) {
                ZNLog.e(TAG, "SDCard 不可用 或者 SDCard 空间不足2MB");
                return null;
            }
            if (null == dir || dir.trim().equals("")) {
                return null;
            }
            File f = new File(dir);
            if (!f.exists()) {
                // mkdir creates only the last path level and its result is just logged. If the
                // directory is still missing, createNewFile below throws and the catch returns
                // null.
                boolean result = f.mkdir();
                ZNLog.e(TAG, "create dir ->" + dir + "; " + result);
            }
            dir = dir + File.separator + fileName + LOG_FILE_SUFFIX;
            file = new File(dir);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    file = null;
                }
            }
            // A path that exists but is a directory yields null.
            return null == file ? null : file.isFile() ? file : null;
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
            ZNLog.e(TAG, e.toString());
        }
        return null;
    }

    private static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns true only above 2 MB free: at exactly 2,097,152 bytes it returns false. Any
     * exception while reading the file system counts as enough space, so the check itself never
     * blocks logging.
     */
    private static boolean isEnoughFreeSize(String filePath) {
        try {
            if (getSDFreeSize(filePath) > 1024 * 1024 * 2) { // 2M以内，不保存
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Block size is widened to long before multiplying, so large volumes do not overflow int. For
     * example, 4096-byte blocks with 1,000 available give 4,096,000 bytes, which passes the 2 MB
     * check.
     */
    @SuppressWarnings("deprecation")
    private static long getSDFreeSize(String sdCardFile) {
        /**
         * 取得sdcard文件路径
         */
        StatFs sf = new StatFs(sdCardFile);
        /**
         * 获取block的SIZE
         */
        long blockSize = sf.getBlockSize();
        /**
         * 获取BLOCK数量
         */
        long availCount = sf.getAvailableBlocks();
        /**
         * 空闲的容量，byte为单位
         */
        long freeSize = availCount * blockSize;
        return freeSize;
    }
}
