package app.messages

import app.data.CounterRepository
import app.delegates.awaitCommand
import app.delegates.isTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.messages.ImgTag
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class MessageRepository(
    private val client: CoreTaborClient,
    private val store: AuthRepository,
    private val dataSource: CounterRepository
) {
    companion object

    private val clearedFlow = MutableSharedFlow<Unit>()
    private val countFlow = MutableSharedFlow<Unit>()

    private val pendingKeys = listOf<String?>(null)

    /**
     * Builds a local message from the text and the dialog's pending attachments, stores it,
     * then posts it; on failure the stored copy is marked pending or failed and the error rethrown.
     */
    suspend fun sendMessage(dialogId: Long, text: String, replyId: Long?) {
        val replay: MessageData? = if (replyId != null) {
            withContext(Dispatchers.IO) {
                getMessagesDao().getMessage(dialogId, replyId)
            }
        } else null

        // This check runs before anything is stored, so a refusal leaves no local message and
        // keeps the dialog's attachments.
        if (!shouldShowPrompt(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }

        val attachments = withContext(Dispatchers.IO) {
            getMessagesDao().getAttachments(dialogId)
        }

        // Only attachments without an error end up as tags in the text
        val attachmentsPart = attachments.filter { it.error.isNullOrEmpty() }.map { it.tag }.joinToString("") { wrapInBrackets(it) }

        val message = withContext(Dispatchers.IO) {
            getMessagesDao().createMessage(dialogId)
        }

        if (replay != null) {
            message.replay = replay
        }
        // Every attachment is attached to the local copy, including ones with an error that the
        // text leaves out.
        message.attachments = attachments.map { MessageData.Attachment(it.id, ImgTag(it.tag).toPhoto()) }
        message.onlyTextWithoutTags = text

        withContext(Dispatchers.IO) {
            getMessagesDao().saveMessage(message)
        }

        // Emptying the dialog's attachment set means the next message starts with none.
        withContext(Dispatchers.IO) {
            getMessagesDao().updateAttachments(dialogId, emptySet())
        }

        val fullText = text + attachmentsPart

        // Both signals fire once the local copy is stored and attachments cleared, before the
        // network post.
        countFlow.emit(Unit)
        clearedFlow.emit(Unit)

        // Empty text with no error-free attachments gives an empty string and is rejected with
        // 1011.
        if (fullText.isEmpty()) {
            throw TaborErrorException(TaborError.makeErrorWithString(1011, "Forbid empty messages"))
        }

        try {
            val result = client.awaitCommand(this, PostMessageCommand(message.localId, dialogId, fullText, replyId).apply {
                useRepositories = false
            }) as PostMessageCommand

            withContext(Dispatchers.IO) {
                getMessagesDao().saveMessage(result.message())
            }
        } catch (ex: Throwable) {
            // Only a TaborErrorException carrying 1000 leaves the message SendPending; any other
            // throwable marks it Error.
            val isAttachmentError = (ex as? TaborErrorException)?.error?.hasError(1000).isTrue()

            message.messageState = if (isAttachmentError) MessageState.SendPending else MessageState.Error

            withContext(Dispatchers.IO) {
                getMessagesDao().saveMessage(message)
            }

            throw ex
        } finally {
            // Runs on success and failure alike, so counts refresh either way.
            countFlow.emit(Unit)
        }
    }

}
