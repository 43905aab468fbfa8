package app.messages

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.client.doCall
import app.data.CounterRepository
import app.data.FriendsStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.PostMessagesFeedMessages
import ru.dalmenix.search2.client.commands.messages.PostEditMessageCommand
import ru.dalmenix.search2.data.IntroTheme
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.StickerData

class MessageRepository(
    private val client: CoreTaborClient,
    private val store: MessageStore,
    private val dataSource: CounterRepository,
    private val cache2: FriendsStorage,
    private val countFlow: MutableSharedFlow<Unit> = MutableSharedFlow(),
    private val pendingKeys: MutableList<String> = mutableListOf()
) {

    companion object {
        private const val PAGE_SIZE = 25
    }

    fun pageIntroThemes(dialogId: Long, filterIds: List<Long>): Flow<PagingData<IntroTheme>> {
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = { ThemeSource(this, dialogId, filterIds) },
        ).flow
    }

    // Sends the messages once, then again every time countFlow signals a change.
    fun observeMessages(dialogId: Long): Flow<List<MessageData>> = channelFlow {
        val reload: suspend () -> Unit = {
            send(load(dialogId))
        }
        reload()
        // collectLatest cancels a reload still in progress when a new signal arrives, so only the
        // latest load is sent.
        countFlow.collectLatest {
            reload()
        }
    }

    suspend fun updateCallStatus(
        dialogId: Long,
        messageId: Long,
        status: MessageData.CallStatus
    ) {
        withContext(Dispatchers.IO) {
            getMessagesDao().setCallStatus(messageId, status)
        }
        // The write finishes before the emit so the reload reads the new status.
        countFlow.emit(Unit)
    }

    suspend fun editMessage(
        dialogId: Long,
        messageId: Long,
        text: String
    ) {
        val message = withContext(Dispatchers.IO) {
            getMessagesDao().findMessage(dialogId, messageId)
        }
        if (message != null) {
            withContext(Dispatchers.IO) {
                getMessagesDao().applyMessage(message.copy(text = text, status = MessageData.MessageStatus.SENDING))
            }
        }
        // Emitting before the call lets observers show the SENDING state while the request runs.
        // This happens even when no stored message was found.
        countFlow.emit(Unit)
        try {
            client.doCall(this, PostEditMessageCommand(dialogId, messageId, text))
            if (message != null) {
                withContext(Dispatchers.IO) {
                    getMessagesDao().applyMessage(message.copy(status = MessageData.MessageStatus.SENT))
                }
            }
        } catch (error: Throwable) {
            // On failure the row is marked ERROR and the exception is rethrown, so the second emit
            // never runs.
            if (message != null) {
                withContext(Dispatchers.IO) {
                    getMessagesDao().applyMessage(message.copy(status = MessageData.MessageStatus.ERROR))
                }
            }
            throw error
        }
        countFlow.emit(Unit)
    }

    suspend fun requestPostMessages(dialogId: Long, postId: Long) {
        // The emit only follows a successful call. A thrown error skips it.
        client.doCall(this, PostMessagesFeedMessages(dialogId, postId))
        countFlow.emit(Unit)
    }

    suspend fun sendSticker(dialogId: Long, sticker: StickerData, replayMessageId: Long?) {
        // The sticker is sent as text, e.g. groupId 3 and id 17 give ":3_17:".
        sendMessage(dialogId, buildString {
            append(':')
            append(sticker.groupId)
            append('_')
            append(sticker.id)
            append(':')
        }, replayMessageId)
    }

    fun buildSearchTokens(): Flow<List<String>> {
        // pendingKeys is read once, when this method is called. Keys added later are not in the
        // emitted list, and blank conversions are dropped.
        return flowOf(
            pendingKeys
                .map { CodeConverter.convert(":$it:", true) }
                .filter { !it.isBlank() },
        )
    }

    suspend fun getMessageCount(confId: Long): Int {
        return withContext(Dispatchers.IO) {
            getDialogsDao().countMessages(confId)
        }
    }
}
