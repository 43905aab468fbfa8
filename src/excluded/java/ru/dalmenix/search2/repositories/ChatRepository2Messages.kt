/*
 * Sends a dialog's messages, newest message id first, to a flow collector, caching each dialog's
 * loaded list and sending it again after each messages-changed event.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.MessageData

/**
 * Поток сообщений диалога с кэшированием.
 */
internal suspend fun ChatRepository2.emitMessages(
    collector: FlowCollector<List<MessageData>>,
    dialogId: Long,
) {
    val map = messagesByDialogId
    val list = map[dialogId] ?: run {
        val loaded = withContext(Dispatchers.IO) {
            // Sorting happens before caching, so cache hits are already ordered; ids 3, 7, 5 are
            // stored as 7, 5, 3.
            messagesDao.queryMessages(dialogId).sortedByDescending { it.messageId }
        }
        map.putIfAbsent(dialogId, loaded) ?: loaded
    }
    collector.emit(list)
}

internal suspend fun ChatRepository2.collectMessages(
    collector: FlowCollector<List<MessageData>>,
    dialogId: Long,
) {
    emitMessages(collector, dialogId)
    // Each event reads the cache again; collectLatest drops an unfinished emit when the next event
    // comes.
    messagesChangedEvent.collectLatest {
        emitMessages(collector, dialogId)
    }
}
