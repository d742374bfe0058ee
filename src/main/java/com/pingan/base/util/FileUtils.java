package com.pingan.base.util;

import com.pingan.jar.utils.file.FileUtils1;
import com.pingan.zhiniao.media.znplayer.utils.SdcardUtil;

import java.io.File;

/**
 * Storage helpers.
 */
public class FileUtils {

    public static boolean isSDCardEnable() {
        return FileUtils1.isSdcardWork();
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
        return FileUtils1.getDataDir();
    }

    public static boolean isDir(String path) {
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
        return !new File(path).exists();
    }
}
