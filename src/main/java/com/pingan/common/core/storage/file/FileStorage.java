/*
 * Builds File paths for app directories; neither method creates a directory or checks that it
 * exists.
 */
package com.pingan.common.core.storage.file;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用文件目录
 */
public class FileStorage {

    private static final String LOGCAT_DIR = "logcat";

    /**
     * 应用外部存储下的logcat目录（不可用时在内部存储），不保证已创建
     */
    public static File getLogcatDir() {
        File root = Utils.getApp().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        if (root == null) {
            root = Utils.getApp().getFilesDir();
        }
        return new File(root, LOGCAT_DIR);
    }

    /**
     * 外部存储公共目录下的name目录
     */
    public static File getExternalPublicDir(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }
}
