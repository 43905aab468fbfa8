/*
 * Shared base for repositories that keep app data in the database. It turns enums, booleans,
 * numbers and Joda DateTime values into the strings bound as SQL parameters, and reads them back
 * from SafeCursor columns; info objects and post data are stored as Java-serialized blobs. Reads
 * go through query on the readable store, single writes through execute on the writable store, and
 * grouped writes through a Transaction, which begins when built and commits when closed, so it
 * fits try-with-resources. The constructor registers each repository as a database listener.
 */
package app.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.dalmenix.search2.data.PhotoAlbumData;
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.DialogListType;
import ru.dalmenix.search2.data.enums.EventType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.data.enums.GuestListType;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;

import ru.dalmenix.search2.dao.data.feeds.CreatePostData;

public class BaseRepository implements DatabaseManager.DatabaseListener {
    protected final DatabaseManager database;

    public BaseRepository(DatabaseManager database) {
        this.database = database;
        // Registration runs in the base constructor, before any subclass field initialisers have
        // run.
        database.addListener(this);
    }

    protected static FriendListType readFriendListType(SafeCursor cursor, int col) {
        // The column holds the ordinal written by friendListTypeToString, so reordering or
        // inserting constants changes what stored rows mean, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        return FriendListType.values()[cursor.getInt(col)];
    }

    protected static MessageState readMessageState(SafeCursor cursor, int col) {
        return MessageState.values()[cursor.getInt(col)];
    }

    protected static PhotoAlbumData.PhotoAlbumInfo readPhotoAlbumInfo(SafeCursor cursor, int col) {
        PhotoAlbumData.PhotoAlbumInfo info = deserialize(cursor.getBlob(col));
        // A missing or unreadable blob gives a new empty object, so callers never receive null;
        // the other read*Info helpers follow the same rule.
        return info != null ? info : new PhotoAlbumData.PhotoAlbumInfo();
    }

    protected static PhotoBlockReason readPhotoBlockReason(SafeCursor cursor, int col) {
        int reason = cursor.getInt(col);
        // -1 is stored when there is no block reason
        if (reason == -1) {
            return null;
        }
        // Any other number is an ordinal from photoBlockReasonToString, which writes -1 for null,
        // so null round-trips.
        return PhotoBlockReason.values()[reason];
    }

    protected static PhotoCommentData.PhotoCommentInfo readPhotoCommentInfo(SafeCursor cursor, int col) {
        PhotoCommentData.PhotoCommentInfo info = deserialize(cursor.getBlob(col));
        return info != null ? info : new PhotoCommentData.PhotoCommentInfo();
    }

    protected static PhotoData.PhotoInfo readPhotoInfo(SafeCursor cursor, int col) {
        PhotoData.PhotoInfo info = deserialize(cursor.getBlob(col));
        return info != null ? info : new PhotoData.PhotoInfo();
    }

    protected static PhotoVoteData.VoteInfo readPhotoVoteInfo(SafeCursor cursor, int col) {
        PhotoVoteData.VoteInfo info = deserialize(cursor.getBlob(col));
        return info != null ? info : new PhotoVoteData.VoteInfo();
    }

    protected static ProfileData.ProfileInfo readProfileInfo(SafeCursor cursor, int col) {
        ProfileData.ProfileInfo info = deserialize(cursor.getBlob(col));
        return info != null ? info : new ProfileData.ProfileInfo();
    }

    /**
     * The cast is unchecked because of erasure, so a blob of another class fails with
     * ClassCastException at the caller's assignment, outside this try.
     */
    public static <T> T deserialize(byte[] buf) {
        try {
            final ByteArrayInputStream baos = new ByteArrayInputStream(buf);
            final ObjectInputStream oos = new ObjectInputStream(baos);
            final T value = (T) oos.readObject();

            oos.close();
            baos.close();

            return value;
        } catch (Exception ignored) {
            // Any failure, such as a null buffer, a corrupt stream or an unknown class, gives
            // null, which the read* helpers replace with an empty object.
            return null;
        }
    }

