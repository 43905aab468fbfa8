/*
 * Wraps a Cursor whose methods catch any exception, print it and return a default value. A null
 * cursor, which SqlTransaction.query passes after a failed query, acts as an empty result:
 * moveToFirst and moveToNext return false and every getter returns its default.
 */
package app.data;

import android.database.Cursor;

import java.io.Closeable;

public class SafeCursor implements Closeable {
    private final Cursor cursor;

    public SafeCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        try {
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQL NULL, a null cursor and errors all give an empty array, never null.
     */
    public byte[] getBlob(int index) {
        try {
            if (cursor != null) {
                if (cursor.isNull(index))
                    return new byte[0];
                return cursor.getBlob(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Returns 0 for SQL NULL and for errors alike; only isNull tells these apart from a stored 0.
     */
    public int getInt(int index) {
        try {
            if (cursor != null) {
                if (cursor.isNull(index))
                    return 0;
                return cursor.getInt(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getLong(int index) {
        try {
            if (cursor != null) {
                if (cursor.isNull(index))
                    return 0;
                return cursor.getLong(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns an empty string for SQL NULL, so only isNull distinguishes that from a stored empty
     * string.
     */
    public String getString(int index) {
        try {
            if (cursor != null) {
                if (cursor.isNull(index))
                    return "";
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports true when there is no cursor or the check fails, matching the defaults the getters
     * return in those cases.
     */
    public boolean isNull(int index) {
        try {
            if (cursor != null) {
                return cursor.isNull(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean moveToFirst() {
        try {
            if (cursor != null) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean moveToNext() {
        try {
            if (cursor != null) {
                return cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
