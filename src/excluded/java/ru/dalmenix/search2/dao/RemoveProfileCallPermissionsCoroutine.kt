/*
 * Deletes all call-permission rows belonging to one profile id, holding the database lock while
 * writing.
 */
package ru.dalmenix.search2.dao

class RemoveProfileCallPermissionsCoroutine internal constructor(
    private val dao: CallPermissionsDao,
    private val profileId: Long,
) {
    fun run() {
        synchronized(dao.database) {
            dao.database.openWritable()
            dao.database.openWritable()
                .execute("DELETE FROM CALL_PERMISSIONS \nWHERE PROFILE_ID = ?", arrayOf(profileId))
        }
    }
}
