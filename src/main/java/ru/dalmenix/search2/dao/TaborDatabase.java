/*
 * Manages one SQLite cache file per account name and app version, opened through an inner
 * SQLiteOpenHelper whose file is named name_version.usr. setName (or setDefaultName) must run
 * before any connection getter, because it builds the helper. It opens the file at once, falls
 * back to an in-memory store if that fails, and then calls every registered listener. The getters
 * check that the file still exists and, if it was deleted, rebuild it under the same name before
 * handing out a TaborDatabaseConnection. The schema comes from onCreate, which the helper calls
 * only when it creates a fresh file.
 */
package ru.dalmenix.search2.dao;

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

public class TaborDatabase {
    public static String LOG_TAG = "TaborDatabase";

    public interface OnDatabaseChangedListener {
        void onDatabaseChanged(TaborDatabase taborDatabase);
    }

    interface TaborDatabaseConnectionRunnable {
        void run(TaborDatabaseConnection database);
    }

    /**
     * A HashSet, so adding the same listener twice registers it once. setName iterates this set,
     * so adding or removing a listener from inside onDatabaseChanged can throw
     * ConcurrentModificationException.
     */
    private final Set<OnDatabaseChangedListener> onDatabaseChangedListeners = new HashSet<>();

    private final Context context;
    private final String versionName;
    /**
     * Null until the first setName. Every getter and both drop methods dereference it, so calling
     * them earlier throws NullPointerException. Each setName replaces it with a new helper.
     */
    private InnerDatabase innerDatabase;

    public TaborDatabase(Context context, String versionName) {
        this.context = context;
        this.versionName = versionName;
    }

    /**
     * Closes the helper, deletes its file and reopens under the same account name through setName.
     * That builds a new helper, runs onCreate on the empty file and notifies the listeners.
     */
    private void recreateDatabase() {
        innerDatabase.close();
        innerDatabase.dropFile();
        setName(innerDatabase.getName());
    }

    private final class InnerDatabase extends SQLiteOpenHelper {
        private final String name;
        private final String path;

        InnerDatabase(Context context, String path, String name) {
            // The helper gets path plus .usr as its database name, so name 42 with version 3.1
            // becomes 42_3.1.usr in the app's databases directory. A null path passes a null name,
            // which SQLiteOpenHelper opens as an in-memory database. The version is always 1.
            super(context, path == null ? null : path + ".usr", null, 1);
            this.name = name;
            // Stored with the same suffix, so dropFile and hasDatabase look up exactly the file
            // the helper opens.
            this.path = path == null ? null : path + ".usr";
        }

