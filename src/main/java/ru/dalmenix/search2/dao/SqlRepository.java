/*
 * Base data-access class over TaborDatabase. Reads go through the readable connection and writes
 * through the writable one. Values are turned into SQL arguments by the param overloads and read
 * back from cursor columns by the matching read helpers. Enums are stored as ordinals, dates as
 * formatted text, and info objects as Java-serialized blobs. Subclasses combine these with
 * generateId, which keeps one counter per name in the GENERATORS table, and with Transaction,
 * which runs several statements on one writable connection.
 */
package ru.dalmenix.search2.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.dalmenix.search2.dao.data.feeds.CreatePostData;
import ru.dalmenix.search2.data.PhotoAlbumData;
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.DialogListType;
import ru.dalmenix.search2.data.enums.EventType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.data.enums.GuestListType;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;
import ru.dalmenix.search2.data.enums.SympathyType;
import ru.dalmenix.search2.data.feed.FeedPostData;
import ru.dalmenix.search2.data.feed.FeedUserData;
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContent;

public class SqlRepository implements TaborDatabase.OnDatabaseChangedListener {
    protected final TaborDatabase taborDatabase;

    /**
     * The instance registers itself as a change listener as soon as it is built. The inherited
     * callback is empty, so nothing happens on a change unless a subclass overrides it.
     */
    public SqlRepository(TaborDatabase taborDatabase) {
        this.taborDatabase = taborDatabase;
        taborDatabase.addOnDatabaseChangedListener(this);
    }

    public interface TransactionInterceptor {
        void intercept(Transaction transaction);
    }

    /**
     * Construction begins the transaction and close ends it, so use it in try-with-resources.
     * close marks the transaction successful however the block exits, so statements run before an
     * exception are still committed.
     */
    public class Transaction implements Closeable {
        private final TaborDatabaseConnection db;

        public Transaction(TaborDatabaseConnection db) {
            this.db = db;
            db.beginTransaction();
        }

        @Override
        public void close() {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        public void execQuery(String sql, Object... params) {
            db.execSQL(sql, params);
        }

        /**
         * Runs on the transaction's own connection rather than the readable one. The caller must
         * close the returned cursor.
         */
        public SafeCursor selectQuery(String sql, String... params) {
            return db.rawQuery(sql, params);
        }
    }

    /**
     * The returned transaction is already begun, and the caller is responsible for closing it.
     */
    protected Transaction beginTransaction() {
        return new Transaction(taborDatabase.getWritableDatabase());
    }

