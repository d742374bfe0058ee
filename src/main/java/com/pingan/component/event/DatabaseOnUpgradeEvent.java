/*
 * An event that passes an open SQLite database, together with its old and new version numbers, to
 * whoever handles the upgrade. Its setters let any of the three values be replaced after
 * construction.
 */
package com.pingan.component.event;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库更新
 *
 */
public class DatabaseOnUpgradeEvent extends ComponentEvent {

    private SQLiteDatabase sqliteDatabase;

    private int oldVer;

    private int newVer;

    public SQLiteDatabase getSqliteDatabase() {
        return sqliteDatabase;
    }

    public void setSqliteDatabase(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }

    public int getOldVer() {
        return oldVer;
    }

    public void setOldVer(int oldVer) {
        this.oldVer = oldVer;
    }

    public int getNewVer() {
        return newVer;
    }

    public void setNewVer(int newVer) {
        this.newVer = newVer;
    }

    /**
     * Stores the database reference itself, not a copy. The versions are not compared, so oldVer
     * may equal or exceed newVer.
     */
    public DatabaseOnUpgradeEvent(SQLiteDatabase sqliteDatabase, int oldVer, int newVer) {
        this.sqliteDatabase = sqliteDatabase;
        this.oldVer = oldVer;
        this.newVer = newVer;
    }
}
