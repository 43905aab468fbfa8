/*
 * Stores and loads app data through the shared TaborDatabase: subclasses build SQL and convert
 * values with the static param overloads, and read cursor columns back with the matching read
 * helpers. Enums are stored as ordinals, DateTime values as text in one fixed pattern, and
 * structures as Java-serialized blobs whose read side falls back to a fresh default object. Writes
 * use the writable connection and reads use the readable one. Transaction groups writes between a
 * begin and a commit. generateId keeps named counters in the GENERATORS table.
 */
package ru.dalmenix.repositories;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.dalmenix.repositories.data.feeds.CreatePostData;
import ru.dalmenix.structures.PhotoAlbumData;
import ru.dalmenix.structures.PhotoCommentData;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.PhotoVoteData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.CounterType;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.DialogListType;
import ru.dalmenix.structures.enums.EventType;
import ru.dalmenix.structures.enums.FriendListType;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.GuestListType;
import ru.dalmenix.structures.enums.MessageState;
import ru.dalmenix.structures.enums.OnlineStatus;
import ru.dalmenix.structures.enums.SympathyType;
import ru.dalmenix.structures.feed.FeedPostData;
import ru.dalmenix.structures.feed.FeedUserData;
import ru.dalmenix.structures.feed.shortcontent.FeedShortContent;

public class SqlRepository implements TaborDatabase.OnDatabaseChangedListener {

    /**
     * Shared with every repository built on the same database object; SympathyDataRepository also
     * uses it as the monitor for its synchronized blocks.
     */
    protected final TaborDatabase taborDatabase;

    public SqlRepository(TaborDatabase taborDatabase) {
        this.taborDatabase = taborDatabase;
        // Registers this repository for change callbacks as soon as it is constructed, so any
        // override of onDatabaseChanged can run once this line has executed.
        taborDatabase.addOnDatabaseChangedListener(this);
    }

    /**
     * The base implementation ignores the callback; subclasses override it when they need to
     * react.
     */
    @Override
    public void onDatabaseChanged(TaborDatabase database) {

    }

    /**
     * Bind arguments fill the ? placeholders in order, so their count and order must match the SQL
     * text.
     */
    protected void execQuery(String sql, Object... bindArgs) {
        taborDatabase.getWritableDatabase().execSQL(sql, bindArgs);
    }

    protected TaborDatabaseCursor selectQuery(String query, String... selectionArgs) {
        return taborDatabase.getReadableDatabase().rawQuery(query, selectionArgs);
    }

    /**
     * The caller must call close on the returned object to end the transaction; close always
     * commits.
     */
    protected Transaction beginTransaction() {
        return new Transaction(taborDatabase.getWritableDatabase());
    }

    /**
     * The overloads that return Object (byte arrays and serialized structures) can only be bound
     * through execQuery, because selectQuery accepts String arguments only.
     */
    protected static Object param(byte[] value) {
        return value;
    }

    protected static String param(String value) {
        return value;
    }

    protected static String param(long value) {
        return String.valueOf(value);
    }

    protected static String param(int value) {
        return String.valueOf(value);
    }

    /**
     * Booleans are bound as "1" or "0", so columns hold integers rather than the words true or
     * false.
     */
    protected static String param(boolean value) {
        return String.valueOf(value ? 1 : 0);
    }

