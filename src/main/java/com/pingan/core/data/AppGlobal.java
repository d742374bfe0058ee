/*
 * Keeps process-wide state for the data-collection code: the application Context, and a count of
 * database records not yet committed. Only the count's accessors are synchronized, so reads and
 * writes of it are serialized across threads.
 */
package com.pingan.core.data;

import android.content.Context;

/**
 * 数据收集SDK的全局状态：应用Context（init前为null）和未提交的数据库记录数
 */
public class AppGlobal {

    /**
     * Stays null until setApplicationContext is called, and DataCacheDBController reads it when it
     * is first created.
     */
    private static Context applicationContext;
    private static int dbRecordCount;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static synchronized int getDBRecordCount() {
        return dbRecordCount;
    }

    public static synchronized void setDBRecordCount(int count) {
        dbRecordCount = count;
    }
}
