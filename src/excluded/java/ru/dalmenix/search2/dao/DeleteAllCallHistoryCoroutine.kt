/*
 * Deletes every CALL_HISTORY row while holding the database lock. It then launches listener
 * invalidation in dao.scope, so run returns without waiting for the listeners.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.launch

class DeleteAllCallHistoryCoroutine(private val dao: CallHistoryDao) {

    fun run() {
        synchronized(dao.database) {
            dao.database.openWritable().execute("DELETE FROM CALL_HISTORY", *emptyArray())
        }
        dao.scope.launch {
            InvalidateListenersCoroutine(dao).run()
        }
    }

}
