/*
 * Wraps one SQLiteDatabase handle so callers never see SQL exceptions, and records whether any
 * execSQL on it has failed. A caller runs beginTransaction, then its statements, then
 * setTransactionSuccessful, then endTransaction.
 */
package ru.dalmenix.search2.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call except close prints and swallows exceptions. A failed statement keeps
 * setTransactionSuccessful from marking the transaction, so endTransaction rolls it back.
 */
public class TaborDatabaseConnection {

    private final SQLiteDatabase sqLiteDatabase;
    /**
     * Set by a failing execSQL and never cleared, so once it is set, no later transaction on this
     * connection can be marked successful. Failures in rawQuery do not set it.
     */
    private boolean failed;

    public TaborDatabaseConnection(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public void beginTransaction() {
        try {
            sqLiteDatabase.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        sqLiteDatabase.close();
    }

    public void endTransaction() {
        try {
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execSQL(String query, Object[] bindArgs) {
        try {
            sqLiteDatabase.execSQL(query, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
    }

    public SafeCursor rawQuery(String query, String[] args) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(query, args);
            return new SafeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a query error the caller still gets a SafeCursor, built around null.
        return new SafeCursor(null);
    }

    public void setTransactionSuccessful() {
        if (failed) {
            return;
        }
        try {
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
