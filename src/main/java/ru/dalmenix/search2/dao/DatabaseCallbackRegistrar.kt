/*
 * On construction, registers a TimeTrackerReset as a reopen listener on the database.
 */
package ru.dalmenix.search2.dao

class DatabaseCallbackRegistrar internal constructor(
    @JvmField val database: DatabaseManager
) {
    init {
        database.addReopenListener(TimeTrackerReset(this))
    }
}
