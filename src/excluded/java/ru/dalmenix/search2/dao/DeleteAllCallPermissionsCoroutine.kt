/*
 * Deletes every call-permission row of one list type, matched by the enum ordinal as text, under
 * the database lock, then notifies the DAO's listeners.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.enums.CallPermissionsListType

class DeleteAllCallPermissionsCoroutine internal constructor(
    private val dao: CallPermissionsDao,
    private val type: CallPermissionsListType
) {
    fun run() {
        synchronized(dao.database) {
            dao.database.openWritable()
                .execute("DELETE FROM CALL_PERMISSIONS WHERE TYPE = ?", arrayOf(type.ordinal.toString()))
        }
        dao.notifyListeners()
    }
}
