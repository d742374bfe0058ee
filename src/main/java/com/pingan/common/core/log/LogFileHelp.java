/*
 * Manages ZN_<date>-<seconds>.log files in the logcat directory. getNewLogFilePath creates a fresh
 * file, and getLastFilePath returns the newest one and deletes all but the five newest. Both go
 * through getLogPath, which creates the directory when needed.
 */
package com.pingan.common.core.log;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.common.core.storage.file.FileStorage;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * @des 打印日志文件创建类
 */
public class LogFileHelp {
    private static final String PRE = "ZN_";
    private static final String END = ".log";

    public static String getNewLogFilePath() {
        // The date and the epoch seconds come from two separate clock reads, and two calls within
        // the same second yield the same path.
        final String FILENAME = PRE + new SimpleDateFormat("yyyy-MM-dd-").format(new Date(System.currentTimeMillis())) + System.currentTimeMillis() / 1000 + END;
        String fileLogPath = getLogPath().getAbsolutePath() + File.separator + FILENAME;
        FileUtils.createOrExistsFile(fileLogPath);
        return fileLogPath;
    }

    public static String getLastFilePath() {
        File dir = getLogPath();
        if (dir == null || !dir.exists()) {
            return "";
        }
        String[] files = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.startsWith(PRE) && name.endsWith(END);
            }
        });
        if (files == null || files.length == 0) {
            return "";
        }
        //排序取最新的
        Arrays.sort(files, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return -o1.compareTo(o2);
            }
        });
        // Keeps only the five newest; with seven files, entries 5 and 6, the two oldest, are
        // deleted.
        if (files.length > 5) {
            for (int i = 5; i < files.length; i++) {
                FileUtils.delete(dir.getAbsolutePath() + "/" + files[i]);
            }
        }
        return dir.getAbsolutePath() + "/" + files[0];

    }

    public static File getLogPath() {
        File dir = FileStorage.getLogcatDir();
        if (dir != null) {
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }

        return dir;

    }


}
