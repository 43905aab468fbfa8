package app.messages

import app.data.CounterRepository
import app.data.MessageStorage
import app.delegates.awaitCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.messages.DeleteReactionCommand
import ru.dalmenix.search2.client.commands.messages.DeleteUploadedImageCommand
import ru.dalmenix.search2.client.commands.messages.GetMessageByIdCommand

/**
 * Внутренний репозиторий сообщений (БД + синхронизация).
 */
internal class MessageRepository(
    private val client: CoreTaborClient,
    private val store: AuthRepository,
    private val cache: MessageStorage,
    private val dataSource: CounterRepository,
    private val clearedFlow: MutableSharedFlow<Unit>,
    private val countFlow: MutableSharedFlow<Unit>,
    private val pendingKeys: MutableList<String>
) {
    companion object

    /**
     * Removes the attachment locally before asking the server, restores the old list and rethrows
     * if the server call fails; returns without effect when no attachment has this url.
     */
    suspend fun deleteAttachment(dialogId: Long, url: String) {
        val list = withContext(Dispatchers.IO) { cache.getAttachments(dialogId) }
        val found = list!!.firstOrNull { it.url == url } ?: return
        withContext(Dispatchers.IO) {
            cache.saveMessageAttachments(dialogId, list!!.filter { it.url != url })
        }
        // Emitted before the network call so observers see the removal at once.
        clearedFlow.emit(Unit)
        try {
            client.awaitCommand(this, DeleteUploadedImageCommand(found.id))
        } catch (t: Throwable) {
            // Сервер не удалил картинку: возвращаем прежний список вложений
            cache.saveMessageAttachments(dialogId, list)
            clearedFlow.emit(Unit)
            throw t
        }
    }

    /**
     * Returns silently when the message is not cached; otherwise it is an optimistic update rolled
     * back on failure.
     */
    suspend fun removeReaction(dialogId: Long, messageId: Long, emoji: String) {
        val msg = withContext(Dispatchers.IO) { cache.getMessage(dialogId, messageId) } ?: return
        val uid = store.getUserId()
        // Copy must be taken before deleteReaction mutates msg, since it is the rollback state.
        val old = msg.makeCopy()
        msg.deleteReaction(uid, emoji)
        withContext(Dispatchers.IO) { cache.saveMessage(msg) }
        countFlow.emit(Unit)
        try {
            client.awaitCommand(this, DeleteReactionCommand(dialogId, msg, emoji))
            countFlow.emit(Unit)
        } catch (t: Throwable) {
            // Откатываем сообщение к копии, снятой до удаления реакции
            withContext(Dispatchers.IO) { cache.saveMessage(old) }
            countFlow.emit(Unit)
            throw t
        }
    }

    suspend fun syncMessageById(dialogId: Long, messageId: Long): Int {
        val cmd = GetMessageByIdCommand(dialogId, messageId)
        cmd.useRepositories = false
        val status = client.awaitCommand(this, cmd)
        return fetchAndSyncMessages(dialogId, status)
    }

}
