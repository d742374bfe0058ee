/*
 * Creates the local SQLite database with two tables whose columns are all TEXT except the integer
 * _id key. The constructor takes the file name from its caller and fixes the schema version;
 * Android calls onCreate only when the file does not exist yet.
 */
package com.pingan.jar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.common.core.log.ZNLog;

public class localDBHelper extends SQLiteOpenHelper {
	
	// 表名
	public static final String TABLE_COURSE = "download_courseware";
	public static final String TABLE_COURSEWARE = "courseAll";
	private static String DATABASE_NAME = "local.db";
	/**
	 * Passed to the superclass as the schema version; onUpgrade is empty, so raising it leaves
	 * existing tables as they are.
	 */
	private static int DATABASE_VERSION = 11;
	private static localDBHelper dbHelper = null;
	private static final String TAG = localDBHelper.class.getSimpleName();

	public localDBHelper(Context context,String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
		ZNLog.d(TAG, "当前使用数据库="+DATABASE_NAME);
	}

	// 锁定对象
	public static final Object lockedObject = new Object();
	/**
	 * 执行SQL语句创建数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建数据表
		String sql1 = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_COURSE
				+ "(_id INTEGER PRIMARY KEY, " +
				"id TEXT, " +
				"checkstatus TEXT, " +
				"setid TEXT, "+ 
				"decompressed TEXT,"+
				"entryfilepath TEXT, " +
				"localfilepath TEXT, " +
				"downloadtime TEXT " +
				
				")";
		// IF NOT EXISTS lets this run without error against a file that already holds the table.
		db.execSQL(sql1);
		
		// All fields, numbers and dates included, are stored as TEXT, so readers must parse them.
		String sql2 = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_COURSEWARE
				+ "(_id INTEGER PRIMARY KEY, " +
				"id TEXT, " +
				"flag TEXT, " +
				"title TEXT, " +
				"brief TEXT,"+
				"largeimage TEXT, " +
				"image TEXT, " +
				"thumb TEXT,"+
				"type TEXT,"+
				"coursewarecount TEXT," +
				"url TEXT," +
				"pubdate TEXT, " +
				"vc TEXT, " +
				"pv TEXT, " +
				"commentcount TEXT, "+
				"enablecomment TEXT,"+
				"enabledownload TEXT, " +
				"enablerating TEXT, " +
				"description TEXT, " +
				"tag TEXT, " +
				"secialtopic TEXT, " +
				"credit TEXT, " +
				"studyduration TEXT,"+
				"studyprogress TEXT," +
				"laststudydate TEXT, " +
				"favoritedate TEXT, " +
				"mycompany TEXT, " +
				"israted TEXT, " +
				"marktitle TEXT, " +
				"model TEXT, " +
				"setid TEXT, " +
				"islearned TEXT, " +
				"downloadurl TEXT," +
				"markpicurl TEXT, " +
				"orientation TEXT " +
				")";
 
		db.execSQL(sql2);
	}

	/**
	 * 用于获取可读的数据库
	 */
	public SQLiteDatabase getReadableDatabase() {
		// Both overrides only delegate to SQLiteOpenHelper; the first open of a new file triggers
		// onCreate.
		return super.getReadableDatabase();
	}

	/**
	 * 用于获取可写的数据库
	 */
	public SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	/**
	 * 用于释放资源
	 *
	 */
	public static void closeAll(SQLiteDatabase db, Cursor cursor) {
		// Only the cursor is closed, and only when it is non-null and still open; db is not
		// touched.
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 版本升级时数据库的类型
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
		
	}


}