    public static byte[] serialize(Object data) {
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final ObjectOutputStream oos = new ObjectOutputStream(baos);

            oos.writeObject(data);
            oos.flush();

            oos.close();
            baos.close();

            // Reading after close is valid, since closing a ByteArrayOutputStream leaves its
            // contents intact.
            return baos.toByteArray();
        }
        catch (Exception ignored) {
            // An empty array gets stored; reading it back makes deserialize fail, so the row later
            // loads as an empty default object.
            return new byte[0];
        }
    }

    /**
     * Typed as Object so the result can go straight into execute's Object varargs next to string
     * parameters.
     */
    protected static Object photoAlbumInfoToBlob(PhotoAlbumData.PhotoAlbumInfo info) {
        return serialize(info);
    }

    protected static Object photoCommentInfoToBlob(PhotoCommentData.PhotoCommentInfo info) {
        return serialize(info);
    }

    protected static Object photoInfoToBlob(PhotoData.PhotoInfo info) {
        return serialize(info);
    }

    protected static Object voteInfoToBlob(PhotoVoteData.VoteInfo info) {
        return serialize(info);
    }

    protected static Object profileInfoToBlob(ProfileData.ProfileInfo info) {
        return serialize(info);
    }

    protected static Object toBlob(CreatePostData data) {
        return serialize(data);
    }

    protected static String intToString(int value) {
        return String.valueOf(value);
    }

    protected static String longToString(long value) {
        return String.valueOf(value);
    }

    protected static String stringValue(String value) {
        return value;
    }

    protected static String dateTimeToString(DateTime value) {
        // This pattern must match readDateTime2 exactly; it carries no zone, so the text uses the
        // value's own zone and is parsed back in the default zone.
        return String.valueOf(value.toString("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    protected static String counterTypeToString(CounterType value) {
        return intToString(value.ordinal());
    }

    protected static String dialogListTypeToString(DialogListType value) {
        return intToString(value.ordinal());
    }

    protected static String eventTypeToString(EventType value) {
        return intToString(value.ordinal());
    }

    protected static String friendListTypeToString(FriendListType value) {
        return intToString(value.ordinal());
    }

    protected static String guestListTypeToString(GuestListType value) {
        return intToString(value.ordinal());
    }

    protected static String messageStateToString(MessageState value) {
        return intToString(value.ordinal());
    }

    protected static String photoBlockReasonToString(PhotoBlockReason value) {
        if (value == null) {
            return intToString(-1);
        }
        return intToString(value.ordinal());
    }

    protected static String booleanToString(boolean value) {
        // Stored as 1 for true and 0 for false.
        return String.valueOf(value ? 1 : 0);
    }

    protected static CreatePostData readSerializable(SafeCursor cursor, int col) {
        CreatePostData blob = deserialize(cursor.getBlob(col));
        return blob != null ? blob : new CreatePostData();
    }

    protected static DateTime readDateTime2(SafeCursor cursor, int col) {
        try {
            final String value = cursor.getString(col);
            // A null or unparsable column falls into the catch and returns the current time
            // instead of throwing.
            return DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (Exception ignored) {
            return DateTime.now();
        }
    }

    protected static EventType readEventType(SafeCursor cursor, int col) {
        return EventType.values()[cursor.getInt(col)];
    }

    public interface TransactionListener {
        void onTransaction(Transaction session);
    }

    /**
     * Callers here close the returned cursor themselves, as readCounter does.
     */
    protected SafeCursor query(final String sql, final String... params) {
        return database.getReadableStore().query(sql, params);
    }

    @Override
    public void onDatabaseChanged(DatabaseManager sub) {

    }

    protected Transaction newTransaction() {
        // The transaction begins as soon as this object is built, so create it right before the
        // writes.
        return new Transaction(database.getWritableStore());
    }

    protected void execute(final String sql, final Object... params) {
        database.getWritableStore().execute(sql, params);
    }

    public class Transaction implements Closeable {
        private final SqlTransaction session;

        public Transaction(SqlTransaction session) {
            this.session = session;
            this.session.beginTransaction();
        }

        public void execute(final String sql, final Object... params) {
            // Goes through the transaction's session rather than the repository's execute, so the
            // statement joins the open transaction.
            session.execute(sql, params);
        }

        @Override
        public void close() {
            // Success is marked without condition, so close commits whatever ran before it,
            // including when try-with-resources closes after an exception.
            session.markSuccessful();
            session.endTransaction();
        }
    }
}
