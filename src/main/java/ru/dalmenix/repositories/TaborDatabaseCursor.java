/*
 * Wraps a Cursor that may be null and turns both a null cursor and any exception into fixed
 * defaults. The move methods return false, isNull returns true, numeric getters return 0, getBlob
 * returns an empty array and getString returns an empty string. A SQL NULL value produces the same
 * defaults, so a caller that must tell NULL apart from 0 or an empty value has to call isNull
 * first.
 */
package ru.dalmenix.repositories;

import android.database.Cursor;

import java.io.Closeable;

public class TaborDatabaseCursor implements Closeable {
    private final Cursor cursor;

    public TaborDatabaseCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean moveToFirst() {
        try {
            if (cursor != null) {
                return cursor.moveToFirst();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public boolean moveToNext() {
        try {
            if (cursor != null) {
                return cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void close() {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no cursor, or on an error, the column is reported as null, which matches the defaults
     * the getters return in those cases.
     */
    public boolean isNull(int index) {
        try {
            if (cursor != null) {
                return cursor.isNull(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public int getInt(int index){
        try {
            if (cursor != null) {
                // A NULL column reads as 0 rather than relying on Cursor.getInt's handling of
                // NULL.
                return cursor.isNull(index) ? 0 : cursor.getInt(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public long getLong(int index){
        try {
            if (cursor != null) {
                return cursor.isNull(index) ? 0 : cursor.getLong(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public byte[] getBlob(int index){
        try {
            if (cursor != null) {
                // A NULL column returns a new empty array rather than null, so the result can be
                // used without a null check.
                return cursor.isNull(index) ? new byte[0] : cursor.getBlob(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new byte[0];
    }

    public String getString(int index){
        try {
            if (cursor != null) {
                // A NULL column reads as an empty string rather than null.
                return cursor.isNull(index) ? "" : cursor.getString(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
