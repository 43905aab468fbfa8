package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseManager {

    /**
     * Called after every openDatabase, including reopens and resets, on the thread that did the
     * opening.
     */
    public static interface DatabaseListener {
        public void onDatabaseChanged(DatabaseManager dm);
    }
    public static String TAG = "TaborDatabase";

    /**
     * Replaced by each openDatabase; null until the first one.
     */
    private DatabaseHelper helper;
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private final Set<DatabaseListener> listeners = new HashSet<>();
    private final Context context;
    /**
     * Appended to every database file name, so each user gets separate files for each key.
     */
    private final String userKey;

    public DatabaseManager(Context context, String userKey) {
        this.context = context;
        this.userKey = userKey;
    }

    /**
     * Runs when the file has vanished from disk. Closing drops the helper's open connection, and
     * the fresh open rebuilds the schema through onCreate and notifies listeners.
     */
    private void reopenDatabase() {
        helper.close();
        helper.deleteFile();
        openDatabase(helper.getKey());
    }

    public void addListener(DatabaseListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike reopenDatabase, this drops the current key and switches to the default database
     * afterwards.
     */
    public void resetAndDelete() {
        helper.close();
        helper.deleteFile();
        openDefault();
    }

    public SqlTransaction getReadableStore() {
        // databaseExists checks the disk on every call. If the file is gone, the same key is
        // reopened before a store is handed out, so the caller gets a store with the full schema.
        if (!helper.databaseExists())
            reopenDatabase();
        return helper.getReadableStore();
    }
    public SqlTransaction getWritableStore() {
        if (!helper.databaseExists())
            reopenDatabase();
        return helper.getWritableStore();
    }

    private final class DatabaseHelper extends SQLiteOpenHelper {

        private final String fileName;
        private final String dbKey;

        DatabaseHelper(Context context, String name, String key) {
            // A null name makes SQLiteOpenHelper keep the database in memory. Version 1 with an
            // empty onUpgrade leaves onCreate as the only schema hook.
            super(context, name != null ? name + ".usr" : null, null, 1);
            this.dbKey = key;
            this.fileName = name != null ? name + ".usr" : null;
        }

        /**
         * Failures are printed, not thrown, so callers go on to reopen regardless.
         */
        public void deleteFile() {
            try {
                File db = context.getDatabasePath(fileName);
                if (db.exists())
                    db.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public String getKey() {
            return dbKey;
        }

        /**
         * Each call wraps the helper's cached connection in a new SqlTransaction; the first call
         * creates the file and schema if needed.
         */
        SqlTransaction getReadableStore() {
            return new SqlTransaction(this.getReadableDatabase());
        }

        SqlTransaction getWritableStore() {
            return new SqlTransaction(this.getWritableDatabase());
        }

        public boolean databaseExists() {
            // An in-memory database (no name) always counts as existing
            if (getDatabaseName() == null)
                return true;
            // Any error while resolving the path counts as a missing file, which makes the store
            // getters reopen.
            try {
                File db = context.getDatabasePath(fileName);
                return db.exists();
            } catch (Exception e) {
                return false;
            }
        }


        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            try (Cursor c = db.rawQuery("PRAGMA synchronous=OFF", null)) {
                c.moveToFirst();
            }
            try (Cursor c = db.rawQuery("PRAGMA journal_mode=MEMORY", null)) {
                c.moveToFirst();
            } catch (Exception e) {
            }
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the file has no schema yet. SQLiteOpenHelper wraps it in a
            // transaction, so a failing statement fails the open without leaving a half-built
            // schema.
            createTables(database);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has the
     * schema changes nothing. Tables come before indexes because each index names a table created
     * above.
     */
    public void createTables(SQLiteDatabase db) {
        List<String> commands = new ArrayList<>();
        commands.add("CREATE TABLE IF NOT EXISTS REFILL_TYPES(ID INTEGER, PRIMARY KEY(ID))");
        commands.add("CREATE TABLE IF NOT EXISTS GENERATORS(NAME TEXT, GEN INTEGER, PRIMARY KEY(NAME))");
        commands.add("CREATE TABLE IF NOT EXISTS LOGS(ID INTEGER PRIMARY KEY AUTOINCREMENT, PUT_DATE TIMESTAMP, DATA BLOB, LOG_TYPE TEXT, SHORT_DATA TEXT, LOG_STATE INTEGER)");
        commands.add("CREATE TABLE IF NOT EXISTS PROFILES(ID INTEGER PRIMARY KEY, PROFILE_INFO BLOB)");
        commands.add("CREATE TABLE IF NOT EXISTS BITMAPS(KEY VARCHAR(1024) PRIMARY KEY, DATA BLOB)");
        commands.add("CREATE TABLE IF NOT EXISTS MESSAGES_PHOTO_URLS(PROFILE_ID INTEGER, MESSAGE_ID INTEGER, PHOTO_ID INTEGER, URL VARCHAR(1024))");
        commands.add("CREATE TABLE IF NOT EXISTS MESSAGE_ATTACHMENTS(PROFILE_ID INTEGER, PHOTO_ID INTEGER, TAG TEXT, THUMB TEXT, ERROR TEXT)");
        commands.add("CREATE TABLE IF NOT EXISTS COUNTERS(COUNTER_TYPE INTEGER PRIMARY KEY, VALUE INTEGER)");

        commands.add("CREATE TABLE IF NOT EXISTS CALL_PERMISSIONS(ID TEXT, PUT_DATE TIMESTAMP, TYPE INTEGER, DIR INTEGER, DATA BLOB, PROFILE_ID INTEGER, PRIMARY KEY(ID))");
        commands.add("CREATE TABLE IF NOT EXISTS CALL_HISTORY(ID TEXT, PUT_DATE TIMESTAMP, DATA BLOB, PRIMARY KEY(ID))");
        commands.add("CREATE TABLE IF NOT EXISTS MESSAGES(LOCAL_ID INTEGER PRIMARY KEY AUTOINCREMENT, PROFILE_ID INTEGER, FROM_ID INTEGER, MESSAGE_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, UNREAD INTEGER, VOICE_URL TEXT, VOICE_DURATION INTEGER, POST_ID INTEGER, CALL_DIRECTION INTEGER, CALL_TYPE INTEGER, CALL_DURATION INTEGER, CALL_STATUS INTEGER, IS_EDITED INTEGER)");
        // DIALOGS, FRIENDS and GUESTS hold paged lists; their keys allow one row per page,
        // position and list type.
        commands.add("CREATE TABLE IF NOT EXISTS DIALOGS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, MESSAGES_COUNT INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        commands.add("CREATE TABLE IF NOT EXISTS FRIENDS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        commands.add("CREATE TABLE IF NOT EXISTS GUESTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GUEST_TIME TIMESTAMP, INVISIBLE INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        commands.add("CREATE TABLE IF NOT EXISTS LIKES_FOR_FEEDS(POST_ID INTEGER, IS_LIKED_BY_ME INTEGER, IS_DISLIKED_BY_ME INTEGER, PRIMARY KEY(POST_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS FAVORITES_POSTS(POST_ID INTEGER, IS_IN_FAVORITES INTEGER, PRIMARY KEY(POST_ID))");
        // Keyed by POSITION alone, so rows from different profiles cannot share a position.
        commands.add("CREATE TABLE IF NOT EXISTS CREATE_POST_STATE(PROFILE_ID INTEGER, POSITION INTEGER, ITEM BLOB, PRIMARY KEY(POSITION))");
        commands.add("CREATE TABLE IF NOT EXISTS SYMPATHY(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, TYPE INTEGER, PRIMARY KEY (PAGE, POSITION, TYPE))");
        commands.add("CREATE TABLE IF NOT EXISTS PHOTO_INFO(ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID INTEGER, DATA BLOB, IS_PRIMARY INTEGER, PRIMARY KEY(ID, PROFILE_ID, PHOTO_ALBUM_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS PHOTOS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ALBUM_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS PHOTO_ALBUMS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, DATA BLOB, PRIMARY KEY(PAGE, POSITION))");
        commands.add("CREATE TABLE IF NOT EXISTS PHOTO_COMMENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ID INTEGER, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA BLOB, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS PHOTO_VOTES(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PHOTO_ID INTEGER, ALBUM_ID, DATA BLOB, PUT_TIME TIMESTAMP, PRIMARY KEY(PAGE, POSITION, PHOTO_ID, ALBUM_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS photo_comments_2(id INTEGER,profile_id INTEGER, photo_id INTEGER,album_id INTEGER,page INTEGER,position INTEGER,sender_profile_id INTEGER,txt TEXT,put_timestamp INTEGER,PRIMARY KEY(profile_id, photo_id, album_id, page, position))");
        commands.add("CREATE TABLE IF NOT EXISTS SYSTEM_EVENTS(PAGE INTEGER, POSITION INTEGER, TXT TEXT, IMG TEXT, BTN_TXT TEXT, BTN_URL TEXT, PUT_DATE TIMESTAMP, PRIMARY KEY(PAGE, POSITION))");
        commands.add("CREATE TABLE IF NOT EXISTS EVENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, EVENT_TYPE INTEGER, PROFILE_FROM_ID INTEGER, PROFILE_TO_ID INTEGER, SOURCE_ID INTEGER, PHOTO_URL TEXT, ALBUM_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, PHOTO_USER_ID INTEGER, ANONYMOUS INTEGER, GIFT_ID INTEGER, PHOTO_BLOCK_REASON INTEGER, PRIMARY KEY(PAGE, POSITION))");
        commands.add("CREATE TABLE IF NOT EXISTS EVENT_PHOTOS(PHOTO_ID INTEGER, ALBUM_ID, EVENT_ID INTEGER, PRIMARY KEY(PHOTO_ID, ALBUM_ID))");
        commands.add("CREATE TABLE IF NOT EXISTS GIFTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GIFT_ID INTEGER, URL TEXT, TITLE TEXT, DESCRIPTION TEXT, ANON INTEGER, PRIV, INTEGER, MSG INTEGER, VISIBLE INTEGER, USER_PROFILE_ID INTEGER, PUT_DATE TIMESTAMP, DELETED INTEGER, PRICE INTEGER, ITEM_ID INTEGER, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, GIFT_ID))");

        commands.add("CREATE TABLE IF NOT EXISTS time_tracker(\n" +
                "             group_name TEXT,\n" +
                "             name TEXT,\n" +
                "             val BIGINT,\n" +
                "             PRIMARY KEY (group_name, name)\n" +
                ")");

        commands.add("CREATE TABLE IF NOT EXISTS pricing(\n" +
                "             name TEXT,\n" +
                "             type INTEGER,\n" +
                "             variant INTEGER,\n" +
                "             cost INTEGER,\n" +
                "             discount INTEGER,\n" +
                "             param INTEGER,\n" +
                "             PRIMARY KEY (name, type, variant)\n" +
                ")");
        commands.add("CREATE TABLE IF NOT EXISTS status_comments(\n" +
                "             page INTEGER,\n" +
                "             position INTEGER,\n" +
                "             parent_profile_id INTEGER,\n" +
                "             profile_id INTEGER,\n" +
                "             id INTEGER,\n" +
                "             put_date INTEGER,\n" +
                "             text TEXT,\n" +
                "             PRIMARY KEY(page, position, parent_profile_id)\n" +
                ")");
        commands.add("CREATE TABLE IF NOT EXISTS sticker_groups(\n" +
                "             id INTEGER,\n" +
                "             name TEXT\n" +
                ",              url TEXT\n" +
                ",              available INTEGER," +
                "             PRIMARY KEY(id))");
        commands.add("CREATE TABLE IF NOT EXISTS sticker_datas(\n" +
                "             id INTEGER,\n" +
                "             group_id INTEGER," +
                "             url TEXT\n" +
                ",              PRIMARY KEY(id, group_id))");
        commands.add("CREATE TABLE IF NOT EXISTS history_sticker_datas(\n" +
                "             id INTEGER,\n" +
                "             group_id INTEGER," +
                "             url TEXT\n" +
                ",              last_use_time TIMESTAMP\n" +
                ",              PRIMARY KEY(id, group_id))");

        // Secondary indexes on columns outside the primary keys, such as PROFILE_ID.
        commands.add("CREATE INDEX IF NOT EXISTS LOG_TYPE_IDX ON LOGS(LOG_TYPE)");
        commands.add("CREATE INDEX IF NOT EXISTS MESSAGE_ATTACHMENTS_PROFILE_ID_IDX ON MESSAGE_ATTACHMENTS(PROFILE_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS DIALOGS_PROFILE_ID_IDX ON DIALOGS(PROFILE_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS FRIENDS_PROFILE_ID_IDX ON FRIENDS(PROFILE_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS GUESTS_PROFILE_ID_LIST_TYPE_IDX ON GUESTS(PROFILE_ID, LIST_TYPE)");
        commands.add("CREATE INDEX IF NOT EXISTS SYMPATHY_PROFILE_ID_IDX ON SYMPATHY(PROFILE_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS PHOTOS_PROFILE_ID_PHOTO_ALBUM_ID_IDX ON PHOTOS(PROFILE_ID, PHOTO_ALBUM_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS PHOTO_ALBUMS_PROFILE_ID_IDX ON PHOTO_ALBUMS(PROFILE_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS PHOTO_COMMENTS_PHOTO_ID_PHOTO_ALBUM_ID_IDX ON PHOTO_COMMENTS(PHOTO_ID, PHOTO_ALBUM_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS EVENT_ID_IDX ON EVENTS(ID)");
        commands.add("CREATE INDEX IF NOT EXISTS EVENT_PHOTO_EVENT_ID_IDX ON EVENT_PHOTOS(EVENT_ID)");
        commands.add("CREATE INDEX IF NOT EXISTS photo_comments_2_idx ON photo_comments_2(profile_id, photo_id, album_id)");

        // Statements run one at a time; the first failure throws and skips the rest.
        for (String s : commands)
            db.execSQL(s);
    }

    interface DatabaseReadyCallback {
        void onReady(SqlTransaction transaction);
    }

    /**
     * withWritable and withWritableSync both lock this manager, so their callbacks never overlap
     * on one instance. The callback runs on the calling thread before the method returns.
     */
    public synchronized void withWritable(DatabaseReadyCallback callback) {
        callback.onReady(getWritableStore());
    }

    public void deleteJournalFiles() {
        try {
            // Finds the databases directory through the path of a placeholder name. It then
            // deletes every .usr and .usr-journal file there, for all keys and users, not only the
            // open database.
            File dbDir = context.getDatabasePath("db").getParentFile();
            if (dbDir != null) {
                File[] files = dbDir.listFiles(r -> r.getName().endsWith(".usr") || r.getName().endsWith(".usr-journal"));
                if (files != null) {
                    for (File f : files) {
                        if (!f.delete())
                            Log.d(TAG, "Can't remove file " + f.getAbsolutePath());
                        else
                            Log.d(TAG, "Removed file " + f.getAbsolutePath());

                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Can't remove files " + e.getMessage());
        }
    }

    public void removeListener(DatabaseListener databaseListener) {
        listeners.remove(databaseListener);
    }

    public void openDefault() {
        openDatabase("default");
    }

    public void openDatabase(String key) {
        // A null or empty key becomes default; for example, key default with userKey 42 gives the
        // file default_42.usr.
        if (key == null || key.isEmpty())
            key = "default";

        String dbFileName = key + "_" + userKey;

        // Closing the old helper releases its connection before the new one opens; close errors
        // are printed and do not stop the switch.
        if (helper != null) {
            try {
                helper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            helper = new DatabaseHelper(context, dbFileName, key);
            // Opening here creates the file and schema now and surfaces errors at this point
            // instead of at the first store request.
            helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to an in-memory database
            helper = new DatabaseHelper(context, null, key);
        }
        // Listeners run after both the normal and the fallback path, synchronously on this thread.
        for (DatabaseListener l : listeners)
            l.onDatabaseChanged(this);

    }

    /**
     * Same body and same lock as withWritable.
     */
    public synchronized void withWritableSync(DatabaseReadyCallback callback) {
        callback.onReady(getWritableStore());
    }
}