        /**
         * Failures are printed and ignored. Callers close the helper first, as recreateDatabase
         * and deleteAndSetDefault do.
         */
        public void dropFile() {
            try {
                File dbFile = TaborDatabase.this.context.getDatabasePath(path);
                if (dbFile.exists()) {
                    dbFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getName() {
            return name;
        }

        TaborDatabaseConnection getReadableDatabaseConnection() {
            return new TaborDatabaseConnection(getReadableDatabase());
        }

        TaborDatabaseConnection getWritableDatabaseConnection() {
            return new TaborDatabaseConnection(getWritableDatabase());
        }

        public boolean hasDatabase() {
            // An in-memory database has no file to check
            if (getDatabaseName() == null) {
                return true;
            }
            try {
                // Returns false when the file has been deleted behind the open helper, for
                // instance by removeAllDatabaseFiles, which makes the getters rebuild it. A lookup
                // error also counts as missing.
                return TaborDatabase.this.context.getDatabasePath(path).exists();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // Stops SQLite from waiting for data to reach the disk, so a crash can lose recent
            // writes. An exception here is not caught, so it propagates out of
            // getWritableDatabase.
            try (Cursor c = db.rawQuery("PRAGMA synchronous=OFF", null)) {
                c.moveToFirst();
            }
            // Keeps the rollback journal in memory instead of a -journal file. If the mode change
            // throws, the exception is dropped and the open continues with the default journal.
            try (Cursor c = db.rawQuery("PRAGMA journal_mode=MEMORY", null)) {
                c.moveToFirst();
            } catch (Exception e) {
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            TaborDatabase.this.onCreate(db);
        }

        /**
         * The helper's version is fixed at 1, so files this class creates never report a different
         * version. A schema change instead reaches users through a new versionName, which opens a
         * different file that onCreate builds from scratch.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public void addOnDatabaseChangedListener(OnDatabaseChangedListener onDatabaseChangedListener) {
        onDatabaseChangedListeners.add(onDatabaseChangedListener);
    }

    /**
     * Deletes the file without closing the helper. The next getter sees the file missing and
     * rebuilds it through recreateDatabase.
     */
    public void debugDropDatabase() {
        innerDatabase.dropFile();
    }

    /**
     * Closes and deletes the current account's file, then switches to the default store. setName
     * opens that store, creating it if absent, and announces the switch to listeners.
     */
    public void deleteAndSetDefault() {
        innerDatabase.close();
        innerDatabase.dropFile();
        setDefaultName();
    }

    /**
     * Each call wraps a fresh SQLiteDatabase handle in a new TaborDatabaseConnection, so that
     * connection's failed flag starts clear.
     */
    public TaborDatabaseConnection getReadableDatabase() {
        if (!innerDatabase.hasDatabase()) {
            recreateDatabase();
        }
        return innerDatabase.getReadableDatabaseConnection();
    }

    public TaborDatabaseConnection getWritableDatabase() {
        if (!innerDatabase.hasDatabase()) {
            recreateDatabase();
        }
        return innerDatabase.getWritableDatabaseConnection();
    }

    /**
     * The helper calls this inside its own transaction when the file is new. Every statement uses
     * IF NOT EXISTS, so running the list again on a populated file changes nothing. If any
     * statement throws, execution stops there, the helper's transaction rolls the whole schema
     * back, and the open fails, which in setName leads to the in-memory fallback.
     */
    public void onCreate(SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        tables.add("CREATE TABLE IF NOT EXISTS REFILL_TYPES(ID INTEGER, PRIMARY KEY(ID))");
        tables.add("CREATE TABLE IF NOT EXISTS GENERATORS(NAME TEXT, GEN INTEGER, PRIMARY KEY(NAME))");
        tables.add("CREATE TABLE IF NOT EXISTS LOGS(ID INTEGER PRIMARY KEY AUTOINCREMENT, PUT_DATE TIMESTAMP, DATA BLOB, LOG_TYPE TEXT, SHORT_DATA TEXT, LOG_STATE INTEGER)");
        tables.add("CREATE TABLE IF NOT EXISTS PROFILES(ID INTEGER PRIMARY KEY, PROFILE_INFO BLOB)");
        tables.add("CREATE TABLE IF NOT EXISTS BITMAPS(KEY VARCHAR(1024) PRIMARY KEY, DATA BLOB)");
        tables.add("CREATE TABLE IF NOT EXISTS MESSAGES_PHOTO_URLS(PROFILE_ID INTEGER, MESSAGE_ID INTEGER, PHOTO_ID INTEGER, URL VARCHAR(1024))");
        tables.add("CREATE TABLE IF NOT EXISTS MESSAGE_ATTACHMENTS(PROFILE_ID INTEGER, PHOTO_ID INTEGER, TAG TEXT, THUMB TEXT, ERROR TEXT)");
        tables.add("CREATE TABLE IF NOT EXISTS COUNTERS(COUNTER_TYPE INTEGER PRIMARY KEY, VALUE INTEGER)");
        tables.add("CREATE TABLE IF NOT EXISTS CALL_PERMISSIONS(ID TEXT, PUT_DATE TIMESTAMP, TYPE INTEGER, DIR INTEGER, DATA BLOB, PROFILE_ID INTEGER, PRIMARY KEY(ID))");
        tables.add("CREATE TABLE IF NOT EXISTS CALL_HISTORY(ID TEXT, PUT_DATE TIMESTAMP, DATA BLOB, PRIMARY KEY(ID))");
        tables.add("CREATE TABLE IF NOT EXISTS MESSAGES(LOCAL_ID INTEGER PRIMARY KEY AUTOINCREMENT, PROFILE_ID INTEGER, FROM_ID INTEGER, MESSAGE_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, UNREAD INTEGER, VOICE_URL TEXT, VOICE_DURATION INTEGER, POST_ID INTEGER, CALL_DIRECTION INTEGER, CALL_TYPE INTEGER, CALL_DURATION INTEGER, CALL_STATUS INTEGER, IS_EDITED INTEGER)");
        tables.add("CREATE TABLE IF NOT EXISTS DIALOGS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, MESSAGES_COUNT INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        tables.add("CREATE TABLE IF NOT EXISTS FRIENDS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        tables.add("CREATE TABLE IF NOT EXISTS GUESTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GUEST_TIME TIMESTAMP, INVISIBLE INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        tables.add("CREATE TABLE IF NOT EXISTS LIKES_FOR_FEEDS(POST_ID INTEGER, IS_LIKED_BY_ME INTEGER, IS_DISLIKED_BY_ME INTEGER, PRIMARY KEY(POST_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS FAVORITES_POSTS(POST_ID INTEGER, IS_IN_FAVORITES INTEGER, PRIMARY KEY(POST_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS CREATE_POST_STATE(PROFILE_ID INTEGER, POSITION INTEGER, ITEM BLOB, PRIMARY KEY(POSITION))");
        tables.add("CREATE TABLE IF NOT EXISTS SYMPATHY(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, TYPE INTEGER, PRIMARY KEY (PAGE, POSITION, TYPE))");
        tables.add("CREATE TABLE IF NOT EXISTS PHOTO_INFO(ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID INTEGER, DATA BLOB, IS_PRIMARY INTEGER, PRIMARY KEY(ID, PROFILE_ID, PHOTO_ALBUM_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS PHOTOS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ALBUM_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS PHOTO_ALBUMS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, DATA BLOB, PRIMARY KEY(PAGE, POSITION))");
        tables.add("CREATE TABLE IF NOT EXISTS PHOTO_COMMENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ID INTEGER, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA BLOB, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS PHOTO_VOTES(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PHOTO_ID INTEGER, ALBUM_ID, DATA BLOB, PUT_TIME TIMESTAMP, PRIMARY KEY(PAGE, POSITION, PHOTO_ID, ALBUM_ID))");
        tables.add("CREATE TABLE IF NOT EXISTS photo_comments_2("
                + "id INTEGER,"
                + "profile_id INTEGER, "
                + "photo_id INTEGER,"
                + "album_id INTEGER,"
                + "page INTEGER,"
                + "position INTEGER,"
                + "sender_profile_id INTEGER,"
                + "txt TEXT,"
                + "put_timestamp INTEGER,"
                + "PRIMARY KEY(profile_id, photo_id, album_id, page, position)"
                + ")");

        tables.add("CREATE TABLE IF NOT EXISTS SYSTEM_EVENTS(PAGE INTEGER, POSITION INTEGER, TXT TEXT, IMG TEXT, BTN_TXT TEXT, BTN_URL TEXT, PUT_DATE TIMESTAMP, PRIMARY KEY(PAGE, POSITION))");
        tables.add("CREATE TABLE IF NOT EXISTS EVENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, EVENT_TYPE INTEGER, PROFILE_FROM_ID INTEGER, PROFILE_TO_ID INTEGER, SOURCE_ID INTEGER, PHOTO_URL TEXT, ALBUM_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, PHOTO_USER_ID INTEGER, ANONYMOUS INTEGER, GIFT_ID INTEGER, PHOTO_BLOCK_REASON INTEGER, PRIMARY KEY(PAGE, POSITION))");
        tables.add("CREATE TABLE IF NOT EXISTS EVENT_PHOTOS(PHOTO_ID INTEGER, ALBUM_ID, EVENT_ID INTEGER, PRIMARY KEY(PHOTO_ID, ALBUM_ID))");

        tables.add("CREATE TABLE IF NOT EXISTS GIFTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GIFT_ID INTEGER, URL TEXT, TITLE TEXT, DESCRIPTION TEXT, ANON INTEGER, PRIV, INTEGER, MSG INTEGER, VISIBLE INTEGER, USER_PROFILE_ID INTEGER, PUT_DATE TIMESTAMP, DELETED INTEGER, PRICE INTEGER, ITEM_ID INTEGER, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, GIFT_ID))");

        tables.add(""
                + "CREATE TABLE IF NOT EXISTS time_tracker(\n"
                + "             group_name TEXT,\n"
                + "             name TEXT,\n"
                + "             val BIGINT,\n"
                + "             PRIMARY KEY (group_name, name)\n"
                + ")");

        tables.add(""
                + "CREATE TABLE IF NOT EXISTS pricing(\n"
                + "             name TEXT,\n"
                + "             type INTEGER,\n"
                + "             variant INTEGER,\n"
                + "             cost INTEGER,\n"
                + "             discount INTEGER,\n"
                + "             param INTEGER,\n"
                + "             PRIMARY KEY (name, type, variant)\n"
                + ")");
        tables.add(""
                + "CREATE TABLE IF NOT EXISTS status_comments(\n"
                + "             page INTEGER,\n"
                + "             position INTEGER,\n"
                + "             parent_profile_id INTEGER,\n"
                + "             profile_id INTEGER,\n"
                + "             id INTEGER,\n"
                + "             put_date INTEGER,\n"
                + "             text TEXT,\n"
                + "             PRIMARY KEY(page, position, parent_profile_id)\n"
                + ")");

        tables.add(""
                + "CREATE TABLE IF NOT EXISTS sticker_groups(\n"
                + "             id INTEGER,\n"
                + "             name TEXT\n"
                + ",              url TEXT\n"
                + ",              available INTEGER,"
                + "             PRIMARY KEY(id)"
                + ")");

        tables.add(""
                + "CREATE TABLE IF NOT EXISTS sticker_datas(\n"
                + "             id INTEGER,\n"
                + "             group_id INTEGER,"
                + "             url TEXT\n"
                + ",              PRIMARY KEY(id, group_id)"
                + ")");

        tables.add(""
                + "CREATE TABLE IF NOT EXISTS history_sticker_datas(\n"
                + "             id INTEGER,\n"
                + "             group_id INTEGER,"
                + "             url TEXT\n"
                + ",              last_use_time TIMESTAMP\n"
                + ",              PRIMARY KEY(id, group_id)"
                + ")");

        // Indexes come after all tables because each one refers to a table created above. Moving
        // one before its table would make onCreate throw.
        tables.add("CREATE INDEX IF NOT EXISTS LOG_TYPE_IDX ON LOGS(LOG_TYPE)");
        tables.add("CREATE INDEX IF NOT EXISTS MESSAGE_ATTACHMENTS_PROFILE_ID_IDX ON MESSAGE_ATTACHMENTS(PROFILE_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS DIALOGS_PROFILE_ID_IDX ON DIALOGS(PROFILE_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS FRIENDS_PROFILE_ID_IDX ON FRIENDS(PROFILE_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS GUESTS_PROFILE_ID_LIST_TYPE_IDX ON GUESTS(PROFILE_ID, LIST_TYPE)");
        tables.add("CREATE INDEX IF NOT EXISTS SYMPATHY_PROFILE_ID_IDX ON SYMPATHY(PROFILE_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS PHOTOS_PROFILE_ID_PHOTO_ALBUM_ID_IDX ON PHOTOS(PROFILE_ID, PHOTO_ALBUM_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS PHOTO_ALBUMS_PROFILE_ID_IDX ON PHOTO_ALBUMS(PROFILE_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS PHOTO_COMMENTS_PHOTO_ID_PHOTO_ALBUM_ID_IDX ON PHOTO_COMMENTS(PHOTO_ID, PHOTO_ALBUM_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS EVENT_ID_IDX ON EVENTS(ID)");
        tables.add("CREATE INDEX IF NOT EXISTS EVENT_PHOTO_EVENT_ID_IDX ON EVENT_PHOTOS(EVENT_ID)");
        tables.add("CREATE INDEX IF NOT EXISTS photo_comments_2_idx ON photo_comments_2(profile_id, photo_id, album_id)");

        // Statements run in list order on the helper's connection.
        for (String sql : tables) {
            database.execSQL(sql);
        }
    }

    /**
     * Synchronized on this TaborDatabase, as is writeDatabase, so runnables passed to either
     * method never overlap. Both hand over a writable connection, and neither method begins a
     * transaction or closes the connection.
     */
    public synchronized void readDatabase(TaborDatabaseConnectionRunnable databaseRunnable) {
        databaseRunnable.run(getWritableDatabase());
    }

    public void removeAllDatabaseFiles() {
        try {
            // Finds the app's databases directory from the path a name would get there. It then
            // deletes every .usr file and its -journal, covering all account names and versions,
            // not just the open one. The open helper is left as is, and the next getter notices
            // its file is gone and recreates it.
            final File dir = context.getDatabasePath("db").getParentFile();
            if (dir != null) {
                final File[] usrFiles = dir.listFiles((dir1, name) -> name.endsWith(".usr") || name.endsWith(".usr-journal"));
                if (usrFiles != null) {
                    for (File usrFile : usrFiles) {
                        boolean res = usrFile.delete();
                        if (!res) {
                            Log.d(LOG_TAG, "Can't remove file " + usrFile.getAbsolutePath());
                        } else {
                            Log.d(LOG_TAG, "Removed file " + usrFile.getAbsolutePath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "Can't remove files " + e.getMessage());
        }
    }

    public void removeOnDatabaseChangedListener(OnDatabaseChangedListener onDatabaseChangedListener) {
        onDatabaseChangedListeners.remove(onDatabaseChangedListener);
    }

    public void setDefaultName() {
        setName("default");
    }

    public void setName(String name) {
        String realName;
        // A null or empty name maps to default.
        if (name == null || name.isEmpty()) {
            realName = "default";
        } else {
            realName = name;
        }
        // Including versionName keeps the files of different app versions apart; for example, name
        // 42 and version 3.1 give 42_3.1.
        String fileName = realName + "_" + versionName;
        if(innerDatabase != null) {
            try {
                // The old helper is closed before it is replaced. Close failures are only printed,
                // so the switch still goes ahead.
                innerDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            innerDatabase = new InnerDatabase(context, fileName, realName);
            // Opening right away surfaces any open or onCreate error here, where it can be caught.
            // Without this call the failure would appear at the first getter instead.
            innerDatabase.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback keeps the account name but stores data in memory only, so it is lost
            // when the helper closes. hasDatabase reports true for it, so the getters never try to
            // recreate it.
            innerDatabase = new InnerDatabase(context, null, realName);
        }
        // Listeners run on every switch, including a fallback and each rebuild by
        // recreateDatabase.
        for (OnDatabaseChangedListener onDatabaseChangedListener : onDatabaseChangedListeners) {
            onDatabaseChangedListener.onDatabaseChanged(this);
        }
    }

    /**
     * Uses the same lock and the same kind of writable connection as readDatabase.
     */
    public synchronized void writeDatabase(TaborDatabaseConnectionRunnable databaseRunnable) {
        databaseRunnable.run(getWritableDatabase());
    }

}
