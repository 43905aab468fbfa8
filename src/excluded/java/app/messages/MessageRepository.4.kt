package app.messages

import app.data.CounterRepository
import app.delegates.awaitCommand
import app.state.MutableEventFlow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostVoiceMessageCommand
import ru.dalmenix.search2.client.commands.messages.PutTypingCommand
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.data.exceptions.ChatVoiceLimitException
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class MessageRepository(
    private val client: CoreTaborClient,
    private val store: AuthRepository,
    private val dataSource: CounterRepository,
    private val countFlow: MutableEventFlow<Unit>,
    private val pendingKeys: List<String>,
) {

    companion object

    /**
     * The declared exception is thrown only when the server reports a voice limit. Other failures
     * arrive as TaborErrorException or as whatever the command threw.
     */
    @Throws(ChatVoiceLimitException::class)
    suspend fun sendVoiceMessage(dialogId: Long, voiceFile: File, duration: Int, replyId: Long?) {
        val reply = if (replyId != null) {
            withContext(Dispatchers.IO) { getMessagesDao().getMessage(dialogId, replyId) }
        } else {
            null
        }
        if (!shouldShowPrompt(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }
        if (!voiceFile.exists()) {
            throw TaborErrorException(TaborError.makeErrorWithString("Voice file is not exists"))
        }
        // The local path serves as voiceUrl until the server's URL replaces it.
        val voiceUrl = voiceFile.absolutePath
        // Bytes are read before the local message is created, so a read failure leaves no message
        // behind.
        val file = withContext(Dispatchers.IO) { voiceFile.readBytes() }
        val message = withContext(Dispatchers.IO) { getMessagesDao().createMessage(dialogId) }
        if (reply != null) {
            message.replay = reply
        }
        message.voiceUrl = voiceUrl
        message.voiceDuration = duration
        withContext(Dispatchers.IO) { getMessagesDao().saveMessage(message) }

        // Emitting before sending lets observers show the pending local message. The finally block
        // emits again whatever the outcome.
        countFlow.emit(Unit)
        val command = PostVoiceMessageCommand(dialogId, file)
        try {
            client.awaitCommand(this, command)
            val internalMessage = command.message
            val messageId = internalMessage.messageId

            // A zero messageId means no server id was assigned. The local copy is stored as Error,
            // no voice file is stored, and execution continues to the ignore checks.
            if (messageId == 0L) {
                val failedMessage = message.makeCopy()
                failedMessage.messageState = MessageState.Error
                withContext(Dispatchers.IO) { getMessagesDao().saveMessage(failedMessage) }
            } else {
                val sentMessage = message.makeCopy()
                sentMessage.messageId = command.message.messageId
                sentMessage.voiceUrl = command.message.voiceUrl
                sentMessage.voiceDuration = command.message.voiceDuration
                sentMessage.putTime = command.message.putTime
                sentMessage.messageState = command.message.messageState
                withContext(Dispatchers.IO) { getMessagesDao().saveMessage(sentMessage) }
                // The recording is stored under the server-returned voiceUrl so that lookups by
                // the sent message's URL find the local file.
                withContext(Dispatchers.IO) { getVoiceRepository().storeFile(sentMessage.voiceUrl, voiceFile) }
            }
        } catch (error: Throwable) {
            // The local message is marked as failed before the error is passed on
            val failedMessage = message.makeCopy()
            failedMessage.messageState = MessageState.Error
            withContext(Dispatchers.IO) { getMessagesDao().saveMessage(failedMessage) }
            throw error
        } finally {
            countFlow.emit(Unit)
        }
        // These checks run only when the command completed without throwing.
        if (!command.isUserIgnoreOwner()) {
            if (command.isOwnerIgnoreUser()) {
                val profile = withContext(Dispatchers.IO) { getProfilesDao().getProfile(dialogId) }
                profile.profileInfo.isIgnored = true
                withContext(Dispatchers.IO) { getProfilesDao().saveProfile(profile) }
            } else if (command.isUserNotFriend()) {
                throw TaborErrorException(TaborError.makeErrorWithString(1012, "Forbid voice with not friend"))
            } else if (command.isInvalidMessage()) {
                // The finally block has already emitted, so the Error state is saved and observers
                // are notified again before throwing.
                val failedMessage = message.makeCopy()
                failedMessage.messageState = MessageState.Error
                withContext(Dispatchers.IO) { getMessagesDao().saveMessage(failedMessage) }
                countFlow.emit(Unit)
                // Flags are checked in this order and the first one set wins, so reordering
                // changes which error is reported when several are set.
                val exception = when {
                    command.hasVoiceLimit -> ChatVoiceLimitException(command.maxVoiceLimit)
                    command.hasInvalidVoiceExtension -> TaborErrorException(TaborError.makeErrorWithString(1013, "Invalid voice extension"))
                    command.hasInvalidVoiceLength -> TaborErrorException(TaborError.makeErrorWithString(1014, "Invalid voice length"))
                    command.hasSpam -> TaborErrorException(TaborError.makeErrorWithString(1015, "Forbid spam"))
                    command.hasInvalidVoiceSize -> TaborErrorException(TaborError.makeErrorWithString(1016, "Invalid voice size"))
                    command.hasVoiceServerProblem -> TaborErrorException(TaborError.makeErrorWithString(1017, "Voice server problem"))
                    else -> TaborErrorException(TaborError.makeErrorWithString("isInvalidMessage"))
                }
                throw exception
            }
        } else {
            val profile = withContext(Dispatchers.IO) { getProfilesDao().getProfile(dialogId) }
            profile.profileInfo.ignored = true
            withContext(Dispatchers.IO) { getProfilesDao().saveProfile(profile) }
        }
    }

    suspend fun putTyping(dialogId: Long) {
        val command = PutTypingCommand(dialogId)
        client.awaitCommand(this, command)
    }
}
