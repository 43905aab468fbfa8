/*
 * Hands out trackers that save and check per-name timestamps in `TimeTrackerStorage`, scoped by a
 * group key. `forGroup` prefixes the name, so group "ads" uses the key "TIME_TRACKER_ads", and
 * each tracker reads, writes and clears only that key's entries.
 */
package app.delegates

import app.data.TimeTrackerStorage
import org.joda.time.DateTime

class TimeTrackerFactory(private val timeTrackerDao: TimeTrackerStorage) {

    fun forGroup(groupName: String): TimeTracker = TimeTracker("TIME_TRACKER_$groupName", timeTrackerDao)

    class TimeTracker(
        private val groupName: String,
        private val timeTrackerDao: TimeTrackerStorage
    ) {

        fun isWithinInterval(name: String, interval: Long): Boolean {
            val savedTime = timeTrackerDao.loadTime(groupName, name)
            // For example, with an interval of 60000 and a mark saved 30000 ms ago, 30000 < 60000
            // gives true.
            return DateTime.now().millis - savedTime < interval
        }

        fun reset() {
            timeTrackerDao.deleteGroup(groupName)
        }

        fun remove(name: String) {
            timeTrackerDao.deleteTime(groupName, name)
        }

        fun markNow(name: String) {
            timeTrackerDao.saveTime(groupName, name, DateTime.now().millis)
        }
    }
}
