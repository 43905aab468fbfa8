/*
 * Keeps per-profile dialog rows in the dialogs table and loads each row's profile through
 * ProfileDao; a row holds a page, position, profile id, message count and list type. The main path
 * is incrementDialogMessages, run in one write session. If the profile's row already has messages,
 * its count goes up. Otherwise a new row goes after the last non-empty dialog, or at page 0
 * position 0 after page 0 is shifted down. The query and write methods lock on the shared database
 * object. Listeners are notified after writes and whenever the database reopens.
 */
package ru.dalmenix.search2.dao;

import android.util.Log;

import java.util.HashMap;

import ru.dalmenix.search2.data.DialogData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.DialogListType;

public final class DialogDataRepository extends BaseDao {
    public final ProfileDao profileRepository;
    /**
     * Pagers keyed by dialog list type; notifyDialogListeners walks over their values.
     */
    public final HashMap<DialogListType, DialogDataPager> dialogPagers = new HashMap<>();

    public DialogDataRepository(DatabaseManager database, ProfileDao profileRepository) {
        super(database);
        this.profileRepository = profileRepository;
        // Registering here means notifyDialogListeners runs each time the database is reopened.
        database.addReopenListener(this::notifyDialogListeners);
    }

    /**
     * Reads the count from the profile's All-list row. The result is 0 when there is no row, and
     * the first returned row is used when several match.
     */
    public int getMessagesCount(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("" +
                            "SELECT messages_count FROM dialogs " +
                            "WHERE profile_id = ? AND list_type = ?",
                    String.valueOf(profileId),
                    dialogListTypeToString(DialogListType.All)
            );
            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            return result;
        }
    }


    /**
     * Matches a row of the profile in any list type, unlike the other lookups, which filter on
     * list type.
     */
    public boolean hasDialogData2(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("" +
                    "SELECT 1 FROM dialogs " +
                    "WHERE profile_id = ?", String.valueOf(profileId));
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }
    }

    /**
     * Example: with the last non-empty All dialog at page 2 position 7, a profile with no row is
     * written at page 2 position 8 with a count of 1. A profile whose first All row has a count of
     * 4 gets that row written back with 5 at the same page and position.
     */
    public void incrementDialogMessages(long profileId) {
        synchronized (database) {
            Log.d("DialogDataRepository", "incrementDialogDataMessage(" + profileId + ")");
            // The inserts and the shift go through this session, which is closed in finally.
            // Listeners are notified only when the whole block completes without an exception.
            WriteSession writeSession = openSession();
            try {
            // The profile is loaded up front because the newly built rows take their profile id
            // from it.
            ProfileData profile = profileRepository.loadProfile(profileId);
            if (hasDialogData2(profileId)) {
                Log.d("DialogDataRepository", "  hasDialogData(" + profileId + ")");
                DialogListType dialogListType = DialogListType.All;
                // This can return null even though hasDialogData2 was true, because the profile
                // may have rows only in list types other than All.
                DialogData existingDialogData = getFirstDialogData(profileId, dialogListType);
                // если есть сообщения просто увеличиваем счетчик
                if (existingDialogData != null && existingDialogData.messagesCount > 0) {
                    Log.d("DialogDataRepository", "    existingDialogData.messagesCount > 0");
                    existingDialogData.messagesCount++;
                    Log.d("DialogDataRepository", "    insertDialogData(" + existingDialogData.page + ", " + existingDialogData.position + ")");
                    insertDialogData2(writeSession, existingDialogData, dialogListType);
                } else {
                    Log.d("DialogDataRepository", "    existingDialogData.messagesCount == 0");
                    DialogData lastDialogData = getLastDialogData(dialogListType);
                    deleteDialogData(profileId);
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
                        // The shift runs before the insert, so the new row at position 0 is not
                        // moved along with the existing rows.
                        shiftPositions(writeSession, dialogListType);
                    }
                    Log.d("DialogDataRepository", "    insertDialogData(" + dialogData.page + ", " + dialogData.position + ")");
                    insertDialogData2(writeSession, dialogData, dialogListType);
                }
            } else {
                Log.d("DialogDataRepository", "  !hasDialogData(" + profileId + ")");
                DialogListType dialogListType = DialogListType.All;
                DialogData lastDialogData = getLastDialogData(dialogListType);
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
                    shiftPositions(writeSession, dialogListType);
                }

                Log.d("DialogDataRepository", "  insertDialogData(" + dialogData.page + ", " + dialogData.position + ")");
                insertDialogData2(writeSession, dialogData, dialogListType);
            }
            } finally {
            writeSession.close();
            }
            notifyDialogListeners();
        }
    }

    /**
     * dialogData.profileData must be non-null because its id is read. INSERT OR REPLACE makes a
     * conflicting row be replaced instead of failing.
     */
    public void insertDialogData2(WriteSession writeSession, DialogData dialogData, DialogListType listType) {
        synchronized (database) {
            writeSession.execute("INSERT OR REPLACE INTO dialogs (page, position, profile_id, messages_count, list_type) VALUES (?, ?, ?, ?, ?)",
                    String.valueOf(dialogData.page),
                    String.valueOf(dialogData.position),
                    String.valueOf(dialogData.profileData.id),
                    String.valueOf(dialogData.messagesCount),
                    dialogListTypeToString(listType)
            );
        }
    }

    /**
     * Called after writes and from the reopen listener registered in the constructor.
     */
    public void notifyDialogListeners() {
        for (DialogDataPager pager : dialogPagers.values()) {
            pager.getClass();
            throw null;
        }
    }

    /**
     * Example: page-0 positions 0, 1 and 2 become 1001, 1002 and 1003 after the first update, then
     * 1, 2 and 3 after the second.
     */
    public void shiftPositions(WriteSession writeSession, DialogListType dialogListType) {
        synchronized (database) {
            // moves the entries of page 0 one position down through a temporary offset
            writeSession.execute("UPDATE dialogs SET position = position + 1001 " +
                            "WHERE page = ? AND position >= ? AND list_type = ?",
                    String.valueOf(0),
                    String.valueOf(0),
                    dialogListTypeToString(dialogListType)
            );
            writeSession.execute("UPDATE dialogs SET position = position - 1000 " +
                            "WHERE page = ? AND position >= ? AND list_type = ?",
                    String.valueOf(0),
                    String.valueOf(1001),
                    String.valueOf(dialogListType.ordinal())
            );
        }
    }

    /**
     * Returns the profile's earliest row in the given list by page, then position, or null if it
     * has none. Building the result also loads the profile through ProfileDao.
     */
    public DialogData getFirstDialogData(long profileId, DialogListType dialogListType) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT page, position, profile_id, messages_count " +
                    "  FROM dialogs " +
                    " WHERE profile_id = ?" +
                    " AND list_Type = ? " +
                    " ORDER BY page, position LIMIT 1", String.valueOf(profileId), dialogListTypeToString(dialogListType));
            DialogData result = null;
            if (cursor.moveToNext()) {
                result = new DialogData();
                result.page = cursor.getInt(0);
                result.position = cursor.getInt(1);
                result.profileData = profileRepository.loadProfile(cursor.getLong(2));
                result.messagesCount = cursor.getInt(3);
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Supplies the page and position that incrementDialogMessages appends after, skipping rows
     * with a zero count. The sort is page ascending and position descending, so with non-empty
     * rows at (0,3) and (1,5) it returns (0,3). It returns null when no non-empty row exists.
     */
    public DialogData getLastDialogData(DialogListType dialogListType) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT page, position, profile_id, messages_count " +
                    "  FROM dialogs " +
                    " WHERE list_Type = ?" +
                    " AND messages_count <> 0 " +
                    " ORDER BY page, position DESC LIMIT 1", dialogListTypeToString(dialogListType));
            DialogData result = null;
            if (cursor.moveToNext()) {
                result = new DialogData();
                result.page = cursor.getInt(0);
                result.position = cursor.getInt(1);
                result.profileData = profileRepository.loadProfile(cursor.getLong(2));
                result.messagesCount = cursor.getInt(3);
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Removes the profile's rows in every list type, then notifies listeners.
     */
    public void deleteDialogData(long profileId) {
        synchronized (database) {
            execute("DELETE FROM DIALOGS WHERE PROFILE_ID = ?", String.valueOf(profileId));
            notifyDialogListeners();
        }
    }

    /**
     * The parameter named database is the write session, while the lock is still taken on the
     * field. Unlike deleteDialogData, this does not notify listeners.
     */
    public void deleteDialogPage(WriteSession database, int page, DialogListType listType) {
        synchronized (this.database) {
            database.execute("DELETE FROM DIALOGS WHERE PAGE = ? AND LIST_TYPE = ?",
                    String.valueOf(page), dialogListTypeToString(listType));
        }
    }

    public final class DialogDataPager {

    }
}
