/*
 * Wraps a SQLiteDatabase so that every operation except close catches any exception, prints its
 * stack trace and returns as if it had succeeded. A failed query yields a cursor wrapper holding
 * no cursor instead of throwing.
 */
package ru.dalmenix.repositories;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TaborDatabaseConnection {
    private final SQLiteDatabase sqLiteDatabase;

    public TaborDatabaseConnection(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public void execSQL(String s, Object[] objects){
        try {
            sqLiteDatabase.execSQL(s, objects);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A failed begin is only logged, so a caller's later setTransactionSuccessful and
     * endTransaction also fail and are only logged.
     */
    public void beginTransaction(){
        try {
            sqLiteDatabase.beginTransaction();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTransactionSuccessful(){
        try {
            sqLiteDatabase.setTransactionSuccessful();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void endTransaction(){
        try {
            sqLiteDatabase.endTransaction();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TaborDatabaseCursor rawQuery(String s, String[] strings){
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(s, strings);
            return new TaborDatabaseCursor(cursor);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The empty wrapper reports no rows and returns default values, so callers do not need a
        // null check.
        return new TaborDatabaseCursor(null);
    }

    public void close() {
        sqLiteDatabase.close();
    }
}
