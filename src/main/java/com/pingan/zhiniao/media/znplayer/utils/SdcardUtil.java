/*
 * Finds a storage root for the app's files. It prefers mounted external storage, falls back to the
 * internal files directory, and builds a pingan folder under that root.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 操作SD卡的方法
 */

public class SdcardUtil {
    /**
     * 判断SD卡是否能用
     *
     * @return true: 可用 false:不可用
     */
    public static boolean checkSDPath() {
        String sdStatus = Environment.getExternalStorageState();
        // Only the mounted state counts; read-only and every other state return false.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        return getSDPath(true);
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath(boolean isConfirm) {
        // With isConfirm false, the external directory path is returned even when the storage is
        // not mounted.
        if (isConfirm) {
            if (checkSDPath()) {
                return Environment.getExternalStorageDirectory().toString();
            } else {
                return null;
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getZhiNiaoPath(Context context) {
        String rootPath = getSDPath(true);

        if (TextUtils.isEmpty(rootPath)) {
            rootPath = context.getFilesDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(rootPath)) return "";

        // Example: /storage/emulated/0 becomes /storage/emulated/0/pingan/. A root that already
        // ends in a slash gets only pingan/ appended.
        rootPath = rootPath.endsWith("/") ? rootPath + "pingan/" : rootPath + "/pingan/";
        // Creating the .nomedia file also creates the folder if it is missing, and tells media
        // scanners to skip it.
        FileUtil.createFile(rootPath + ".nomedia");
        return rootPath;
    }
}