    /**
     * Table and column names are concatenated into the SQL and only the value is bound. The result
     * is true when at least one row matches.
     */
    protected boolean dataExists(String table, String column, String data) {
        SafeCursor cursor = selectQuery("SELECT " + column + " FROM " + table + " WHERE " + column + " = ?", param(data));
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    protected void execQuery(String sql, Object... args) {
        taborDatabase.getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Ownership of the cursor passes to the caller, who must close it, as dataExists and
     * generateId do.
     */
    protected SafeCursor selectQuery(String sql, String... args) {
        return taborDatabase.getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Any failure while reading, including an empty array, returns null instead of throwing. The
     * cast is unchecked, so a stored object of the wrong class fails at the caller's assignment,
     * not here.
     */
    public static <T> T objectFromByteArray(byte[] bytes) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream in = new ObjectInputStream(bis);
            Object result = in.readObject();
            in.close();
            bis.close();

            return (T)result;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Output is taken after the streams are closed so the serialized data is complete. On failure
     * the result is an empty array, which objectFromByteArray turns into null, and the read
     * helpers then replace that with a fresh object.
     */
    public static byte[] objectToByteArray(Object object)  {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.flush();
            out.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {

        }
        return new byte[0];
    }

    /**
     * Stored integers index values() directly. A value outside the range throws
     * ArrayIndexOutOfBoundsException, and reordering the enum's constants changes the meaning of
     * rows already saved. The same holds for every ordinal reader below.
     */
    protected static Country readCountry(SafeCursor cursor, int columnIndex) {
        return Country.values()[cursor.getInt(columnIndex)];
    }

    /**
     * A blob that cannot be read yields a new empty CreatePostData rather than null. The other
     * blob readers follow the same rule.
     */
    protected static CreatePostData readCreatePostData(SafeCursor cursor, int columnIndex) {
        CreatePostData info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new CreatePostData();
    }

    /**
     * Uses the same pattern that param(DateTime) writes, so values round-trip. Text that is null
     * or fails to parse becomes the current time instead of an error.
     */
    protected static DateTime readDateTime(SafeCursor cursor, int columnIndex) {
        try {
            return DateTime.parse(cursor.getString(columnIndex), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (Exception e) {
            return DateTime.now();
        }
    }

    protected static EventType readEventType(SafeCursor cursor, int columnIndex) {
        return EventType.values()[cursor.getInt(columnIndex)];
    }

    protected static FriendListType readFriendListType(SafeCursor cursor, int columnIndex) {
        return FriendListType.values()[cursor.getInt(columnIndex)];
    }

    protected static Gender readGender(SafeCursor cursor, int columnIndex) {
        return Gender.values()[cursor.getInt(columnIndex)];
    }

    protected static GuestListType readGuestListType(SafeCursor cursor, int columnIndex) {
        return GuestListType.values()[cursor.getInt(columnIndex)];
    }

    protected static MessageState readMessageState(SafeCursor cursor, int columnIndex) {
        return MessageState.values()[cursor.getInt(columnIndex)];
    }

    protected static OnlineStatus readOnlineStatus(SafeCursor cursor, int columnIndex) {
        return OnlineStatus.values()[cursor.getInt(columnIndex)];
    }

    protected static PhotoAlbumData.PhotoAlbumInfo readPhotoAlbumInfo(SafeCursor cursor, int columnIndex) {
        PhotoAlbumData.PhotoAlbumInfo info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new PhotoAlbumData.PhotoAlbumInfo();
    }

    /**
     * -1 is the stored form of null written by param(PhotoBlockReason). Any other value must be a
     * valid ordinal.
     */
    protected static PhotoBlockReason readPhotoBlockReason(SafeCursor cursor, int columnIndex) {
        int ordinal = cursor.getInt(columnIndex);
        return ordinal == -1 ? null : PhotoBlockReason.values()[ordinal];
    }

    protected static PhotoCommentData.PhotoCommentInfo readPhotoCommentInfo(SafeCursor cursor, int columnIndex) {
        PhotoCommentData.PhotoCommentInfo info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new PhotoCommentData.PhotoCommentInfo();
    }

    protected static PhotoData.PhotoInfo readPhotoInfo(SafeCursor cursor, int columnIndex) {
        PhotoData.PhotoInfo info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new PhotoData.PhotoInfo();
    }

    protected static PhotoVoteData.VoteInfo readPhotoVoteInfo(SafeCursor cursor, int columnIndex) {
        PhotoVoteData.VoteInfo info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new PhotoVoteData.VoteInfo();
    }

    protected static ProfileData.ProfileInfo readProfileInfo(SafeCursor cursor, int columnIndex) {
        ProfileData.ProfileInfo info = objectFromByteArray(cursor.getBlob(columnIndex));
        return info != null ? info : new ProfileData.ProfileInfo();
    }

    protected SympathyType readSympathyListType(SafeCursor cursor, int columnIndex) {
        return SympathyType.values()[cursor.getInt(columnIndex)];
    }

    /**
     * String overloads feed selectQuery, which binds only strings. Numbers become decimal text, so
     * param(42) gives "42".
     */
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
     * Booleans are stored as 1 or 0, so true is passed as "1".
     */
    protected static String param(boolean value) {
        return String.valueOf(value ? 1 : 0);
    }

    /**
     * The pattern must stay identical to the one in readDateTime, or stored dates will fall back
     * to the current time when read.
     */
    protected static String param(DateTime value) {
        return String.valueOf(value.toString("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    protected static String param(OnlineStatus value) {
        return param(value.ordinal());
    }

    protected static String param(EventType value) {
        return param(value.ordinal());
    }

    protected static String param(DialogListType value) {
        return param(value.ordinal());
    }

    protected static String param(MessageState value) {
        return param(value.ordinal());
    }

    protected static String param(FriendListType value) {
        return param(value.ordinal());
    }

    protected static String param(GuestListType value) {
        return param(value.ordinal());
    }

    /**
     * A null reason is encoded as -1 so it can be stored in an integer column.
     */
    protected static String param(PhotoBlockReason value) {
        return param(value == null ? -1 : value.ordinal());
    }

    protected static String param(Country value) {
        return param(value.ordinal());
    }

    protected static String param(Gender value) {
        return param(value.ordinal());
    }

    protected static String param(CounterType value) {
        return param(value.ordinal());
    }

    protected static String param(SympathyType value) {
        return param(value.ordinal());
    }

    /**
     * Object overloads return byte arrays and suit execQuery's Object varargs, not selectQuery's
     * String parameters.
     */
    protected static Object param(byte[] value) {
        return value;
    }

    /**
     * A failed serialization stores an empty blob rather than throwing.
     */
    protected static Object param(ProfileData.ProfileInfo value) {
        return objectToByteArray(value);
    }

    protected static Object param(CreatePostData value) {
        return objectToByteArray(value);
    }

    protected static Object param(PhotoCommentData.PhotoCommentInfo value) {
        return objectToByteArray(value);
    }

    protected static Object param(PhotoVoteData.VoteInfo value) {
        return objectToByteArray(value);
    }

    protected static Object param(FeedPostData value) {
        return objectToByteArray(value);
    }

    protected static Object param(FeedUserData value) {
        return objectToByteArray(value);
    }

    protected static Object param(FeedShortContent value) {
        return objectToByteArray(value);
    }

    protected static Object param(PhotoData.PhotoInfo value) {
        return objectToByteArray(value);
    }

    protected static Object param(PhotoAlbumData.PhotoAlbumInfo value) {
        return objectToByteArray(value);
    }

    /**
     * Empty on purpose here; subclasses may override it to react to database changes.
     */
    @Override
    public void onDatabaseChanged(TaborDatabase taborDatabase) {

    }

    // Next value of a named counter: counts up, or down into negative ids when desc is set.
    public long generateId(String gen, boolean desc) {
        // Example: with rows for "x" holding 5 and 7, an ascending call computes MAX+1 = 8 and
        // writes 8. With no rows, COALESCE yields 1.
        long newId;
        if(!desc) {
            SafeCursor cursor = selectQuery("SELECT COALESCE(MAX(GEN) + 1, 1) FROM GENERATORS WHERE NAME = ?", param(gen));
            // An aggregate query always returns one row, so the literal fallback applies only if
            // the cursor is unexpectedly empty.
            newId = cursor.moveToNext() ? cursor.getLong(0) : 1;
            cursor.close();
        } else {
            // Descending counters start at -1 and then give -2, -3 and so on, so they never
            // collide with ascending ids of the same counter.
            SafeCursor cursor = selectQuery("SELECT COALESCE(MIN(GEN) - 1, -1) FROM GENERATORS WHERE NAME = ?", param(gen));
            newId = cursor.moveToNext() ? cursor.getLong(0) : -1;
            cursor.close();
        }
        // Because the next value is computed from MAX or MIN over all rows for the name, it still
        // moves on even if older rows for that name remain.
        execQuery("INSERT OR REPLACE INTO GENERATORS(NAME, GEN) VALUES(?, ?)", param(gen), param(newId));
        return newId;
    }
}
