/*
 * Sends a dialog's attached photos to a flow collector from a per-dialog cache, loading them on
 * the IO dispatcher only on a miss, and then sends them again after each change event.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.dao.data.MessageAttachmentData

internal suspend fun ChatRepository2.emitAttachedPhotos(
    collector: FlowCollector<List<MessageAttachmentData>>,
    dialogId: Long,
) {
    val map = attachedPhotosByDialogId
    val list = map[dialogId] ?: run {
        val loaded = withContext(Dispatchers.IO) {
            queryAttachedPhotos(dialogId)
        }
        // If another caller cached a list first, putIfAbsent returns that list, so both callers
        // emit the same cached value.
        map.putIfAbsent(dialogId, loaded) ?: loaded
    }
    collector.emit(list ?: emptyList())
}

internal suspend fun ChatRepository2.collectAttachedPhotos(
    collector: FlowCollector<List<MessageAttachmentData>>,
    dialogId: Long,
) {
    emitAttachedPhotos(collector, dialogId)
    // collectLatest cancels an emit still running when a newer change event arrives.
    attachedPhotosChangedEvent.collectLatest {
        emitAttachedPhotos(collector, dialogId)
    }
}
