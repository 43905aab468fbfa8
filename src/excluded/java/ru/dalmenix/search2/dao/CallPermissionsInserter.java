/*
 * Writes a batch of call permission records into CALL_PERMISSIONS as one database action, inside a
 * transaction that the caller passes in. Each row stores the id, the timestamp in milliseconds,
 * the list type and direction as enum ordinals, the serialized record and the profile id.
 */
package ru.dalmenix.search2.dao;

import java.io.Serializable;
import java.util.List;

import ru.dalmenix.search2.data.CallPermissionData;

public final class CallPermissionsInserter implements DatabaseManager.DatabaseAction {
    public final List callPermissions;
    public final CommentsRepository database;

    public CallPermissionsInserter(List callPermissions, CommentsRepository database) {
        this.callPermissions = callPermissions;
        this.database = database;
    }

    @Override
    public final void run(DatabaseWrapper action) {
        // The transaction commits only if setSuccessful runs before endTransaction, and that
        // happens only after every item has been inserted.
        action.beginTransaction();
        for (CallPermissionData item : (List<CallPermissionData>) callPermissions) {
            // INSERT OR REPLACE means a record whose id is already stored overwrites the older row
            // instead of failing.
            database.database.openWritable().execute(
                    "INSERT OR REPLACE INTO CALL_PERMISSIONS(ID, PUT_DATE, TYPE, DIR, DATA, PROFILE_ID) \n" +
                            "VALUES(?, ?, ?, ?, ?, ?)",
                    new Serializable[]{item.getId(), item.getDateTime().getMillis(), item.getListType().ordinal(), item.getDirectionType().ordinal(), BaseDao.serialize(item), item.getProfileId()});
        }
        action.setSuccessful();
        action.endTransaction();
    }
}
