/*
 * Runs message-related server commands and mirrors their results in local storage. Each method
 * builds a command, suspends in awaitCommand until it completes, then reads results off that
 * command object. Storage calls on dao run on Dispatchers.IO. After a local change, the class
 * emits Unit on countFlow (messages read or cleared) or clearedFlow (attachment added), only once
 * the write has returned, so a collector reacting to the signal finds storage already updated.
 */
package messages

import app.data.CounterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import requests.awaitCommand
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PhotoLimitCommand
import ru.dalmenix.search2.client.commands.messages.DeleteMessagesClearCommand
import ru.dalmenix.search2.client.commands.messages.PutIntroPromptCommand
import ru.dalmenix.search2.client.commands.messages.UploadAttachmentCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Suspending message operations that run commands through [CoreTaborClient] and keep the local
 * messages store in step with them.
 */
class PlaceholderOverlay(
    private val client: CoreTaborClient,
    private val store: AuthRepository,
    private val dataSource: CounterRepository,
    private val clearedFlow: MutableSharedFlow<Unit>,
    private val countFlow: MutableSharedFlow<Unit>,
    private val pendingKeys: List<String>,
) {
    suspend fun markPromptSeen(dialogId: Long) {
        withContext(Dispatchers.IO) { dao.markMessagesRead(dialogId) }
        countFlow.emit(Unit)
    }

    /**
     * The result is read from the command only after awaitCommand returns; any Exception thrown
     * along the way is swallowed, so callers cannot tell failure kinds apart.
     */
    suspend fun putIntroPrompt(promptId: Long): Int? {
        val command = PutIntroPromptCommand(promptId)
        // Null when the request fails.
        return try {
            awaitCommand(client, this, command)
            command.usages
        } catch (e: Exception) {
            null
        }
    }

    @Throws(TaborErrorException::class)
    suspend fun uploadAttachment(dialogId: Long, name: String, data: ByteArray, width: Int, height: Int) {
        val command = UploadAttachmentCommand(name, data, width, height, dialogId)
        awaitCommand(client, this, command)
        val attachment = command.messageAttachment
        // A non-empty errorMessage aborts the upload before anything is stored or emitted.
        if (!attachment.errorMessage.isNullOrEmpty()) {
            throw TaborErrorException(TaborError.makeErrorWithString(attachment.errorMessage))
        }
        // Store the dialog's attachments with the new one, without duplicate ids, and cache the
        // uploaded bytes for the new one.
        val merged = withContext(Dispatchers.IO) { dao.getDialogAttachments(dialogId) } + attachment
        // distinctBy keeps the first entry per id, so stored ids [1, 2] plus a new attachment with
        // id 2 saves [1, 2] with the old entry for 2.
        withContext(Dispatchers.IO) { dao.saveMessageAttachments(dialogId, merged.distinctBy { it.id }) }
        // Caching runs after saving, and clearedFlow fires only once both have finished.
        withContext(Dispatchers.Default) { cacheMessageImage(attachment, data) }
        clearedFlow.emit(Unit)
    }

    suspend fun getPhotoLimit(): OwnerLimitResult {
        val command = PhotoLimitCommand()
        awaitCommand(client, this, command)
        return OwnerLimitResult(command.hasLimit, command.availablePhotos, command.maxPhotos)
    }

    /**
     * Local deletion follows the server command, so if awaitCommand throws, storage is left
     * untouched and countFlow is not signalled.
     */
    suspend fun clearDialogMessages(dialogId: Long) {
        val command = awaitCommand(client, this, DeleteMessagesClearCommand(dialogId))
        command.useRepositories = false
        withContext(Dispatchers.IO) { dao.deleteProfileMessages(dialogId) }
        countFlow.emit(Unit)
    }
}
