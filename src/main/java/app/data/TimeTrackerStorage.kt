/*
 * Stores long values under a group and name pair in the time_tracker table, with every statement
 * run while holding the database monitor. The table is emptied each time the listener registered
 * at construction fires.
 */
package app.data

class TimeTrackerStorage(private val database: DatabaseManager) {

    init {
        // Registered at construction, so clearing needs no action from callers.
        database.addListener { clearOnDatabaseReady(it) }
    }

    private fun clearOnDatabaseReady(database: DatabaseManager) {
        clearAll()
    }

    fun deleteGroup(groupName: String) {
        synchronized(database) {
            database.writableStore.execute("DELETE FROM time_tracker WHERE group_name = ?", arrayOf(groupName))
        }
    }

    fun deleteTime(groupName: String, name: String) {
        synchronized(database) {
            database.writableStore.execute("DELETE FROM time_tracker WHERE group_name = ? AND name = ?", arrayOf(groupName, name))
        }
    }

    /**
     * INSERT OR REPLACE lets a save overwrite the existing row instead of failing when a unique
     * constraint conflicts.
     */
    fun saveTime(groupName: String, name: String, time: Long) {
        synchronized(database) {
            database.writableStore.execute(
                """
                    INSERT OR REPLACE
                      INTO time_tracker(group_name, name, val)
                    VALUES (?, ?, ?)
                """,
                arrayOf<Any>(groupName, name, time)
            )
        }
    }

    /**
     * Returns 0 when no row matches, so a stored 0 and a missing entry look the same to callers.
     */
    fun loadTime(groupName: String, name: String): Long {
        synchronized(database) {
            database.readableStore
                .query("""
                    SELECT val
                      FROM time_tracker
                     WHERE group_name = ? AND name = ?
                """, arrayOf(groupName, name)).use {
                    if (it.moveToNext()) {
                        return it.getLong(0)
                    }
                }

            return 0
        }
    }

    /**
     * Removes every row in every group; also reached through the database listener.
     */
    fun clearAll() {
        synchronized(database) {
            database.writableStore.execute("DELETE FROM time_tracker", arrayOf())
        }
    }
}
