/*
 * Records in the time_tracker table the last time each name in a group was touched, and checks
 * whether that time lies within a given number of milliseconds. groupTracker hands out
 * TimeTrackerGroup objects. Each of their methods locks the dao's database object before reading
 * or writing, so it is serialized with other code holding that lock.
 */
package app.links

import org.joda.time.DateTime
import ru.dalmenix.search2.dao.DatabaseCallbackRegistrar

class TimeTracker(val dao: DatabaseCallbackRegistrar) {
    class TimeTrackerGroup constructor(val groupName: String, val dao: DatabaseCallbackRegistrar) {
        fun isWithin(diff: Long, name: String): Boolean {
            var lastTouch: Long = 0
            val databaseAccessor = dao.database
            synchronized(databaseAccessor) {
                val reader = dao.database.openReadable()
                val cursor = reader.query("""
                    SELECT val
                      FROM time_tracker
                     WHERE group_name = ? AND name = ?
                """.trimIndent(), groupName, name)
                try {
                    if (cursor.moveToNext()) {
                        lastTouch = cursor.getLong(0)
                    }
                } finally {
                    cursor.close()
                }
            }
            // A missing row leaves lastTouch at 0, so the result is false unless diff exceeds the
            // current epoch millis. A row written 10000 ms ago checked with diff 60000 gives true.
            return DateTime.now().millis - lastTouch < diff
        }

        fun clearGroup() {
            val databaseAccessor = dao.database
            synchronized(databaseAccessor) {
                dao.database.openWritable().execute("DELETE FROM time_tracker WHERE group_name = ?", groupName)
            }
        }

        fun clearEntry(name: String) {
            val databaseAccessor = dao.database
            synchronized(databaseAccessor) {
                dao.database.openWritable().execute("DELETE FROM time_tracker WHERE group_name = ? AND name = ?", groupName, name)
            }
        }

        fun recordEntry(name: String) {
            val time = DateTime.now().millis
            val databaseAccessor = dao.database
            synchronized(databaseAccessor) {
                // Under SQLite's INSERT OR REPLACE, a row that clashes on the table's unique key
                // is replaced, which keeps only the newest time for that row.
                dao.database.openWritable().execute("""
                    INSERT OR REPLACE
                      INTO time_tracker(group_name, name, val)
                    VALUES (?, ?, ?)
                """.trimIndent(), groupName, name, time)
            }
        }

    }

    fun groupTracker(groupName: String): TimeTrackerGroup {
        // Adds a prefix to the name, so groupTracker("chat") reads and clears rows under
        // "TIME_TRACKER_chat".
        return TimeTrackerGroup("TIME_TRACKER_$groupName", dao)
    }

}
