/*
 * Runs writes and deletes of comment data on the IO dispatcher and then invalidates the paging
 * sources registered in listeners. Sources are held weakly, so invalidate also prunes entries
 * whose sources were collected. During init, a RepositoryInvalidationListener for this repository
 * is added to dao.profileIds.
 */
package ru.dalmenix.search2.dao

import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.paging.CountingPagingSource

class CommentsRepository(
    val database: DatabaseManager,
    val dao: ProfileDao
) {
    /**
     * Weak references keep a registration from holding a paging source in memory; dead entries are
     * removed only when invalidate runs.
     */
    val listeners = ArrayList<WeakReference<NoOpPagingSource>>()

    init {
        zp.g0_2.b()
        val invalidationListener = RepositoryInvalidationListener(this)
        dao.profileIds.add(invalidationListener)
    }

    suspend fun putAll(list: List<*>) {
        withContext(Dispatchers.IO) {
            PutAllCoroutine(this@CommentsRepository, list).run()
        }
        // This runs after the IO block has finished, so sources reload only once the write is
        // done.
        invalidate()
    }

    // Invalidates live paging sources and drops the collected ones.
    fun invalidate() {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next().get()
            if (listener != null) {
                listener.invalidate()
            } else {
                // Removing through the iterator keeps the traversal valid while pruning.
                iterator.remove()
            }
        }
    }

    suspend fun delete(id: Long) {
        withContext(Dispatchers.IO) {
            DeleteByIdCoroutine(this@CommentsRepository, id).run()
        }
        invalidate()
    }


    inner class NoOpPagingSource : CountingPagingSource<String>() {
        public override suspend fun loadRange(limit: Int, offset: Int): List<String> {
            throw NullPointerException()
        }

        public override suspend fun countItems(): Int {
            throw NullPointerException()
        }
    }

}
