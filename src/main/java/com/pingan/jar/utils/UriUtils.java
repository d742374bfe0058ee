/*
 * Finds, inserts or updates JPEG rows in the external MediaStore images table, matching rows on
 * the file path stored in the DATA column.
 */
package com.pingan.jar.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片文件在MediaStore中的Uri（Android 7.0起相机输出不能用file Uri）
 */
public class UriUtils {

	/**
	 * 按文件路径查已有的Uri，没有时为null
	 */
	public static Uri queryUriByPath(Context context, String path) {
		// Only the _ID column is fetched, and the path goes in as a selection argument, so its
		// characters are never read as SQL.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
				new String[]{path}, null);
		if (cursor == null) {
			return null;
		}
		try {
			// If several rows share the path, the first row the cursor returns is used, and the
			// result is the images table Uri with that row's id appended.
			if (cursor.moveToFirst()) {
				return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	public static void updateUri(Context context, Uri uri, String displayName, String path) {
		context.getContentResolver().update(uri, values(displayName, path), null, null);
	}

	/**
	 * Each call adds a new row, even for a path that already has one, so call queryUriByPath first
	 * to reuse an existing row; the result is null if the provider refuses the insert.
	 */
	public static Uri generateUri(Context context, String displayName, String path) {
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values(displayName, path));
	}

	/**
	 * Every row is typed image/jpeg, whatever extension the path has.
	 */
	private static ContentValues values(String displayName, String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATA, path);
		return values;
	}
}
