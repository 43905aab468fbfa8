package app.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.dalmenix.search2.data.DialogData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.DialogListType;

/**
 * Dialog rows are grouped by list_type and ordered by page, then position. Every mutating method
 * below invalidates the paged sources, so lists reload from the table.
 */
public class DialogRepository extends BaseRepository {
    private final HashMap<DialogListType, DialogDataSourceFactory> factories = new HashMap<>();
    private final ProfileDao profileRepository;

    public DialogRepository(DatabaseManager database, ProfileDao profileRepository) {
        super(database);
        this.profileRepository = profileRepository;
        // This registers a second listener on top of the one in the base constructor. Any database
        // change invalidates all paged sources.
        database.addListener(db -> handleDatabaseChange(db));
    }

    private void insertDialog(Transaction transaction, DialogData dialogData, DialogListType listType) {
        synchronized (database) {
            // A row that conflicts with the table's unique constraint is replaced rather than
            // duplicated.
            transaction.execute(
                "INSERT OR REPLACE INTO dialogs (page, position, profile_id, messages_count, list_type) VALUES (?, ?, ?, ?, ?)",
                intToString(dialogData.page),
                intToString(dialogData.position),
                longToString(dialogData.profileData.id),
                intToString(dialogData.messagesCount),
                dialogListTypeToString(listType)
            );
        }
    }

    private void insertDialogs(Transaction transaction, List<DialogData> dialogDataList, DialogListType listType) {
        for(DialogData dialogData : dialogDataList) {
            insertDialog(transaction, dialogData, listType);
        }
    }

    private void invalidateFactories() {
        for(DialogDataSourceFactory factory : factories.values()) {
            factory.invalidateSources();
        }
    }

    private void handleDatabaseChange(DatabaseManager db) {
        invalidateFactories();
    }

    // Moves entries at or after the given position one slot further, going through a temporary offset
    private void shiftPositions(Transaction transaction, int page, int position, DialogListType listType) {
        synchronized (database) {
            // The first step moves every affected row far past the range. The second step brings
            // back only those rows, for a net shift of one. For example, positions 0,1,2 become
            // 1001,1002,1003 and then 1,2,3. Rows before the position never reach 1001 or more, so
            // the second step cannot touch them. Positions on a page are expected to stay below
            // the offset.
            transaction.execute("UPDATE dialogs SET position = position + 1001 WHERE page = ? AND position >= ? AND list_type = ?",
                    intToString(page),
                    intToString(position),
                    dialogListTypeToString(listType)
            );
            transaction.execute("UPDATE dialogs SET position = position - 1000 WHERE page = ? AND position >= ? AND list_type = ?",
                    intToString(page),
                    intToString(position + 1001),
                    dialogListTypeToString(listType)
            );
        }
    }

    @Nullable
    private DialogData findDialogByProfile(long profileId, DialogListType listType) {
        DialogData dialogData = null;
        synchronized (database) {
            SafeCursor cursor = query("SELECT page, position, profile_id, messages_count " +
                            "  FROM dialogs " +
                            " WHERE profile_id = ? AND list_Type = ? " +
                            " ORDER BY page, position " +
                            "LIMIT 1",
                    longToString(profileId),
                    dialogListTypeToString(listType)
            );

            if (cursor.moveToNext()) {
                dialogData = new DialogData();
                dialogData.page = cursor.getInt(0);
                dialogData.position = cursor.getInt(1);
                dialogData.profileData = profileRepository.loadProfile(cursor.getLong(2));
                dialogData.messagesCount = cursor.getInt(3);
            }
            cursor.close();
        }
        return dialogData;
    }

    @Nullable
    private DialogData findLastDialog(DialogListType listType) {
        DialogData dialogData = null;
        synchronized (database) {
            SafeCursor cursor = query("SELECT page, position, profile_id, messages_count " +
                    "  FROM dialogs " +
                    " WHERE list_Type = ? AND messages_count <> 0 " +
                    " ORDER BY page, position DESC " +
                    "LIMIT 1",
                    dialogListTypeToString(listType)
            );

            if (cursor.moveToNext()) {
                dialogData = new DialogData();
                dialogData.page = cursor.getInt(0);
                dialogData.position = cursor.getInt(1);
                dialogData.profileData = profileRepository.loadProfile(cursor.getLong(2));
                dialogData.messagesCount = cursor.getInt(3);
            }
            cursor.close();
        }
        return dialogData;
    }

    private void deleteByPage(Transaction transaction, int page, DialogListType listType) {
        synchronized (database) {
            transaction.execute("DELETE FROM DIALOGS WHERE PAGE = ? AND LIST_TYPE = ?", intToString(page), dialogListTypeToString(listType));
        }
    }

