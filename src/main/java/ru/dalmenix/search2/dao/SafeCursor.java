/*
 * Wraps a Cursor that may be null, as DatabaseWrapper.query returns on failure. Every read catches
 * exceptions, prints them and returns a default: an empty array, 0, 0L, an empty string, true for
 * isNull and false for moves. Closing the wrapper over null does nothing.
 */
package ru.dalmenix.search2.dao;

import android.database.Cursor;

import java.io.Closeable;

public final class SafeCursor implements Closeable {

    public final Cursor cursor;

    public SafeCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final void close() {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQL NULL, an error and no cursor all give an empty array, so check isNull to tell a missing
     * blob from a stored empty one.
     */
    public final byte[] getBlob(int column) {
        if (cursor != null) {
            try {
                if (cursor.isNull(column)) {
                    return new byte[0];
                }
                return cursor.getBlob(column);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    /**
     * 0 stands for NULL, for a failed read and for no cursor alike; e.g. a NULL UNREAD column
     * reads as 0, the same as a stored 0.
     */
    public final int getInt(int column) {
        if (cursor != null) {
            try {
                if (!cursor.isNull(column)) {
                    return cursor.getInt(column);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public final long getLong(int column) {
        if (cursor != null) {
            try {
                if (!cursor.isNull(column)) {
                    return cursor.getLong(column);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0l;
    }

    public final String getString(int column) {
        if (cursor != null) {
            try {
                if (!cursor.isNull(column)) {
                    return cursor.getString(column);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public final boolean isNull(int column) {
        try {
            if (cursor != null) {
                return cursor.isNull(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * False for an empty result, a null cursor or a failure, so a loop that starts with
     * moveToFirst and continues with moveToNext treats all three as no rows.
     */
    public final boolean moveToFirst() {
        try {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean moveToNext() {
        try {
            return cursor != null && cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
