/*
 * Writes a batch of call-history entries into CALL_HISTORY through the coordinator's writable
 * database while a transaction is held open on the given connection. Each entry is keyed by its
 * ID, with the call time in epoch milliseconds and the whole object Java-serialized by
 * BaseDao.serialize.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;

import java.util.List;

import ru.dalmenix.search2.data.CallHistoryData;

public final class CallHistoryInsertTask implements DatabaseManager.DatabaseAction {
    public final List<CallHistoryData> calls;
    public final ProfileSyncCoordinator profileSyncCoordinator;

    public CallHistoryInsertTask(List<CallHistoryData> calls, ProfileSyncCoordinator profileSyncCoordinator) {
        this.calls = calls;
        this.profileSyncCoordinator = profileSyncCoordinator;
    }

    @Override
    public void run(@NonNull DatabaseWrapper connection) {
        connection.beginTransaction();
        for (CallHistoryData call : calls) {
            // OR IGNORE skips an entry whose ID is already stored, so the data stored earlier is
            // kept and not updated.
            profileSyncCoordinator.database.openWritable().execute("INSERT OR IGNORE INTO CALL_HISTORY(ID, PUT_DATE, DATA) \n" +
                            "VALUES(?, ?, ?)",
                    call.getId(), call.getDateTime().getMillis(), BaseDao.serialize(call));
        }
        connection.setSuccessful();
        connection.endTransaction();
    }
}
