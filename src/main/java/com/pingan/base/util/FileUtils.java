package com.pingan.base.util;

import com.pingan.zhiniao.media.znplayer.utils.SdcardUtil;

import java.io.File;

/**
 * Storage helpers.
 */
public class FileUtils {

    public static boolean isSDCardEnable() {
        return com.pingan.jar.utils.file.FileUtils.isSdcardWork();
    }

    /**
     * Null when external storage is not mounted.
     */
    public static String getSDCardPath() {
        return SdcardUtil.getSDPath();
    }

    /**
     * The app's files folder, "" if it cannot be created.
     */
    public static String getAppFilesPath() {
        return com.pingan.jar.utils.file.FileUtils.getDataDir();
    }

    public static boolean isDir(String path) {
        // Null, empty, or a path to a regular file all give false.
        return path != null && path.length() > 0 && new File(path).isDirectory();
    }

    /**
     * Deletes the folder with its content. True when it is gone afterwards.
     */
    public static boolean deleteDir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        com.pingan.jar.utils.file.FileUtils.deleteFiles(path);
        // Success is judged by the folder being gone, not by deleteFiles, so a folder that never
        // existed also counts as deleted.
        return !new File(path).exists();
    }
}