    /**
     * This pattern must stay identical to the one in readDateTime, or stored values will no longer
     * parse.
     */
    protected static String param(DateTime state) {
        return String.valueOf(state.toString("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /**
     * The ordinal is stored instead of the name, so reordering or inserting enum constants
     * silently changes the meaning of rows already saved.
     */
    protected static String param(OnlineStatus value) {
        return param(value.ordinal());
    }

    protected static String param(EventType entity) {
        return param(entity.ordinal());
    }

    protected static String param(DialogListType value) {
        return param(value.ordinal());
    }

    protected static String param(MessageState state) {
        return param(state.ordinal());
    }

    protected static String param(FriendListType state) {
        return param(state.ordinal());
    }

    protected static String param(GuestListType state) {
        return param(state.ordinal());
    }

    protected static String param(Country entity) {
        return param(entity.ordinal());
    }

    protected static String param(Gender entity) {
        return param(entity.ordinal());
    }

    protected static String param(CounterType entity) {
        return param(entity.ordinal());
    }

    protected static String param(SympathyType entity) {
        return param(entity.ordinal());
    }

    /**
     * A value that fails to serialize, for example one that is not Serializable, is stored as an
     * empty byte array rather than raising an error.
     */
    protected static Object param(ProfileData.ProfileInfo profileData) {
        return objectToByteArray(profileData);
    }

    protected static Object param(CreatePostData obj) {
        return objectToByteArray(obj);
    }

    protected static Object param(PhotoCommentData.PhotoCommentInfo photoComment) {
        return objectToByteArray(photoComment);
    }

    protected static Object param(PhotoVoteData.VoteInfo photoVoteInfo) {
        return objectToByteArray(photoVoteInfo);
    }

    protected static Object param(FeedPostData feedPostData) {
        return objectToByteArray(feedPostData);
    }

    protected static Object param(FeedUserData feedUserData) {
        return objectToByteArray(feedUserData);
    }

    protected static Object param(FeedShortContent feedShortContent) {
        return objectToByteArray(feedShortContent);
    }

    protected static Object param(PhotoData.PhotoInfo obj) {
        return objectToByteArray(obj);
    }

    protected static Object param(PhotoAlbumData.PhotoAlbumInfo obj) {
        return objectToByteArray(obj);
    }

    /**
     * The stored int indexes values() directly; a number outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static EventType readEventType(TaborDatabaseCursor cur, int index) {
        return EventType.values()[cur.getInt(index)];
    }

    protected static OnlineStatus readOnlineStatus(TaborDatabaseCursor cur, int index) {
        return OnlineStatus.values()[cur.getInt(index)];
    }

    protected static GuestListType readGuestListType(TaborDatabaseCursor cur, int index) {
        return GuestListType.values()[cur.getInt(index)];
    }

    protected static FriendListType readFriendListType(TaborDatabaseCursor cur, int index) {
        return FriendListType.values()[cur.getInt(index)];
    }

    protected static Country readCountry(TaborDatabaseCursor cur, int index) {
        return Country.values()[cur.getInt(index)];
    }

    protected static Gender readGender(TaborDatabaseCursor cur, int index) {
        return Gender.values()[cur.getInt(index)];
    }

    protected SympathyType readSympathyListType(TaborDatabaseCursor cur, int index) {
        return SympathyType.values()[cur.getInt(index)];
    }

    /**
     * Any exception, including missing or unparseable text, yields the current time instead, so
     * callers cannot tell a bad value from a fresh one.
     */
    protected static DateTime readDateTime(TaborDatabaseCursor cur, int index) {
        try {
            return DateTime.parse(cur.getString(index), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (Exception e) {
            return DateTime.now();
        }
    }

    protected static MessageState readMessageState(TaborDatabaseCursor cur, int index) {
        return MessageState.values()[cur.getInt(index)];
    }

    /**
     * These readers never return null: an empty blob from a failed serialization makes
     * objectFromByteArray fail and return null, and a new default instance is returned in its
     * place.
     */
    protected static ProfileData.ProfileInfo readProfileInfo(TaborDatabaseCursor cur, int index) {
        ProfileData.ProfileInfo data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new ProfileData.ProfileInfo();
        }
        return data;
    }

    protected static CreatePostData readCreatePostData(TaborDatabaseCursor cur, int index) {
        CreatePostData data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new CreatePostData();
        }
        return data;
    }

    protected static PhotoData.PhotoInfo readPhotoInfo(TaborDatabaseCursor cur, int index) {
        PhotoData.PhotoInfo data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new PhotoData.PhotoInfo();
        }
        return data;
    }

    protected static PhotoAlbumData.PhotoAlbumInfo readPhotoAlbumInfo(TaborDatabaseCursor cur, int index) {
        PhotoAlbumData.PhotoAlbumInfo data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new PhotoAlbumData.PhotoAlbumInfo();
        }
        return data;
    }

    protected static PhotoCommentData.PhotoCommentInfo readPhotoCommentInfo(TaborDatabaseCursor cur, int index) {
        PhotoCommentData.PhotoCommentInfo data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new PhotoCommentData.PhotoCommentInfo();
        }
        return data;
    }

