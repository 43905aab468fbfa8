/*
 * Keeps one SQLite database per logical name, built from a fixed schema, and hands out connection
 * wrappers for whichever database is currently selected. setName builds the cache key as name plus
 * "_" plus versionName. It reuses a helper already cached under that key; otherwise it opens a new
 * helper, trying a file in the app cache directory, then a file in the default database location,
 * then an in-memory database. Listeners are told each time the selected database actually changes.
 * getWritableDatabase and getReadableDatabase rebuild the selection through setName when its file
 * has gone missing.
 */
package ru.dalmenix.repositories;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every cached helper stays referenced for the lifetime of this object, so switching back to an
 * earlier name reuses the same helper.
 */
public class TaborDatabase {
    /**
     * Currently selected helper; the constructor sets it, so it is not null afterwards.
     */
    private InnerDatabase innerDatabase;
    /**
     * A HashSet, so adding the same listener twice registers it once, and listeners are notified
     * in no defined order.
     */
    private final Set<OnDatabaseChangedListener> onDatabaseChangedListeners = new HashSet<OnDatabaseChangedListener>();
    /**
     * Keys have the form name + "_" + versionName, for example "default_1.2" for the default name
     * and versionName "1.2".
     */
    private final HashMap<String, InnerDatabase> innerDatabaseCache = new HashMap<String, InnerDatabase>();
    private final String versionName;
    private final Context context;

    /**
     * Prepended directly to the key to form the cache file name, giving "TABOR_DBdefault_1.2" for
     * the key above.
     */
    private final static String PREFIX = "TABOR_DB";

    /**
     * Called after the selected helper has been replaced, so a listener that asks for a connection
     * receives the new database.
     */
    public interface OnDatabaseChangedListener {
        void onDatabaseChanged(TaborDatabase database);
    }

    /**
     * The default database is selected here, before any listener can be registered, so no listener
     * hears about this first selection.
     */
    public TaborDatabase(Context context, String versionName){
        this.context = context;
        this.versionName = versionName;

        setDefaultName();
    }

