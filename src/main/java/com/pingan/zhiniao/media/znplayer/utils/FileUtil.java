/*
 * Small helpers that test for, create and delete a file given as a path string.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 创建文件路径
     */
    public static boolean createFile(String filePath) {
        // Returns true if the file already exists or was created. An IOException is printed and
        // yields false.
        boolean flag = false;
        File file = new File(filePath);
        try {
            if (file.exists()) {
                flag = true;
            } else {
                String parentPath = file.getParent();
                File parentFile = new File(parentPath);
                if (!parentFile.exists()) {
                    // Missing parent directories are created first, because createNewFile fails
                    // when the parent directory is absent.
                    parentFile.mkdirs();
                }
                file.createNewFile();
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return false;
        }
        File file = new File(filePath);
        // A file that is already gone counts as deleted. The result is false only for an empty
        // path or a failed delete.
        if (!file.exists())
            return true;
        return file.delete();
    }
}
