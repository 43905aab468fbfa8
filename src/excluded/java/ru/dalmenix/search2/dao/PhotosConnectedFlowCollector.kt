package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PhotosConnectedFlowCollector(private val dao: PhotosDao, private val userId: Long, private val offset: Long, private val limit: Long) {
    // Registers a listener that pushes updates, sends the current value and keeps the flow open until it is closed.
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val listener = PhotoConnectedListener(scope, dao, userId, offset, limit)
        // Registering before the first load means a change made while loadConnected runs still
        // reaches the listener.
        dao.callbacks.register("PHOTO_CONNECTED", listener)
        // trySend never suspends; if the channel cannot take the value right away, it is dropped.
        scope.trySend(dao.loadConnected(userId, offset, limit))
        scope.awaitClose { dao.callbacks.unregister("PHOTO_CONNECTED", listener) }
    }
}