    /**
     * Creates every table and then every index; the indexes come last because each one names a
     * table created above. Each statement uses IF NOT EXISTS, so running it against a database
     * that already holds part of the schema creates only what is absent. SQLiteOpenHelper calls
     * this, through InnerDatabase, only when it opens a database whose stored version is 0, which
     * is the case for a newly created file or an in-memory database.
     */
    public void onCreate(SQLiteDatabase db) {
        List<String> queries = new ArrayList<>();

        queries.add("CREATE TABLE IF NOT EXISTS REFILL_TYPES(ID INTEGER, PRIMARY KEY(ID))");
        queries.add("CREATE TABLE IF NOT EXISTS GENERATORS(NAME TEXT, GEN INTEGER, PRIMARY KEY(NAME))");
        queries.add("CREATE TABLE IF NOT EXISTS LOGS(PUT_DATE TIMESTAMP, DATA BLOB, LOG_TYPE TEXT)");
        queries.add("CREATE TABLE IF NOT EXISTS PROFILES(ID INTEGER PRIMARY KEY, PROFILE_INFO BLOB)");
        queries.add("CREATE TABLE IF NOT EXISTS BITMAPS(KEY VARCHAR(1024) PRIMARY KEY, DATA BLOB)");
        queries.add("CREATE TABLE IF NOT EXISTS MESSAGES_PHOTO_URLS(PROFILE_ID INTEGER, MESSAGE_ID INTEGER, PHOTO_ID INTEGER, URL VARCHAR(1024))");
        queries.add("CREATE TABLE IF NOT EXISTS MESSAGE_ATTACHMENTS(PROFILE_ID INTEGER, PHOTO_ID INTEGER, TAG TEXT, THUMB TEXT, ERROR TEXT)");
        queries.add("CREATE TABLE IF NOT EXISTS COUNTERS(COUNTER_TYPE INTEGER PRIMARY KEY, VALUE INTEGER)");
        queries.add("CREATE TABLE IF NOT EXISTS MESSAGES(" +
                "LOCAL_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "PROFILE_ID INTEGER, " +
                "FROM_ID INTEGER, " +
                "MESSAGE_ID INTEGER, " +
                "MESSAGE TEXT, " +
                "PUT_TIME TIMESTAMP, " +
                "UNREAD INTEGER, " +
                "VOICE_URL TEXT, " +
                "VOICE_DURATION INTEGER, " +
                "POST_ID INTEGER, " +
                "CALL_DIRECTION INTEGER, " +
                "CALL_TYPE INTEGER, " +
                "CALL_DURATION INTEGER, " +
                "CALL_STATUS INTEGER, " +
                "IS_EDITED INTEGER)");
        queries.add("CREATE TABLE IF NOT EXISTS DIALOGS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, MESSAGES_COUNT INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        queries.add("CREATE TABLE IF NOT EXISTS FRIENDS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        queries.add("CREATE TABLE IF NOT EXISTS GUESTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GUEST_TIME TIMESTAMP, INVISIBLE INTEGER, LIST_TYPE INTEGER, PRIMARY KEY(PAGE, POSITION, LIST_TYPE))");
        queries.add("CREATE TABLE IF NOT EXISTS LIKES_FOR_FEEDS(POST_ID INTEGER, IS_LIKED_BY_ME INTEGER, IS_DISLIKED_BY_ME INTEGER, PRIMARY KEY(POST_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS FAVORITES_POSTS(POST_ID INTEGER, IS_IN_FAVORITES INTEGER, PRIMARY KEY(POST_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS CREATE_POST_STATE(PROFILE_ID INTEGER, POSITION INTEGER, ITEM BLOB, PRIMARY KEY(POSITION))");

        queries.add("CREATE TABLE IF NOT EXISTS SYMPATHY(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, TYPE INTEGER, PRIMARY KEY (PAGE, POSITION))");
        queries.add("CREATE TABLE IF NOT EXISTS PHOTO_INFO(ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID INTEGER, DATA BLOB, IS_PRIMARY INTEGER, PRIMARY KEY(ID, PROFILE_ID, PHOTO_ALBUM_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS PHOTOS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ALBUM_ID, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ALBUM_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS PHOTO_ALBUMS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, DATA BLOB, PRIMARY KEY(PAGE, POSITION))");
        queries.add("CREATE TABLE IF NOT EXISTS PHOTO_COMMENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PROFILE_ID INTEGER, PHOTO_ID INTEGER, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA BLOB, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS PHOTO_VOTES(PAGE INTEGER, POSITION INTEGER, ID INTEGER, PHOTO_ID INTEGER, ALBUM_ID, DATA BLOB, PUT_TIME TIMESTAMP, PRIMARY KEY(PAGE, POSITION, PHOTO_ID, ALBUM_ID))");
        queries.add("CREATE TABLE IF NOT EXISTS photo_comments_2(id INTEGER," +
                "profile_id INTEGER, " +
                "photo_id INTEGER," +
                "album_id INTEGER," +
                "page INTEGER," +
                "position INTEGER," +
                "sender_profile_id INTEGER," +
                "txt TEXT," +
                "put_timestamp INTEGER," +
                "PRIMARY KEY(profile_id, photo_id, album_id, page, position)" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS SYSTEM_EVENTS(PAGE INTEGER, POSITION INTEGER, TXT TEXT, IMG TEXT, BTN_TXT TEXT, BTN_URL TEXT, PUT_DATE TIMESTAMP, PRIMARY KEY(PAGE, POSITION))");
        String sk1 = "CREATE TABLE IF NOT EXISTS EVENTS(PAGE INTEGER, POSITION INTEGER, ID INTEGER, EVENT_TYPE INTEGER, PROFILE_FROM_ID INTEGER, PROFILE_TO_ID INTEGER, SOURCE_ID INTEGER, PHOTO_URL TEXT, ALBUM_ID INTEGER, MESSAGE TEXT, PUT_TIME TIMESTAMP, PHOTO_USER_ID INTEGER, ANONYMOUS INTEGER, GIFT_ID INTEGER, PRIMARY KEY(PAGE, POSITION))";
        queries.add(sk1);
        queries.add("CREATE TABLE IF NOT EXISTS EVENT_PHOTOS(PHOTO_ID INTEGER, ALBUM_ID, EVENT_ID INTEGER, PRIMARY KEY(PHOTO_ID, ALBUM_ID))");

        queries.add("CREATE TABLE IF NOT EXISTS GIFTS(PAGE INTEGER, POSITION INTEGER, PROFILE_ID INTEGER, GIFT_ID INTEGER, URL TEXT, TITLE TEXT, DESCRIPTION TEXT, ANON INTEGER, PRIV, INTEGER, MSG INTEGER, VISIBLE INTEGER, USER_PROFILE_ID INTEGER, PUT_DATE TIMESTAMP, DELETED INTEGER, PRICE INTEGER, ITEM_ID INTEGER, PRIMARY KEY(PAGE, POSITION, PROFILE_ID, GIFT_ID))");

        queries.add("CREATE TABLE IF NOT EXISTS time_tracker(\n" +
                "             group_name TEXT,\n" +
                "             name TEXT,\n" +
                "             val BIGINT,\n" +
                "             PRIMARY KEY (group_name, name)\n" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS pricing(\n" +
                "             name TEXT,\n" +
                "             variant INTEGER,\n" +
                "             cost INTEGER,\n" +
                "             discount INTEGER,\n" +
                "             param INTEGER,\n" +
                "             PRIMARY KEY (name, variant)\n" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS status_comments(\n" +
                "             page INTEGER,\n" +
                "             position INTEGER,\n" +
                "             parent_profile_id INTEGER,\n" +
                "             profile_id INTEGER,\n" +
                "             id INTEGER,\n" +
                "             put_date INTEGER,\n" +
                "             text TEXT,\n" +
                "             PRIMARY KEY(page, position, parent_profile_id)\n" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS sticker_groups(\n" +
                "             id INTEGER,\n" +
                "             name TEXT\n" +
                "," +
                "              url TEXT\n" +
                "," +
                "              available INTEGER," +
                "             PRIMARY KEY(id)" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS sticker_datas(\n" +
                "             id INTEGER,\n" +
                "             group_id INTEGER," +
                "             url TEXT\n" +
                "," +
                "              PRIMARY KEY(id, group_id)" +
                ")");
        queries.add("CREATE TABLE IF NOT EXISTS history_sticker_datas(\n" +
                "             id INTEGER,\n" +
                "             group_id INTEGER," +
                "             url TEXT\n" +
                "," +
                "              PRIMARY KEY(id, group_id)" +
                ")");

        queries.add("CREATE INDEX IF NOT EXISTS LOG_TYPE_IDX ON LOGS(LOG_TYPE)");
        queries.add("CREATE INDEX IF NOT EXISTS MESSAGE_ATTACHMENTS_PROFILE_ID_IDX ON MESSAGE_ATTACHMENTS(PROFILE_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS DIALOGS_PROFILE_ID_IDX ON DIALOGS(PROFILE_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS FRIENDS_PROFILE_ID_IDX ON FRIENDS(PROFILE_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS GUESTS_PROFILE_ID_LIST_TYPE_IDX ON GUESTS(PROFILE_ID, LIST_TYPE)");
        queries.add("CREATE INDEX IF NOT EXISTS SYMPATHY_PROFILE_ID_IDX ON SYMPATHY(PROFILE_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS PHOTOS_PROFILE_ID_PHOTO_ALBUM_ID_IDX ON PHOTOS(PROFILE_ID, PHOTO_ALBUM_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS PHOTO_ALBUMS_PROFILE_ID_IDX ON PHOTO_ALBUMS(PROFILE_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS PHOTO_COMMENTS_PHOTO_ID_PHOTO_ALBUM_ID_IDX ON PHOTO_COMMENTS(PHOTO_ID, PHOTO_ALBUM_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS EVENT_ID_IDX ON EVENTS(ID)");
        queries.add("CREATE INDEX IF NOT EXISTS EVENT_PHOTO_EVENT_ID_IDX ON EVENT_PHOTOS(EVENT_ID)");
        queries.add("CREATE INDEX IF NOT EXISTS photo_comments_2_idx ON photo_comments_2(profile_id, photo_id, album_id)");

        // A statement that throws stops the loop and propagates out of the helper's open call,
        // which in setName moves the selection on to the next location.
        for (String sql : queries) {
            db.execSQL(sql);
        }
    }

    public void addOnDatabaseChangedListener(OnDatabaseChangedListener onDatabaseChangedListener){
        onDatabaseChangedListeners.add(onDatabaseChangedListener);
    }

    public void removeOnDatabaseChangedListener(OnDatabaseChangedListener onDatabaseChangedListener){
        onDatabaseChangedListeners.remove(onDatabaseChangedListener);
    }

    /**
     * A file-backed database whose file has been deleted is rebuilt, and its schema recreated,
     * before a connection is returned. For an in-memory database getDatabaseName() is null, so the
     * file check is skipped.
     */
    public TaborDatabaseConnection getWritableDatabase(){
        // getDatabaseFile opens the database to read its path, so this check opens the database as
        // a side effect.
        if (innerDatabase.getDatabaseName() != null && !innerDatabase.getDatabaseFile().exists()){
            recreateDatabase();
        }
        return innerDatabase.getWritableDatabaseConnection();
    }

    /**
     * Performs the same missing-file check as getWritableDatabase, then asks the helper for a
     * readable database.
     */
    public TaborDatabaseConnection getReadableDatabase(){
        if (innerDatabase.getDatabaseName() != null && !innerDatabase.getDatabaseFile().exists()){
            recreateDatabase();
        }
        return innerDatabase.getReadableDatabaseConnection();
    }

    /**
     * The helper's name field holds the logical name, not the file path, so passing it to setName
     * rebuilds the same key. Removing the cache entry first stops setName from returning the stale
     * helper and makes it open a new one.
     */
    private void recreateDatabase(){
        String name = innerDatabase.name;
        innerDatabaseCache.remove(name + "_" + versionName);
        setName(name);
    }

    public void setDefaultName(){
        setName("default");
    }

    /**
     * name must not be null, because isEmpty is called on it.
     */
    public void setName(String name){
        if (name.isEmpty()){
            name = "default";
        }

        // An empty name is stored under the same key as "default", so both names select the same
        // database.
        String databaseKey = name + "_" + versionName;

        if (innerDatabaseCache.containsKey(databaseKey)){
            // Selecting the database that is already active returns without notifying listeners.
            if (innerDatabase == innerDatabaseCache.get(databaseKey)) return;
            innerDatabase = innerDatabaseCache.get(databaseKey);
            for (OnDatabaseChangedListener listener : onDatabaseChangedListeners){
                listener.onDatabaseChanged(this);
            }
            return;
        }

        // Try the cache directory first, then the default database location, then an in-memory database
        try{
            // Calling getWritableDatabase right after construction forces the open, so a cache
            // directory that cannot be written fails here and triggers the next fallback instead
            // of failing later.
            innerDatabase = new InnerDatabase(context, cachePath(databaseKey), name);
            innerDatabase.getWritableDatabase();
        }catch (Exception ex){
            try{
                // Without a path separator, SQLiteOpenHelper places the file under the app's
                // default database directory.
                innerDatabase = new InnerDatabase(context, databaseKey, name);
                innerDatabase.getWritableDatabase();
            }catch (Exception ex1){
                // A null file name gives an in-memory database. It is not opened here, and its
                // contents are lost once it is closed.
                innerDatabase = new InnerDatabase(context, null, name);
            }
        }
        // Whichever variant was built, in-memory included, is cached, so later calls with the same
        // key reuse it without retrying the file locations.
        innerDatabaseCache.put(databaseKey, innerDatabase);

        for (OnDatabaseChangedListener listener : onDatabaseChangedListeners){
            listener.onDatabaseChanged(this);
        }
    }

    /**
     * Opens the selected database as a side effect.
     */
    public File getDatabaseFile(){
        return innerDatabase.getDatabaseFile();
    }

    /**
     * The key is used as part of the file name, so two names produce two separate files in the
     * cache directory.
     */
    private String cachePath(String fileName){
        return new File(context.getCacheDir(), PREFIX + fileName).getAbsolutePath();
    }

    /**
     * Passes onCreate back to the outer class and configures every connection as it opens. The
     * name field keeps the logical name given to setName, while the superclass keeps the file
     * path, or null for an in-memory database.
     */
    private final class InnerDatabase extends SQLiteOpenHelper {
        private final String name;
        InnerDatabase(Context context, String name, String nickname) {
            // The version is always 1, so onUpgrade runs only for a file whose stored version is
            // lower than 1.
            super(context, name, null, 1);
            this.name = nickname;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            TaborDatabase.this.onCreate(db);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Runs on every open, before onCreate. Turning synchronous off and keeping the
            // rollback journal in memory trade durability after a crash for write speed. A failure
            // to set the journal mode is swallowed, so that open still proceeds.
            super.onConfigure(db);

            runPragma(db, "PRAGMA synchronous=OFF");
            try {
                runPragma(db, "PRAGMA journal_mode=MEMORY");
            }catch (Exception ex) {
            }
        }

        private void runPragma(SQLiteDatabase db, String sql) {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Each call returns a new wrapper around the SQLiteDatabase that the helper keeps. Closing
         * one wrapper closes that shared database object, not just the wrapper.
         */
        TaborDatabaseConnection getWritableDatabaseConnection(){
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            return new TaborDatabaseConnection(sqLiteDatabase);
        }

        TaborDatabaseConnection getReadableDatabaseConnection(){
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            return new TaborDatabaseConnection(sqLiteDatabase);
        }

        /**
         * getPath returns the path the helper opened, which is the cache-directory file or the
         * default-location file chosen in setName.
         */
        public File getDatabaseFile(){
            String path = getWritableDatabase().getPath();
            File file = new File(path);
            return file;
        }
    }
}
