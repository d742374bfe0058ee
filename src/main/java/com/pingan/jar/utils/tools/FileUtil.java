/*
 * Adds parent-directory creation to the player module's file helpers.
 */
package com.pingan.jar.utils.tools;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具, the player module's plus createPreDir.
 */
public class FileUtil extends com.pingan.zhiniao.media.znplayer.utils.FileUtil {

	/**
	 * 创建文件所在的目录
	 */
	public static boolean createPreDir(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File parent = new File(filePath).getParentFile();
		// True when the parent exists or mkdirs creates it; a bare file name has no parent and
		// gives false.
		return parent != null && (parent.exists() || parent.mkdirs());
	}
}
