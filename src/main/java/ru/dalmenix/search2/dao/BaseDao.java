/*
 * Gives each DAO access to the shared DatabaseManager: reads go through openReadable and writes
 * through openWritable, and WriteSession groups several writes into one transaction. The static
 * helpers fix how values are stored. Whole objects use Java serialization, dates use a millisecond
 * text pattern, and enums are stored as their ordinal numbers.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.dalmenix.search2.data.enums.DialogListType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.data.enums.MessageState;

public class BaseDao {
    public final DatabaseManager database;

    public BaseDao(@NonNull DatabaseManager database) {
        this.database = database;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public SafeCursor query(@NonNull String sql, @NonNull String... args) {
        return database.openReadable().query(sql, args);
    }

    public void execute(@NonNull String sql, @NonNull Object... args) {
        database.openWritable().execute(sql, args);
    }

    /**
     * The transaction begins as soon as the session is built, so it must be closed, usually in a
     * finally block, or the transaction stays open.
     */
    @NonNull public WriteSession openSession() {
        return new WriteSession(database.openWritable());
    }

    @Nullable
    public static <T> T deserialize(@NonNull byte[] buffer) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(bais);
            T object = (T) ois.readObject();
            ois.close();
            bais.close();
            return object;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @NonNull
    public static byte[] serialize(@NonNull Object object) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            baos.close();
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here;
            // an object that can't be serialized ends in IllegalArgumentException.
            return baos.toByteArray();
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @NonNull
    public static DateTime readDateTime(SafeCursor c, int columnIndex) {
        try {
            String s = c.getString(columnIndex);
            DateTime dt = DateTime.parse(s, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"));
            return dt;
        } catch (Exception e) {
            // A null or unparseable value gives the current time instead of failing.
            return DateTime.now();
        }
    }

    @NonNull
    public static String formatDateTime(@NonNull DateTime dt) {
        // Uses the same pattern as readDateTime so values round-trip; the fixed-width, year-first
        // form makes text comparison follow time order.
        return dt.toString("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @NonNull
    public static String dialogListTypeToString(@NonNull DialogListType type) {
        // The value is stored as the ordinal, so reordering or inserting constants changes what
        // existing rows mean.
        return String.valueOf(type.ordinal());
    }

    @NonNull
    public static String friendListTypeToString(@NonNull FriendListType type) {
        return String.valueOf(type.ordinal());
    }

    public static String messageStateToString(@NonNull MessageState state) {
        return String.valueOf(state.ordinal());
    }

    public interface SessionCallback {
        void run(WriteSession session);
    }

    // Runs all statements in one transaction, committed on close unless a statement failed
    public final class WriteSession implements Closeable {
        public final DatabaseWrapper statement;
        /**
         * Set by the first failing execute and never cleared; close then ends the transaction
         * without marking it successful.
         */
        private boolean failed;

        public WriteSession(DatabaseWrapper statement) {
            this.statement = statement;
            statement.beginTransaction();
        }

        public void execute(String sql, Object... args) {
            try {
                statement.execute(sql, args);
            } catch (RuntimeException ex) {
                failed = true;
                // Rethrown so the caller still sees the failure after it has been recorded.
                throw ex;
            }
        }

        @Override
        public void close() {
            if (!failed) {
                statement.setSuccessful();
            }
            statement.endTransaction();
        }
    }
}
