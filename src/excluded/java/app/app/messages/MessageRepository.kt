package app.messages

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import attachments.AttachmentRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import requests.executeCommandSuspending
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.messages.GetNewMessagesCommand
import ru.dalmenix.search2.client.commands.messages.GetOldMessagesCommand
import ru.dalmenix.search2.client.commands.messages.IntroPromptsCommand
import ru.dalmenix.search2.client.commands.messages.IntroThemesCommand
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme
import ru.dalmenix.search2.data.MessageData
import storage.AttachmentStorage
import app.data.CounterRepository
import app.data.DialogRepository
import app.data.MessageStorage

class MessageRepository(
    private val client: CoreTaborClient,
    private val messageSender: MessageSender,
    private val messageStorage: MessageStorage,
    private val dialogRepository: DialogRepository,
    private val dialogSettings: DialogSettings,
    private val attachmentStorage: AttachmentStorage,
    private val counterRepository: CounterRepository,
    private val messagesFlow: MutableSharedFlow<Unit>,
    private val names: List<String>
) {

    suspend fun loadNewMessages(dialogId: Long): Int {
        val command = client.executeCommandSuspending(this, GetNewMessagesCommand(dialogId).apply {
            useRepositories = false
        })
        // Runs only after the fetch returns, so a failed request throws before this and leaves the
        // dialog marked unread.
        withContext(Dispatchers.IO) {
            dialogRepository.setDialogUnread(dialogId, false)
        }
        return fetchAndSyncMessages(dialogId, command)
    }

    suspend fun loadOldMessages(dialogId: Long, fromMessageId: Long): Int {
        val command = client.executeCommandSuspending(this, GetOldMessagesCommand(dialogId, fromMessageId).apply {
            useRepositories = false
        })
        return fetchAndSyncMessages(dialogId, command)
    }

    // Emits the attachments once, then again on every update of the messages.
    fun observeAttachments(dialogId: Long): Flow<List<AttachmentRecord>> = channelFlow {
        val reload: suspend () -> Unit = {
            send(attachmentStorage.getAttachments(dialogId))
        }
        reload()
        // Sends once up front so collectors get a list even if messagesFlow never emits.
        // collectLatest cancels a reload still running when a newer update arrives, so stale lists
        // are not sent.
        messagesFlow.collectLatest { reload() }
    }

    suspend fun getMessage(messageId: Long): MessageData? = withContext(Dispatchers.IO) {
        messageStorage.getMessage(messageId)
    }

    fun introPromptsPager(
        dialogId: Long,
        filterThemeIds: List<Long>,
        filterIds: List<Long>,
        firstMessage: Boolean
    ): Flow<PagingData<IntroPrompt>> = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = {
            IntroPromptsPagingSource(
                client,
                dialogId,
                filterThemeIds,
                filterIds,
                firstMessage
            )
        }
    ).flow

    data class CheckOwnerLimitResult(
        val hasLimit: Boolean,
        val availablePhotos: Int,
        val maxPhotos: Int
    )

    companion object

    class IntroPromptsPagingSource(
        private val coreTaborClient: CoreTaborClient,
        private val dialogId: Long,
        private val filterThemeIds: List<Long>,
        private val filterIds: List<Long>,
        private val firstMessage: Boolean
    ) : PagingSource<Int, IntroPrompt>() {

        override fun getRefreshKey(state: PagingState<Int, IntroPrompt>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val closestPage = state.closestPageToPosition(anchorPosition) ?: return null
            // Recovers the anchored page's own number. A page loaded with key 3 has nextKey 4,
            // giving 3. If it was the last page (nextKey null, prevKey 2), this also gives 3. It
            // is null when both are null, and a null key restarts at page 1.
            return closestPage.nextKey?.minus(1) ?: closestPage.prevKey?.plus(1)
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IntroPrompt> {
            // A null key is the initial load. Pages are numbered from 1.
            val page = params.key ?: 1
            val command = IntroPromptsCommand(
                dialogId,
                filterThemeIds,
                filterIds,
                firstMessage,
                page
            )
            // Any failure becomes LoadResult.Error, so Paging reports it and can retry instead of
            // the exception escaping load.
            try {
                coreTaborClient.executeCommandSuspending(this, command)
            } catch (e: Throwable) {
                return LoadResult.Error(e)
            }
            // An empty page ends forward paging. Page 1 has no previous page.
            return LoadResult.Page(
                data = command.prompts,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (command.prompts.isNotEmpty()) page + 1 else null
            )
        }
    }

    class IntroThemesPagingSource(
        private val coreTaborClient: CoreTaborClient,
        private val dialogId: Long,
        private val filterIds: List<Long>
    ) : PagingSource<Int, IntroTheme>() {

        override fun getRefreshKey(state: PagingState<Int, IntroTheme>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val closestPage = state.closestPageToPosition(anchorPosition) ?: return null
            // Same key recovery as in IntroPromptsPagingSource.
            return closestPage.nextKey?.minus(1) ?: closestPage.prevKey?.plus(1)
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IntroTheme> {
            val page = params.key ?: 1
            val command = IntroThemesCommand(
                dialogId,
                filterIds,
                page
            )
            try {
                coreTaborClient.executeCommandSuspending(this, command)
            } catch (e: Throwable) {
                return LoadResult.Error(e)
            }
            return LoadResult.Page(
                data = command.themes,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (command.themes.isNotEmpty()) page + 1 else null
            )
        }
    }
}