    protected static PhotoVoteData.VoteInfo readPhotoVoteInfo(TaborDatabaseCursor cur, int index) {
        PhotoVoteData.VoteInfo data = objectFromByteArray(cur.getBlob(index));
        if (data == null) {
            data = new PhotoVoteData.VoteInfo();
        }
        return data;
    }

    /**
     * The table and column names are joined into the SQL text and only the id is bound. The result
     * is true when at least one matching row exists.
     */
    protected boolean dataExists(String tableName, String colName, String id) {
        TaborDatabaseCursor cursor =
                selectQuery("SELECT " + colName + " FROM " + tableName + " WHERE " + colName + " = ?", param(id));
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray still returns
     * the written bytes after close.
     */
    public static byte[] objectToByteArray(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.flush();
            out.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            // The empty array means serialization failed; objectFromByteArray turns it into null
            // when it is read back.
            return new byte[0];
        }
    }

    /**
     * The cast is unchecked, so a blob holding another type surfaces as a ClassCastException where
     * the caller assigns the result, not here. Null, empty or corrupt data returns null.
     */
    public static <T> T objectFromByteArray(byte[] data) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream in = new ObjectInputStream(bis);
            Object object = in.readObject();
            in.close();
            bis.close();
            return (T) object;
        } catch (Exception e) {
            return null;
        }
    }

    // Stores and returns the next id of the named generator: counting up from 1, or down from -1 when zero is set.
    public long generateId(String table, boolean zero) {
        long id;
        if (!zero) {
            id = 1;
            // MAX over no rows is NULL, so COALESCE supplies 1. With a stored GEN of 5, the query
            // yields 6.
            TaborDatabaseCursor cur = selectQuery("SELECT COALESCE(MAX(GEN) + 1, 1) FROM GENERATORS WHERE NAME = ?", param(table));
            if (cur.moveToNext()) {
                id = cur.getLong(0);
            }
            cur.close();
        } else {
            id = -1;
            // MIN over no rows yields -1 the same way; with a stored GEN of -3, the result is -4.
            TaborDatabaseCursor cur = selectQuery("SELECT COALESCE(MIN(GEN) - 1, -1) FROM GENERATORS WHERE NAME = ?", param(table));
            if (cur.moveToNext()) {
                id = cur.getLong(0);
            }
            cur.close();
        }
        // The new value is written back before it is returned, so the next call continues from it.
        execQuery("INSERT OR REPLACE INTO GENERATORS(NAME, GEN) VALUES(?, ?)", param(table), param(id));
        return id;
    }

    /**
     * Each instance begins a transaction on construction and must be closed exactly once.
     * Statements run through it use the same connection.
     */
    protected class Transaction implements Closeable {

        private final TaborDatabaseConnection db;

        public Transaction(TaborDatabaseConnection db) {
            this.db = db;
            db.beginTransaction();
        }

        public void execQuery(String sql, Object... bindArgs) {
            db.execSQL(sql, bindArgs);
        }

        public TaborDatabaseCursor selectQuery(String query, String... selectionArgs) {
            return db.rawQuery(query, selectionArgs);
        }

        /**
         * There is no rollback path: close marks the work successful and commits, even after a
         * failed statement.
         */
        @Override
        public void close() {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }
}
