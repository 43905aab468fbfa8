/*
 * Owns the current user's SQLite database, with one file per user key and suffix, behind a
 * replaceable DatabaseOpenHelper held in the helper field. open picks the file and creates the
 * schema, falls back to an in-memory database on failure, then tells reopen listeners.
 * openReadable and openWritable hand out DatabaseWrapper objects, and rebuild the database through
 * deleteAndReopen if its file has vanished. open, deleteAndReopen and both runOnWritable variants
 * synchronize on this manager, so actions passed to those variants never overlap a switch. Table
 * change listeners are kept separately and fire only when a caller invokes notifyChanged.
 */
package ru.dalmenix.search2.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseManager {

    public final Context context;
    /**
     * Appended after the user key and an underscore, so each suffix gives each user a separate
     * file.
     */
    public final String suffix;
    /**
     * Null until the first open, and getDatabaseFile, deleteAndReopen, openReadable and
     * openWritable all dereference it, so open must be called first. Every open replaces it.
     */
    public DatabaseOpenHelper helper;

    /**
     * One database for one user: a file named name + ".usr", or an in-memory database when name is
     * null, at schema version 1. It keeps the user key so deleteAndReopen can reopen the same
     * user.
     */
    public final class DatabaseOpenHelper extends SQLiteOpenHelper {

        public final String userKey;
        public final String databaseFileName;

        public DatabaseOpenHelper(Context context, String name, String userKey) {
            // SQLiteOpenHelper treats a null name as an in-memory database; otherwise ".usr" is
            // appended, e.g. "42_main" becomes "42_main.usr".
            super(context, name == null ? null : (name + ".usr"), null, 1);
            this.userKey = userKey;
            // Kept for getDatabasePath lookups; null marks the in-memory helper.
            databaseFileName = name == null ? null : (name + ".usr") ;
        }

        /**
         * Deletes the file at the helper's path if it is present. Any exception is printed and
         * dropped, so the caller continues either way. deleteAndReopen closes the helper before
         * calling this.
         */
        public final void deleteFile() {
            try {

                File file = context.getDatabasePath(databaseFileName);
                if (file.exists()) {
                    file.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs for each opened connection before onCreate. synchronous=OFF and an in-memory
         * journal make writes faster, but let a crash or power loss leave the file inconsistent.
         */
        @Override
        public final void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            db.execSQL("PRAGMA synchronous=OFF");
            try {
                Cursor cursor = db.rawQuery("PRAGMA journal_mode=MEMORY", null);
                try {
                    cursor.moveToFirst();
                } finally {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Called only for a file that has no schema yet, and for each new in-memory database.
         * Statements run in list order, with every table before the indexes on it. The platform
         * wraps onCreate in a transaction, so one failing statement undoes them all and makes
         * getWritableDatabase throw, which open catches.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            ArrayList<String> result = new ArrayList<>();
            result.add("CREATE TABLE IF NOT EXISTS REFILL_TYPES(ID INTEGER, PRIMARY KEY(ID))");
            result.add("CREATE TABLE IF NOT EXISTS GENERATORS(NAME TEXT, GEN INTEGER, PRIMARY KEY(NAME))");
            result.add("CREATE TABLE IF NOT EXISTS LOGS(ID INTEGER PRIMARY KEY AUTOINCREMENT, PUT_DATE TIMESTAMP, DATA BLOB, LOG_TYPE TEXT, SHORT_DATA TEXT, LOG_STATE INTEGER)");
            result.add("CREATE TABLE IF NOT EXISTS PROFILES(ID INTEGER PRIMARY KEY, PROFILE_INFO BLOB)");
            result.add("CREATE TABLE IF NOT EXISTS BITMAPS(KEY VARCHAR(1024) PRIMARY KEY, DATA BLOB)");
            result.add("CREATE TABLE IF NOT EXISTS MESSAGES_PHOTO_URLS(PROFILE_ID INTEGER, MESSAGE_ID INTEGER, PHOTO_ID INTEGER, URL VARCHAR(1024))");
            result.add("CREATE TABLE IF NOT EXISTS MESSAGE_ATTACHMENTS(PROFILE_ID INTEGER, PHOTO_ID INTEGER, TAG TEXT, THUMB TEXT, ERROR TEXT)");
            result.add("CREATE TABLE IF NOT EXISTS COUNTERS(COUNTER_TYPE INTEGER PRIMARY KEY, VALUE INTEGER)");
            result.add("CREATE TABLE IF NOT EXISTS CALL_PERMISSIONS(ID TEXT, PUT_DATE TIMESTAMP, TYPE INTEGER, DIR INTEGER, DATA BLOB, PROFILE_ID INTEGER, PRIMARY KEY(ID))");
            result.add("CREATE TABLE IF NOT EXISTS CALL_HISTORY(ID TEXT, PUT_DATE TIMESTAMP, DATA BLOB, PRIMARY KEY(ID))");
            result.add("CREATE TABLE IF NOT EXISTS MESSAGES(LOCAL_ID INTEGER PRIMARY KEY AUTOINCREMENT, PROFILE_ID INTEGER, FROM_ID INTEGER, MESSAGE_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, UNREAD INTEGER, VOICE_URL TEXT, VOICE_DURATION INTEGER, POST_ID INTEGER, CALL_DIRECTION INTEGER, CALL_TYPE INTEGER, CALL_DURATION INTEGER, CALL_STATUS INTEGER, IS_EDITED INTEGER)");
            result.add("CREATE TABLE IF NOT EXISTS DIALOGS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, MESSAGES_COUNT INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
            result.add("CREATE TABLE IF NOT EXISTS FRIENDS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
            result.add("CREATE TABLE IF NOT EXISTS GUESTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GUEST_TIME TIMESTAMP, INVISIBLE INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
            result.add("CREATE TABLE IF NOT EXISTS LIKES_FOR_FEEDS(POST_ID INTEGER, IS_LIKED_BY_ME INTEGER, IS_DISLIKED_BY_ME INTEGER, PRIMARY KEY(POST_ID))");
            result.add("CREATE TABLE IF NOT EXISTS FAVORITES_POSTS(POST_ID INTEGER, IS_IN_FAVORITES INTEGER, PRIMARY KEY(POST_ID))");
            result.add("CREATE TABLE IF NOT EXISTS CREATE_POST_STATE(PROFILE_ID INTEGER, POSITION INTEGER, ITEM BLOB, PRIMARY KEY(POSITION))");
            result.add("CREATE TABLE IF NOT EXISTS SYMPATHY(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, TYPE INTEGER, PRIMARY KEY (PAGE, POSITION, TYPE))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTO_INFO(ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID INTEGER, DATA BLOB, IS_PRIMARY INTEGER, URL TEXT, TITLE TEXT, RATING INTEGER, IS_LIKED INTEGER, IS_WOW INTEGER, LIKE_COUNT INTEGER, WOW_COUNT INTEGER, VOTES_COUNT INTEGER, COMMENTS_COUNT INTEGER, PUT_DATE INTEGER, COMMENT_BLOCKED INTEGER, STATUS INTEGER, BLOCK_REASON INTEGER, BLOCK_APPEAL_DECISION INTEGER, UPDATED_AT INTEGER, PRIMARY KEY(ID, PROFILE_ID, PHOTO_ALBUM_ID))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTOS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ALBUM_ID))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTO_ALBUMS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, DATA BLOB, PRIMARY KEY(PAGE, POSITION, PROFILE_ID))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTO_COMMENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ID INTEGER, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA BLOB, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTO_VOTES(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PHOTO_ID INTEGER, ALBUM_ID INTEGER, DATA BLOB, PUT_TIME TIMESTAMP, VOTE_RATING INTEGER, PUT_TIMESTAMP INTEGER, PRIMARY KEY(PAGE, POSITION, PHOTO_ID, ALBUM_ID))");
            result.add("CREATE TABLE IF NOT EXISTS photo_comments_2(id INTEGER,profile_id INTEGER, photo_id INTEGER,album_id INTEGER,page INTEGER,position INTEGER,sender_profile_id INTEGER,txt TEXT,put_timestamp INTEGER,PRIMARY KEY(profile_id, photo_id, album_id, page, position))");
            result.add("CREATE TABLE IF NOT EXISTS PHOTO_CONNECTED(PROFILE_ID INTEGER,ALBUM_ID INTEGER,PHOTO_ID INTEGER,PREV_IDS TEXT,NEXT_IDS TEXT,UPDATED_AT INTEGER,PRIMARY KEY(PROFILE_ID, ALBUM_ID, PHOTO_ID))");
            result.add("CREATE TABLE IF NOT EXISTS SYSTEM_EVENTS(PAGE INTEGER, POSITION INTEGER, TXT TEXT, IMG TEXT, BTN_TXT TEXT, BTN_URL TEXT, PUT_DATE TIMESTAMP, PRIMARY KEY(PAGE, POSITION))");
            result.add("CREATE TABLE IF NOT EXISTS EVENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, EVENT_TYPE INTEGER, PROFILE_FROM_ID INTEGER, PROFILE_TO_ID INTEGER, SOURCE_ID INTEGER, PHOTO_URL TEXT, ALBUM_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, PHOTO_USER_ID INTEGER, ANONYMOUS INTEGER, GIFT_ID INTEGER, PHOTO_BLOCK_REASON INTEGER, STATUS_USER_ID INTEGER, PRIMARY KEY(PAGE, POSITION))");
            result.add("CREATE TABLE IF NOT EXISTS EVENT_PHOTOS(PHOTO_ID INTEGER, ALBUM_ID, EVENT_ID INTEGER, PRIMARY KEY(PHOTO_ID, ALBUM_ID))");
            result.add("CREATE TABLE IF NOT EXISTS GIFTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GIFT_ID INTEGER, URL TEXT, TITLE TEXT, DESCRIPTION TEXT, ANON INTEGER, PRIV, INTEGER, MSG INTEGER, VISIBLE INTEGER, USER_PROFILE_ID INTEGER, PUT_DATE TIMESTAMP, DELETED INTEGER, PRICE INTEGER, ITEM_ID INTEGER, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, GIFT_ID))");
            result.add("CREATE TABLE IF NOT EXISTS time_tracker(\n" +
                    "             group_name TEXT,\n" +
                    "             name TEXT,\n" +
                    "             val BIGINT,\n" +
                    "             PRIMARY KEY (group_name, name)\n" +
                    ")");
            result.add("CREATE TABLE IF NOT EXISTS pricing(\n" +
                    "             name TEXT,\n" +
                    "             type INTEGER,\n" +
                    "             variant INTEGER,\n" +
                    "             cost INTEGER,\n" +
                    "             discount INTEGER,\n" +
                    "             param INTEGER,\n" +
                    "             old_cost INTEGER,\n" +
                    "             is_popular INTEGER,\n" +
                    "             PRIMARY KEY (name, type, variant)\n" +
                    ")");
            result.add("CREATE TABLE IF NOT EXISTS status_comments(\n" +
                    "             page INTEGER,\n" +
                    "             position INTEGER,\n" +
                    "             parent_profile_id INTEGER,\n" +
                    "             profile_id INTEGER,\n" +
                    "             id INTEGER,\n" +
                    "             put_date INTEGER,\n" +
                    "             text TEXT,\n" +
                    "             PRIMARY KEY(page, position, parent_profile_id)\n" +
                    ")");
            result.add("CREATE TABLE IF NOT EXISTS sticker_groups(\n" +
                    "             id INTEGER,\n" +
                    "             name TEXT\n" +
                    ",              url TEXT\n" +
                    ",              available INTEGER," +
                    "             PRIMARY KEY(id)" +
                    ")");
            result.add("CREATE TABLE IF NOT EXISTS sticker_datas(\n" +
                    "             id INTEGER,\n" +
                    "             group_id INTEGER," +
                    "             url TEXT\n" +
                    ",              PRIMARY KEY(id, group_id)" +
                    ")");
            result.add("CREATE TABLE IF NOT EXISTS history_sticker_datas(\n" +
                    "             id INTEGER,\n" +
                    "             group_id INTEGER," +
                    "             url TEXT\n" +
                    ",              last_use_time TIMESTAMP\n" +
                    ",              PRIMARY KEY(id, group_id)" +
                    ")");
            // Index creation starts here and needs every indexed table above to exist already.
            result.add("CREATE INDEX IF NOT EXISTS LOG_TYPE_IDX ON LOGS(LOG_TYPE)");
            result.add("CREATE INDEX IF NOT EXISTS MESSAGE_ATTACHMENTS_PROFILE_ID_IDX ON MESSAGE_ATTACHMENTS(PROFILE_ID)");
            result.add("CREATE INDEX IF NOT EXISTS DIALOGS_PROFILE_ID_IDX ON DIALOGS(PROFILE_ID)");
            result.add("CREATE INDEX IF NOT EXISTS FRIENDS_PROFILE_ID_IDX ON FRIENDS(PROFILE_ID)");
            result.add("CREATE INDEX IF NOT EXISTS GUESTS_PROFILE_ID_LIST_TYPE_IDX ON GUESTS(PROFILE_ID, LIST_TYPE)");
            result.add("CREATE INDEX IF NOT EXISTS SYMPATHY_PROFILE_ID_IDX ON SYMPATHY(PROFILE_ID)");
            result.add("CREATE INDEX IF NOT EXISTS PHOTOS_PROFILE_ID_PHOTO_ALBUM_ID_IDX ON PHOTOS(PROFILE_ID, PHOTO_ALBUM_ID)");
            result.add("CREATE INDEX IF NOT EXISTS PHOTO_ALBUMS_PROFILE_ID_IDX ON PHOTO_ALBUMS(PROFILE_ID)");
            result.add("CREATE INDEX IF NOT EXISTS PHOTO_COMMENTS_PHOTO_ID_PHOTO_ALBUM_ID_IDX ON PHOTO_COMMENTS(PHOTO_ID, PHOTO_ALBUM_ID)");
            result.add("CREATE INDEX IF NOT EXISTS EVENT_ID_IDX ON EVENTS(ID)");
            result.add("CREATE INDEX IF NOT EXISTS EVENT_PHOTO_EVENT_ID_IDX ON EVENT_PHOTOS(EVENT_ID)");
            result.add("CREATE INDEX IF NOT EXISTS photo_comments_2_idx ON photo_comments_2(profile_id, photo_id, album_id)");
            result.add("CREATE INDEX IF NOT EXISTS PHOTO_CONNECTED_IDX ON PHOTO_CONNECTED(PROFILE_ID, ALBUM_ID, PHOTO_ID)");
            for (String query : result) {
                db.execSQL(query);
            }
        }

        /**
         * Empty: with the version fixed at 1, an existing file is never upgraded. A schema change
         * in onCreate therefore reaches only new files, or old ones after deleteAndReopen.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Kept in a set, so registering the same listener twice makes it run once per open.
     */
    public final HashSet<ReopenListener> reopenListeners = new HashSet<>();
    /**
     * Maps a table name to its listeners. removeChangeListener drops a table's entry once its set
     * is empty, so every present entry holds at least one listener.
     */
    public final HashMap<String, Set<ChangeListener>> changeListeners = new HashMap<>();

    public DatabaseManager(Context context, String suffix) {
        this.context = context;
        this.suffix = suffix;
    }

    public final void addReopenListener(ReopenListener listener) {
        reopenListeners.add(listener);
    }

    /**
     * Names are matched exactly, so "LOGS" and "logs" are separate keys even though SQLite treats
     * them as the same table. The set for a table is created when its first listener is added.
     */
    public final void addChangeListener(String tableName, ChangeListener listener) {
        Set<ChangeListener> list = changeListeners.get(tableName);
        if (list == null) {
            list = new HashSet<>();
            changeListeners.put(tableName, list);
        }
        list.add(listener);
    }

    /**
     * Does nothing for an unknown table or for a listener that was never added.
     */
    public final void removeChangeListener(String tableName, ChangeListener listener) {
        Set<ChangeListener> list = changeListeners.get(tableName);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                changeListeners.remove(tableName);
            }
        }
    }

    /**
     * Switches to the database for userKey. A null or empty key becomes "default", and the name is
     * key + "_" + suffix, e.g. key "42" with suffix "main" gives "42_main". The previous helper is
     * closed first. Reopen listeners run whether the file opened or the in-memory fallback was
     * used. Synchronized, as runOnWritableLocked is, so that a write running on another thread
     * (a log entry) ends before its helper is closed.
     */
    public final synchronized void open(String userKey) {
        Context context = this.context;
        String collectedKey = "default";
        if (userKey != null && !userKey.isEmpty()) {
            collectedKey = userKey;
        }
        String name = new StringBuilder(collectedKey).append("_").append(suffix).toString();
        // A failing close is printed and ignored so the switch still goes ahead.
        if (helper != null) {
            try {
                helper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // getWritableDatabase opens or creates the file now, running onConfigure and, for a
            // new file, onCreate, so any failure lands in this catch rather than on first use.
            helper = new DatabaseOpenHelper(context, name, collectedKey);
            helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // Without a file name the helper opens an in-memory database
            helper = new DatabaseOpenHelper(context, null, collectedKey);
        }
        // Runs on a copy, so a listener may add listeners during onReset. Listeners run with this
        // manager's lock held and may call openWritable, as TimeTrackerReset does.
        for (ReopenListener listener : new HashSet<>(reopenListeners)) {
            listener.onReset();
        }
    }

    /**
     * Null for the in-memory fallback; otherwise the platform path for the .usr file, whether or
     * not that file exists.
     */
    public final File getDatabaseFile() {
        String fileName = helper.databaseFileName;
        return fileName == null ? null : context.getDatabasePath(fileName);
    }

    /**
     * Holds the manager's lock for the whole action, so it cannot overlap open or deleteAndReopen;
     * openWritable may first rebuild a missing file.
     */
    public final synchronized void runOnWritable(DatabaseAction action) {
        action.run(openWritable());
    }

    /**
     * Reopens with the key stored in the old helper, which is already the collected one, so a null
     * key comes back as "default". open then builds an empty schema through onCreate and notifies
     * reopen listeners. After an in-memory fallback, this retries the file for the same key.
     */
    public final synchronized void deleteAndReopen() {
        helper.close();
        helper.deleteFile();
        open(helper.userKey);
    }

    /**
     * Not synchronized itself; only the rebuild path takes the lock, through deleteAndReopen.
     */
    public final DatabaseWrapper openReadable() {
        DatabaseOpenHelper helper = this.helper;
        // Starts true only for the in-memory helper, whose database name is null, so that helper
        // is never rebuilt. A failing path lookup leaves it false and triggers a rebuild.
        boolean exists = helper.getDatabaseName() == null;
        if (!exists) {
            try {
                exists = context.getDatabasePath(helper.databaseFileName).exists();
            } catch (Exception ignored) { }
        }
        // Recreate the database when its file has disappeared
        if (!exists) {
            deleteAndReopen();
        }
        // Reads this.helper again, not the local copy, because deleteAndReopen may have replaced
        // it.
        return new DatabaseWrapper(this.helper.getReadableDatabase());
    }

    /**
     * Same existence check and rebuild as openReadable, but returns the writable connection.
     */
    public final DatabaseWrapper openWritable() {
        DatabaseOpenHelper helper = this.helper;
        boolean exists = helper.getDatabaseName() == null;
        if (!exists) {
            try {
                exists = context.getDatabasePath(helper.databaseFileName).exists();
            } catch (Exception ignored) { }
        }
        // Recreate the database when its file has disappeared
        if (!exists) {
            deleteAndReopen();
        }
        return new DatabaseWrapper(this.helper.getWritableDatabase());
    }

    /**
     * Same body and lock as runOnWritable. Both synchronize on this manager, the same lock open
     * takes, so the action finishes before a helper can be closed.
     */
    public final synchronized void runOnWritableLocked(DatabaseAction action) {
        action.run(openWritable());
    }

    /**
     * Calls, over a copy, the listeners registered for the table when the call starts, so a
     * listener may unregister itself. An exception from one listener is dropped and the rest still
     * run. Nothing in this manager calls it, so writers must call it after changing a table.
     */
    public final void notifyChanged(String tableName) {
        Set<ChangeListener> set = changeListeners.get(tableName);
        if (set != null) {
            for (ChangeListener listener : new HashSet<>(set)) {
                try {
                    listener.onChanged();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Gets a wrapper over the writable connection from runOnWritable or runOnWritableLocked.
     */
    public interface DatabaseAction {
        void run(DatabaseWrapper wrapper);
    }

    /**
     * Called by open after every switch or rebuild, including the in-memory fallback.
     */
    public interface ReopenListener {
        void onReset();
    }

    /**
     * Fires only through notifyChanged, for the table it was added under.
     */
    public interface ChangeListener {
        void onChanged();
    }
}
