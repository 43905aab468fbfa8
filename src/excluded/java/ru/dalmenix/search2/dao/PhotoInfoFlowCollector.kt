/*
 * Streams one page of a user's photo info into a producer channel. It registers a "PHOTO_INFO"
 * listener, sends the current page, and unregisters the listener when the channel closes.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Photo info flow collector
class PhotoInfoFlowCollector(private val dao: PhotosDao, private val userId: Long, private val offset: Long, private val limit: Long) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val listener = ChatScreenState(scope, dao, userId, offset, limit)
        // Registering before the first load means changes made after registration still reach the
        // listener.
        dao.callbacks.register("PHOTO_INFO", listener)
        scope.trySend(dao.loadPhotoInfo(userId, offset, limit))
        // Suspends until the scope is closed or cancelled. The listener stays registered for that
        // whole time.
        scope.awaitClose { dao.callbacks.unregister("PHOTO_INFO", listener) }
    }
}
