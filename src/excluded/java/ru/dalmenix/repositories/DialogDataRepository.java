package ru.dalmenix.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.dalmenix.structures.DialogData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.DialogListType;

/**
 * Dialog rows in the dialogs table, ordered by page and then position within each list type.
 * Paging data sources read from it, and every change invalidates them.
 */
public class DialogDataRepository extends SqlRepository {

    private static final String LOG_TAG = "DialogDataRepository";

    private final ProfileDataRepository profileDataRepository;

    public DialogDataRepository(TaborDatabase taborDatabase, ProfileDataRepository profileDataRepository) {
        super(taborDatabase);
        this.profileDataRepository = profileDataRepository;
        // Any database change invalidates every data source handed out so far.
        taborDatabase.addOnDatabaseChangedListener(database -> DialogDataRepository.this.invalidate());
    }

    /**
     * One page of one list type in position order. Each row triggers a separate profile lookup.
     */
    public List<DialogData> queryDialogsAtPage(int page, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT page, position, profile_id, messages_count  " +
                            " FROM dialogs " +
                            " WHERE page = ? AND list_Type = ? " +
                            " ORDER BY page, position",
                    param(page),
                    param(dialogListType)
            );
            ArrayList<DialogData> dialogData = new ArrayList<>();
            while (cursor.moveToNext()) {
                DialogData dialog = new DialogData();
                dialog.page = cursor.getInt(0);
                dialog.position = cursor.getInt(1);
                dialog.profileData = profileDataRepository.queryProfileData(cursor.getLong(2));
                dialog.messagesCount = cursor.getInt(3);
                dialogData.add(dialog);
            }
            cursor.close();

