package com.pingan.spartasdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

/**
 * The SDK's native part, in Java: file counts and the device report that SpartaHandler builds.
 */
public class SpartaNativeHandler
{
	/**
	 * Counts the files (not folders) in path; with recursive, those of its subfolders too.
	 */
	public static int getFileNums(String path, boolean recursive)
	{
		File[] files = new File(path).listFiles();
		// listFiles gives null when path is missing, isn't a folder or can't be read, and all of
		// these count as zero.
		if (files == null)
		{
			return 0;
		}
		int result = 0;
		for (File file : files)
		{
			if (file.isDirectory())
			{
				if (recursive)
				{
					// Folders never add to the count themselves; only their files do, and only
					// when recursive.
					result += getFileNums(file.getAbsolutePath(), true);
				}
			}
			else
			{
				result++;
			}
		}
		return result;
	}

	/**
	 * Returns the device report: the collected values as one JSON string.
	 */
	public static String start(Context context, JSONObject jsonParams)
	{
		// The report is jsonParams serialised as it stands; a null jsonParams throws.
		return jsonParams.toString();
	}
}
