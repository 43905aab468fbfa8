/*
 * Deletes all status_comments rows with the given parent_profile_id while holding the database
 * lock. The id is bound as a string argument, and when no row matches, nothing is deleted.
 */
package ru.dalmenix.search2.dao

class StatusCommentsCleaner(
    private val database: DatabaseManager,
    profileDao: ProfileDao
) {

    fun deleteByParentProfileId(parentProfileId: Long) {
        synchronized(database) {
            database.openWritable().execute(
                "DELETE FROM status_comments WHERE parent_profile_id = ?", arrayOf(
                    parentProfileId.toString()
                )
            )
        }
    }

}