    /**
     * Only the All list is consulted. A profile without a row counts 0.
     */
    public int countMessages(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT messages_count FROM dialogs WHERE profile_id = ? AND list_type = ?",
                    longToString(profileId),
                    dialogListTypeToString(DialogListType.All));

            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            return result;
        }
    }

    /**
     * This checks every list type, not only All.
     */
    public boolean hasDialog(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT 1 FROM dialogs WHERE profile_id = ?",
                longToString(profileId)
            );

            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }
    }

    /**
     * When the profile already has a non-zero count in All, the count is raised in place.
     * Otherwise, any rows for the profile are dropped and a new row with count 1 goes after the
     * row from findLastDialog. If there is no such row, it goes at page 0, position 0. The whole
     * sequence runs under the database lock.
     */
    public void incrementMessageCount(long profileId) {
        synchronized (database) {
            Log.d("DialogDataRepository", "incrementDialogDataMessage(" + profileId + ")");

            // Reads between here and close go through query, not through this transaction. Only
            // the insert and shift statements run inside it.
            Transaction transaction = newTransaction();
            ProfileData profile = profileRepository.loadProfile(profileId);
            if (hasDialog(profileId)) {
                Log.d("DialogDataRepository", "  hasDialogData(" + profileId + ")");
                DialogListType listType = DialogListType.All;
                DialogData existingDialogData = findDialogByProfile(profileId, listType);
                // existingDialogData is null when the profile has rows only in other lists. That
                // case takes the else branch, as a zero count does.
                if (existingDialogData != null && existingDialogData.messagesCount > 0) {
                    Log.d("DialogDataRepository", "    existingDialogData.messagesCount > 0");
                    existingDialogData.messagesCount++;
                    Log.d("DialogDataRepository", "    insertDialogData(" + existingDialogData.page + ", " + existingDialogData.position + ")");
                    insertDialog(transaction, existingDialogData, listType);
                } else {
                    Log.d("DialogDataRepository", "    existingDialogData.messagesCount == 0");
                    DialogData lastDialogData = findLastDialog(listType);
                    // This removes the profile from every list type. It runs through execute, not
                    // the open transaction object, and invalidates sources on its own.
                    deleteByProfile(profileId);
                    DialogData dialogData = new DialogData();
                    dialogData.profileData = profile;
                    dialogData.messagesCount = 1;
                    if (lastDialogData != null) {
                        Log.d("DialogDataRepository", "      lastDialogData != null");
                        dialogData.page = lastDialogData.page;
                        dialogData.position = lastDialogData.position + 1;
                    } else {
                        Log.d("DialogDataRepository", "      lastDialogData == null");
                        dialogData.page = 0;
                        dialogData.position = 0;
                        // Page 0 moves down one slot, so the new dialog takes slot 0 without
                        // overwriting the current first row.
                        shiftPositions(transaction, 0, 0, listType);
                    }
                    Log.d("DialogDataRepository", "    insertDialogData(" + dialogData.page + ", " + dialogData.position + ")");
                    insertDialog(transaction, dialogData, listType);
                }
            } else {
                Log.d("DialogDataRepository", "  !hasDialogData(" + profileId + ")");
                DialogListType listType = DialogListType.All;
                DialogData lastDialogData = findLastDialog(listType);
                DialogData dialogData = new DialogData();
                dialogData.profileData = profile;
                dialogData.messagesCount = 1;
                if (lastDialogData != null) {
                    Log.d("DialogDataRepository", "    lastDialogData != null");
                    dialogData.page = lastDialogData.page;
                    dialogData.position = lastDialogData.position + 1;
                } else {
                    Log.d("DialogDataRepository", "    lastDialogData == null");
                    dialogData.page = 0;
                    dialogData.position = 0;
                    shiftPositions(transaction, 0, 0, listType);
                }
                Log.d("DialogDataRepository", "  insertDialogData(" + dialogData.page + ", " + dialogData.position + ")");
                insertDialog(transaction, dialogData, listType);
            }
            // Sources are invalidated only after the commit, so they reload the written rows.
            transaction.close();
            invalidateFactories();
        }
    }

    public void replacePage(int page, List<DialogData> dialogDataList, DialogListType listType) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            // The page's old rows go first, so entries absent from the new list do not remain.
            // Delete and insert share one transaction.
            deleteByPage(transaction, page, listType);
            insertDialogs(transaction, dialogDataList, listType);
            transaction.close();
        }
    }

    public void insertList(List<DialogData> dialogDataList, DialogListType listType) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            insertDialogs(transaction, dialogDataList, listType);
            transaction.close();
            invalidateFactories();
        }
    }

    public List<DialogData> getPage(int page, DialogListType listType) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT page, position, profile_id, messages_count " +
                    "  FROM dialogs " +
                    " WHERE page = ? AND list_Type = ? " +
                    " ORDER BY page, position",
                    intToString(page),
                    dialogListTypeToString(listType)
            );

            ArrayList<DialogData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                DialogData data = new DialogData();
                data.page = cursor.getInt(0);
                data.position = cursor.getInt(1);
                data.profileData = profileRepository.loadProfile(cursor.getLong(2));
                data.messagesCount = cursor.getInt(3);
                result.add(data);
            }
            cursor.close();
            return result;
        }
    }

    public void deleteByProfile(long profileId) {
        synchronized (database) {
            execute("DELETE FROM DIALOGS WHERE PROFILE_ID = ?", longToString(profileId));
            invalidateFactories();
        }
    }

    /**
     * A dialog counts as read when its messages_count is 0. Marking it unread gives a read row a
     * count of 1 and leaves a counted row as it is.
     */
    public void setDialogUnread(long profileId, boolean unread) {
        synchronized (database) {
            if (unread) {
                execute("UPDATE DIALOGS SET MESSAGES_COUNT = ? WHERE PROFILE_ID = ? AND MESSAGES_COUNT = ?",
                        intToString(1), longToString(profileId), intToString(0));
            } else {
                execute("UPDATE DIALOGS SET MESSAGES_COUNT = ? WHERE PROFILE_ID = ?", intToString(0), longToString(profileId));
            }
            invalidateFactories();
        }
    }

    public void deletePage(int page, DialogListType listType) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            deleteByPage(transaction, page, listType);
            transaction.close();
            invalidateFactories();
        }
    }

    public void onOnlineStatusChanged(long profileId, boolean isOnline) {

    }

    /**
     * Builds paged sources for one list type. It holds them only weakly, so sources the paging
     * library drops can be collected.
     */
    private class DialogDataSourceFactory extends DataSource.Factory<Integer, DialogData> {
        private DialogListType listType;
        private ArrayList<WeakReference<DialogPositionalDataSource>> sources;

        @Override
        public DataSource<Integer, DialogData> create() {
            final DialogPositionalDataSource source = new DialogPositionalDataSource(listType);
            sources.add(new WeakReference<>(source));
            return source;
        }

        public void invalidateSources() {
            Iterator<WeakReference<DialogPositionalDataSource>> iterator = sources.iterator();
            // Live sources are invalidated, and cleared references are pruned through the iterator
            // so the list is not modified during iteration.
            while (iterator.hasNext()) {
                DialogPositionalDataSource source = iterator.next().get();
                if (source != null) {
                    source.invalidate();
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * A row index is the offset within one list type, ordered by page, then position.
     */
    private class DialogPositionalDataSource extends PositionalDataSource<DialogData> {
        private final DialogListType listType;

        private DialogPositionalDataSource(DialogListType listType) {
            this.listType = listType;
        }

        private int countRows() {
            synchronized (database) {
                SafeCursor cursor = query("SELECT COUNT(*) FROM DIALOGS WHERE LIST_TYPE = ?", dialogListTypeToString(listType));
                cursor.moveToFirst();
                int result = cursor.getInt(0);
                cursor.close();
                return result;
            }
        }

        private List<DialogData> loadRows(int startPosition, int loadSize) {
            synchronized (database) {
                // "LIMIT ?, ?" takes the offset first and the count second. Start 40 with size 20
                // returns indexes 40 to 59.
                SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID, MESSAGES_COUNT FROM DIALOGS WHERE LIST_TYPE = ? ORDER BY PAGE, POSITION LIMIT ?, ?",
                        dialogListTypeToString(listType),
                        intToString(startPosition),
                        intToString(loadSize)
                );

                ArrayList<DialogData> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DialogData data = new DialogData();
                    data.page = cursor.getInt(0);
                    data.position = cursor.getInt(1);
                    data.profileData = profileRepository.loadProfile(cursor.getLong(2));
                    data.messagesCount = cursor.getInt(3);
                    result.add(data);
                }
                cursor.close();

                return result;
            }
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<DialogData> callback) {
            // Count and load happen under one lock, so the rows match totalRowCount. The paging
            // library rejects an initial result that is inconsistent with the total.
            synchronized (database) {
                int totalRowCount = countRows();
                int startPosition = computeInitialLoadPosition(params, totalRowCount);
                int loadSize = computeInitialLoadSize(params, startPosition, totalRowCount);
                callback.onResult(loadRows(startPosition, loadSize), startPosition, totalRowCount);
            }
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<DialogData> callback) {
            // This runs without the count. Rows that shift between loads are handled by
            // invalidation, which makes the factory create a new source.
            callback.onResult(loadRows(params.startPosition, params.loadSize));
        }
    }
}
