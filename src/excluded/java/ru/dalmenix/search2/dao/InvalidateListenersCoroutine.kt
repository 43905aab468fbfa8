/*
 * Invalidates each live listener in dao.pendingList and removes entries whose referent has been
 * cleared; live entries stay registered for later runs.
 */
package ru.dalmenix.search2.dao

class InvalidateListenersCoroutine(private val dao: CallHistoryDao) {

    fun run() {
        val iterator = dao.pendingList.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next().get()
            if (listener != null) {
                listener.invalidate()
            } else {
                iterator.remove()
            }
        }
    }

}
