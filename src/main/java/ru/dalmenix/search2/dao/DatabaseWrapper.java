/*
 * Wraps one SQLiteDatabase connection from DatabaseManager for running statements and queries. A
 * transaction runs beginTransaction, the work, setSuccessful, then endTransaction. The platform
 * rolls back if endTransaction comes without setSuccessful.
 */
package ru.dalmenix.search2.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call except execute prints and swallows exceptions, so callers get no signal that a
 * query or transaction step failed; execute prints and rethrows.
 */
public final class DatabaseWrapper {

    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase db) {
        database = db;
    }

    public final void beginTransaction() {
        try {
            database.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void endTransaction() {
        try {
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void execute(String query, Object... args) {
        try {
            database.execSQL(query, args);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing stops the caller before a later setSuccessful, so an endTransaction in a
            // finally block rolls the work back.
            throw e;
        }
    }

    /**
     * On failure returns a SafeCursor over null, which reads as an empty result.
     */
    public final SafeCursor query(String query, String... args) {
        try {
            Cursor result = database.rawQuery(query, args);
            return new SafeCursor(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SafeCursor(null);
    }

    public final void setSuccessful() {
        try {
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
