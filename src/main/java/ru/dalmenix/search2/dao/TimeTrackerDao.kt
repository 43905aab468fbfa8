/*
 * Reads and writes time values in the time_tracker table, keyed by group name and entry name.
 * Every method locks on the shared database object, so these calls run one at a time. Whenever the
 * database reports a change, the listener set up at construction deletes every row in the table.
 */
package ru.dalmenix.search2.dao

internal class TimeTrackerDao(private val taborDatabase: TaborDatabase) {

    init {
        // The listener is registered once per instance, so any database change notification
        // empties time_tracker.
        taborDatabase.addOnDatabaseChangedListener {
            reset()
        }
    }

    fun reset() {
        synchronized(taborDatabase) {
            val writableDatabase = taborDatabase.writableDatabase
            writableDatabase.execSQL("DELETE FROM time_tracker", arrayOf<Any>())
        }
    }

    fun delete(groupName: String) {
        synchronized(taborDatabase) {
            val writableDatabase = taborDatabase.writableDatabase
            writableDatabase.execSQL("DELETE FROM time_tracker WHERE group_name = ?", arrayOf(groupName))
        }
    }

    fun delete(groupName: String, name: String) {
        synchronized(taborDatabase) {
            val writableDatabase = taborDatabase.writableDatabase
            writableDatabase.execSQL("DELETE FROM time_tracker WHERE group_name = ? AND name = ?", arrayOf(groupName, name))
        }
    }

    fun insertOrReplace(groupName: String, name: String, time: Long) {
        synchronized(taborDatabase) {
            val writableDatabase = taborDatabase.writableDatabase
            // INSERT OR REPLACE removes any row that hits a uniqueness conflict with the new one
            // before inserting, so one insert works for both new and existing entries.
            writableDatabase.execSQL(
                """
                    INSERT OR REPLACE
                      INTO time_tracker(group_name, name, val)
                    VALUES (?, ?, ?)
                """,
                arrayOf<Any>(groupName, name, time),
            )
        }
    }

    fun queryByName(groupName: String, name: String): Long {
        synchronized(taborDatabase) {
            val readableDatabase = taborDatabase.readableDatabase
            readableDatabase.rawQuery(
                """
                    SELECT val
                      FROM time_tracker
                     WHERE group_name = ? AND name = ?
                """,
                arrayOf(
                    groupName,
                    name,
                ),
            ).use { cursor ->
                return if (cursor.moveToNext()) {
                    // Only the first matching row is read.
                    cursor.getLong(0)
                } else {
                    // A missing entry reads as 0, the same as a stored time of 0.
                    0L
                }
            }
        }
    }
}
