package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call swallows its exception and only prints it. A failed statement keeps markSuccessful
 * from marking the transaction, so endTransaction rolls it back instead of committing part of it.
 */
public class SqlTransaction {
    private final SQLiteDatabase database;
    private boolean failed;

    public SqlTransaction(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        try {
            database.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endTransaction() {
        try {
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execute(String s, Object[] params) {
        try {
            database.execSQL(s, params);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
    }

    /**
     * On failure this returns a SafeCursor over null, which reads as an empty result.
     */
    public SafeCursor query(String s, String[] s1) {
        try {
            Cursor cursor = database.rawQuery(s, s1);
            return new SafeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SafeCursor(null);
    }

    public void markSuccessful() {
        if (failed) {
            return;
        }
        try {
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