            return dialogData;
        }
    }

    public void insertDialogDataList(List<DialogData> dialogDataList, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            final Transaction transaction = beginTransaction();
            insertDialogDataList(transaction, dialogDataList, dialogListType);
            invalidate();
        }
    }

    /**
     * Deletes the page's rows first, so rows absent from the new list disappear. The delete and
     * the inserts share one transaction.
     */
    public void insertDialogDataList(int page, List<DialogData> dialogDataList, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            final Transaction transaction = beginTransaction();
            removePage(transaction, page, dialogListType);
            insertDialogDataList(transaction, dialogDataList, dialogListType);
            transaction.close();
        }
    }

    /**
     * Removes the profile's rows from every list type.
     */
    public void removeDialogData(long profileId) {
        synchronized (taborDatabase) {
            execQuery(
                    "DELETE FROM DIALOGS WHERE PROFILE_ID = ?",
                    param(profileId)
            );
            invalidate();
        }
    }

    public void setDialogDataAsRead(long profileId, boolean isStopHere) {
    }

    /**
     * MAX over no rows yields one NULL row, which is read as 0. The same holds for the two MAX
     * queries below.
     */
    private int queryMessagesCount(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT MAX(messages_count) FROM dialogs WHERE profile_id = ?",
                    param(profileId)
            );
            int count = 0;
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }
    }

    private int queryLastPage(@NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            int page = 0;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT MAX(page) FROM dialogs WHERE list_type = ?",
                    param(dialogListType)
            );
            if (cursor.moveToNext()) {
                page = cursor.getInt(0);
            }
            cursor.close();
            return page;
        }
    }

    private int queryLastPosition(int page, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            int position = 0;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT MAX(position) FROM dialogs WHERE page = ? AND list_type = ?",
                    param(page),
                    param(dialogListType)
            );
            if (cursor.moveToNext()) {
                position = cursor.getInt(0);
            }
            cursor.close();
            return position;
        }
    }

    private void moveDialogsUp(Transaction transaction, int page, int position, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            transaction.execQuery(
                    "UPDATE dialogs SET position = position - 1001 WHERE page = ? AND position >= ? AND list_type = ?",
                    param(page),
                    param(position),
                    param(dialogListType)
            );
            transaction.execQuery(
                    "UPDATE dialogs SET position = position + 1000 WHERE page = ? AND position >= ? AND list_type = ?",
                    param(page),
                    param(position - 1001),
                    param(dialogListType)
            );
        }
    }

    /**
     * Shifts rows at or after position down by one. Rows first jump past every unshifted row
     * (+1001), then come back (-1000). This way no row passes through a position another row still
     * holds. Example: positions 0,1,2 become 1001,1002,1003, then 1,2,3.
     */
    private void moveDialogsDown(Transaction transaction, int page, int position, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            transaction.execQuery(
                    "UPDATE dialogs SET position = position + 1001 WHERE page = ? AND position >= ? AND list_type = ?",
                    param(page),
                    param(position),
                    param(dialogListType)
            );
            transaction.execQuery(
                    "UPDATE dialogs SET position = position - 1000 WHERE page = ? AND position >= ? AND list_type = ?",
                    param(page),
                    param(position + 1001),
                    param(dialogListType)
            );
        }
    }

    /**
     * Counts one more incoming message from profileId in the All list. An unread row is updated in
     * place. Otherwise the row goes right after the last unread row, or to page 0 position 0 when
     * none is unread.
     */
    public void incrementDialogDataMessage(long profileId) {
        synchronized (taborDatabase) {
            Log.d(LOG_TAG, "incrementDialogDataMessage(" + profileId + ")");
            final Transaction transaction = beginTransaction();

            ProfileData profileData = profileDataRepository.queryProfileData(profileId);

            // hasDialogData looks at every list type, but queryDialogData only at All, so
            // existingDialogData can still be null here.
            if (hasDialogData(profileId)) {
                Log.d(LOG_TAG, "  hasDialogData(" + profileId + ")");
                DialogData existingDialogData = queryDialogData(profileId, DialogListType.All);
                if (existingDialogData == null || existingDialogData.messagesCount <= 0) {
                    Log.d(LOG_TAG, "    existingDialogData.messagesCount == 0");
                    DialogData lastDialogData = queryLastUnread(DialogListType.All);

                    // Deletes the profile's rows from every list type, not only All.
                    removeDialogData(profileId);
                    DialogData newDialogData = new DialogData();
                    newDialogData.profileData = profileData;
                    newDialogData.messagesCount = 1;
                    if (lastDialogData != null) {
                        Log.d(LOG_TAG, "      lastDialogData != null");
                        newDialogData.page = lastDialogData.page;
                        // Example: the last unread row at page 0 position 7 gives the new row page
                        // 0 position 8.
                        newDialogData.position = lastDialogData.position + 1;
                    } else {
                        Log.d(LOG_TAG, "      lastDialogData == null");
                        newDialogData.page = 0;
                        newDialogData.position = 0;
                        // Frees position 0 on page 0 by moving every All row on that page down
                        // one.
                        moveDialogsDown(transaction, 0, 0, DialogListType.All);
                    }
                    Log.d(LOG_TAG, "    insertDialogData(" + newDialogData.page + ", " + newDialogData.position + ")");
                    insertDialogData(transaction, newDialogData, DialogListType.All);
                } else {
                    Log.d(LOG_TAG, "    existingDialogData.messagesCount > 0");
                    // Written back at the same page and position with the incremented count.
                    existingDialogData.messagesCount++;
                    Log.d(LOG_TAG, "    insertDialogData(" + existingDialogData.page + ", " + existingDialogData.position + ")");
                    insertDialogData(transaction, existingDialogData, DialogListType.All);
                }
            } else {
                Log.d(LOG_TAG, "  !hasDialogData(" + profileId + ")");
                final DialogData lastDialogData = queryLastUnread(DialogListType.All);
                DialogData newDialogData = new DialogData();
                newDialogData.profileData = profileData;
                newDialogData.messagesCount = 1;
                if (lastDialogData != null) {
                    Log.d(LOG_TAG, "    lastDialogData != null");
                    newDialogData.page = lastDialogData.page;
                    newDialogData.position = lastDialogData.position + 1;
                } else {
                    Log.d(LOG_TAG, "    lastDialogData == null");
                    newDialogData.page = 0;
                    newDialogData.position = 0;
                    moveDialogsDown(transaction, 0, 0, DialogListType.All);
                }
                Log.d(LOG_TAG, "  insertDialogData(" + newDialogData.page + ", " + newDialogData.position + ")");
                insertDialogData(transaction, newDialogData, DialogListType.All);
            }
            // Closed before invalidating, so data sources reload after these writes.
            transaction.close();
            invalidate();
        }
    }

    /**
     * Matches the profile in any list type.
     */
    public boolean hasDialogData(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT 1 FROM dialogs WHERE profile_id = ?",
                    param(profileId)
            );
            boolean hasDialogData = cursor.moveToFirst();
            cursor.close();

            return hasDialogData;
        }
    }

    /**
     * The profile's earliest row in the list by page and position, or null.
     */
    private DialogData queryDialogData(long profileId, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            DialogData dialogData = null;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT page, position, profile_id, messages_count  " +
                            " FROM dialogs " +
                            " WHERE profile_id = ? AND list_Type = ? " +
                            " ORDER BY page, position LIMIT 1",
                    param(profileId),
                    param(dialogListType)
            );
            if (cursor.moveToNext()) {
                dialogData = new DialogData();
                dialogData.page = cursor.getInt(0);
                dialogData.position = cursor.getInt(1);
                dialogData.profileData = profileDataRepository.queryProfileData(cursor.getLong(2));
                dialogData.messagesCount = cursor.getInt(3);
            }
            cursor.close();

            return dialogData;
        }
    }

    /**
     * The earliest row with no messages, or null.
     */
    private DialogData queryFirstRead(@NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            DialogData dialogData = null;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT page, position, profile_id, messages_count  " +
                            " FROM dialogs " +
                            " WHERE list_Type = ? AND messages_count = 0 " +
                            " ORDER BY page, position " +
                            " LIMIT 1",
                    param(dialogListType)
            );
            if (cursor.moveToNext()) {
                dialogData = new DialogData();
                dialogData.page = cursor.getInt(0);
                dialogData.position = cursor.getInt(1);
                dialogData.profileData = profileDataRepository.queryProfileData(cursor.getLong(2));
                dialogData.messagesCount = cursor.getInt(3);
            }
            cursor.close();

            return dialogData;
        }
    }

    /**
     * Sorts pages ascending but positions descending. This picks the highest-position unread row
     * on the lowest page that has one.
     */
    private DialogData queryLastUnread(@NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            DialogData dialogData = null;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT page, position, profile_id, messages_count  " +
                            " FROM dialogs " +
                            " WHERE list_Type = ? AND messages_count <> 0 " +
                            " ORDER BY page, position DESC" +
                            " LIMIT 1",
                    param(dialogListType)
            );
            if (cursor.moveToNext()) {
                dialogData = new DialogData();
                dialogData.page = cursor.getInt(0);
                dialogData.position = cursor.getInt(1);
                dialogData.profileData = profileDataRepository.queryProfileData(cursor.getLong(2));
                dialogData.messagesCount = cursor.getInt(3);
            }
            cursor.close();

            return dialogData;
        }
    }

    private void insertDialogDataList(Transaction transaction, List<DialogData> dialogDataList, @NonNull DialogListType dialogListType) {
        for (DialogData dialogData : dialogDataList) {
            insertDialogData(transaction, dialogData, dialogListType);
        }
    }

    /**
     * dialogData.profileData must be set, because its id is stored as profile_id.
     */
    private void insertDialogData(Transaction transaction, DialogData dialogData, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            transaction.execQuery(
                    "INSERT OR REPLACE INTO dialogs (page, position, profile_id, messages_count, list_type) VALUES (?, ?, ?, ?, ?)",
                    param(dialogData.page),
                    param(dialogData.position),
                    param(dialogData.profileData.id),
                    param(dialogData.messagesCount),
                    param(dialogListType)
            );
        }
    }

    private void removeDialogData(Transaction transaction, long profileId, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            transaction.execQuery(
                    "DELETE FROM dialogs WHERE profile_id = ? AND list_type = ?",
                    param(profileId),
                    param(dialogListType)
            );
        }
    }

    private void removePage(Transaction transaction, int page, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            transaction.execQuery(
                    "DELETE FROM DIALOGS WHERE PAGE = ? AND LIST_TYPE = ?",
                    param(page),
                    param(dialogListType)
            );
        }
    }

    /**
     * Uses its own transaction, then invalidates the data sources.
     */
    public void removePage(int page, @NonNull DialogListType dialogListType) {
        synchronized (taborDatabase) {
            final Transaction transaction = beginTransaction();
            removePage(transaction, page, dialogListType);
            transaction.close();
            invalidate();
        }
    }

    /**
     * Looks only at the All list and returns 0 when no row exists.
     */
    public int findDialogMessagesCount(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT messages_count FROM dialogs WHERE profile_id = ? AND list_type = ?",
                    param(profileId),
                    param(DialogListType.All)
            );
            int messages = 0;
            if (cursor.moveToFirst()){
                messages = cursor.getInt(0);
            }
            cursor.close();
            return messages;
        }
    }

    /**
     * One factory per list type, kept as long as the repository, so invalidate() reaches every
     * data source created.
     */
    private final HashMap<DialogListType, DialogDataSourceFactory> dialogListTypeToFactory = new HashMap<>();

    public DataSource.Factory<Integer, DialogData> dialogsDataSourceFactory(DialogListType dialogListType) {
        DialogDataSourceFactory factory = dialogListTypeToFactory.get(dialogListType);
        if (!dialogListTypeToFactory.containsKey(dialogListType)) {
            factory = new DialogDataSourceFactory(dialogListType);
            dialogListTypeToFactory.put(dialogListType, factory);
        }
        return factory;
    }

    private void invalidate() {
        for (DialogDataSourceFactory factory : dialogListTypeToFactory.values()) {
            factory.invalidate();
        }
    }

    /**
     * Remembers the sources it creates so one database change can invalidate them all.
     */
    private class DialogDataSourceFactory extends DataSource.Factory<Integer, DialogData> {

        private final ArrayList<WeakReference<DialogDataSource>> dataSources = new ArrayList<>();
        private final DialogListType dialogListType;

        private DialogDataSourceFactory(DialogListType dialogListType) {
            this.dialogListType = dialogListType;
        }

        @Override
        public DataSource<Integer, DialogData> create() {
            DialogDataSource dataSource = new DialogDataSource(dialogListType);
            // Weak so that discarded sources can be collected. invalidate() prunes the cleared
            // references.
            dataSources.add(new WeakReference<>(dataSource));
            return dataSource;
        }

        public void invalidate() {
            Iterator<WeakReference<DialogDataSource>> iter = dataSources.iterator();
            while (iter.hasNext()) {
                DialogDataSource dataSource = iter.next().get();
                if (dataSource != null) {
                    dataSource.invalidate();
                } else {
                    iter.remove();
                }
            }
        }
    }

    private class DialogDataSource extends PositionalDataSource<DialogData> {

        private final DialogListType dialogListType;

        private DialogDataSource(DialogListType dialogListType) {
            this.dialogListType = dialogListType;
        }

        /**
         * COUNT(*) always returns exactly one row, so moveToFirst needs no check.
         */
        private int computeCount() {
            synchronized (taborDatabase) {
                TaborDatabaseCursor cursor = selectQuery(
                        "SELECT COUNT(*) " +
                                " FROM DIALOGS " +
                                " WHERE LIST_TYPE = ?",
                        param(dialogListType)
                );
                cursor.moveToFirst();
                int countItems = cursor.getInt(0);
                cursor.close();
                return countItems;
            }
        }

        /**
         * SQLite "LIMIT offset, count": skips startPosition rows and returns up to loadCount. The
         * offset indexes the whole list in page and position order.
         */
        private List<DialogData> loadRangeInternal(int startPosition, int loadCount) {
            synchronized (taborDatabase) {
                TaborDatabaseCursor cursor = selectQuery(
                        "SELECT PAGE, POSITION, PROFILE_ID, MESSAGES_COUNT " +
                                " FROM DIALOGS " +
                                " WHERE LIST_TYPE = ? " +
                                " ORDER BY PAGE, POSITION " +
                                " LIMIT ?, ?",
                        param(dialogListType),
                        param(startPosition),
                        param(loadCount)
                );
                ArrayList<DialogData> dialogData = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DialogData dialog = new DialogData();
                    dialog.page = cursor.getInt(0);
                    dialog.position = cursor.getInt(1);
                    dialog.profileData = profileDataRepository.queryProfileData(cursor.getLong(2));
                    dialog.messagesCount = cursor.getInt(3);
                    dialogData.add(dialog);
                }
                cursor.close();

                return dialogData;
            }
        }

        @Override
        public void loadInitial(@NonNull PositionalDataSource.LoadInitialParams params, @NonNull PositionalDataSource.LoadInitialCallback<DialogData> callback) {
            // Count and first range are read under one lock so totalCount matches the loaded rows.
            // The PositionalDataSource helpers fit the requested start and size to totalCount.
            synchronized (taborDatabase) {
                int totalCount = computeCount();
                int position = computeInitialLoadPosition(params, totalCount);
                int loadSize = computeInitialLoadSize(params, position, totalCount);
                callback.onResult(loadRangeInternal(position, loadSize), position, totalCount);
            }
        }

        @Override
        public void loadRange(@NonNull PositionalDataSource.LoadRangeParams params, @NonNull PositionalDataSource.LoadRangeCallback<DialogData> callback) {
            // Does not recount. If the table changed since the initial load, the database listener
            // invalidates this source.
            callback.onResult(loadRangeInternal(params.startPosition, params.loadSize));
        }
    }

}
