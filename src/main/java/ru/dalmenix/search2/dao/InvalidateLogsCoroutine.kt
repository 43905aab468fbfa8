/*
 * Invalidates each listener pending in repository.pendingLogs once and empties the list.
 */
package ru.dalmenix.search2.dao

class InvalidateLogsCoroutine(private val repository: LogRepository) {

    fun run() {
        // Copying before clearing means listeners added during invalidate callbacks don't disturb
        // this loop and wait for the next run.
        val listeners = ArrayList(repository.pendingLogs)
        repository.pendingLogs.clear()
        for (listener in listeners) {
            listener.invalidate()
        }
    }

}
