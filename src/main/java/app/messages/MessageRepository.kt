/*
 * Keeps the local message store in step with the server for one user's dialogs, and exposes what
 * is stored as flows and paged lists. Sending, editing, reacting and deleting first change the
 * stored copy and signal countFlow, so observeMessages re-reads at once. Each then awaits a server
 * command and saves the server's version, or restores the copy or marks it Error or SendPending
 * and rethrows. Loads of new, old or single messages all end in fetchAndSyncMessages, which saves
 * the response, updates the partner's list type and profile, and signals both flows. clearedFlow
 * drives observeAttachments for the attachments waiting for the next message, and the two paging
 * sources fetch intro prompts and themes page by page.
 */
package app.messages

import ru.dalmenix.search2.client.commands.messages.DeleteMessagesClearCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository
import androidx.paging.PagingSource
import app.data.CounterRepository
import app.data.DialogRepository
import app.data.FriendsStorage
import app.data.MessageStorage
import app.data.ProfileDao
import app.delegates.isTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.enums.Gender
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import app.delegates.awaitCommand
import ru.dalmenix.search2.dao.data.MessageAttachmentData
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteMessageCommand
import ru.dalmenix.search2.client.commands.PostMessagesFeedMessages
import ru.dalmenix.search2.client.commands.PostVoiceMessageCommand
import ru.dalmenix.search2.client.commands.messages.DeleteReactionCommand
import ru.dalmenix.search2.client.commands.messages.DeleteUploadedImageCommand
import ru.dalmenix.search2.client.commands.messages.GetMessageByIdCommand
import ru.dalmenix.search2.client.commands.messages.GetNewMessagesCommand
import ru.dalmenix.search2.client.commands.messages.GetOldMessagesCommand
import ru.dalmenix.search2.client.commands.messages.ImgTag
import ru.dalmenix.search2.client.commands.messages.IntroPromptsCommand
import ru.dalmenix.search2.client.commands.messages.IntroThemesCommand
import ru.dalmenix.search2.client.commands.messages.PostEditMessageCommand
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.client.commands.messages.PostReactionCommand
import ru.dalmenix.search2.client.commands.messages.PutTypingCommand
import ru.dalmenix.search2.client.commands.messages.UploadAttachmentCommand
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.data.exceptions.ChatVoiceLimitException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer

/**
 * Handles messages and their reactions.
 * Внутренний репозиторий сообщений (БД + синхронизация).
 */
class MessageRepository(
    private val coreTaborClient: CoreTaborClient,
    private val authorizationRepository: AuthorizationRepository,
    internal val messagesDao: MessageStorage,
    private val dialogsDao: DialogRepository,
    private val voiceRepository: VoiceFileCache,
    private val profilesDao: ProfileDao,
    internal val countersRepository: CounterRepository,
    private val friendDataRepository: FriendsStorage,
) {
    /**
     * Change signal for the dialog's pending attachments; observeAttachments re-reads storage on
     * each emit. With no replay, a signal sent while nobody collects is lost, so the observers
     * read once before collecting.
     */
    private val clearedFlow = MutableSharedFlow<Unit>()
    /**
     * Change signal for stored messages; observeMessages re-reads the whole list on each emit.
     * Every write path in this class ends by emitting it, including rollbacks.
     */
    private val countFlow = MutableSharedFlow<Unit>()

    // Emoji names
    private val pendingKeys = listOf(
        "joy", "heart", "fire",
        "broken_heart", "thumbsup", "ok_hand",
        "thumbsdown", "scream", "sunglasses",
        "blush", "rage", "zany_face",
        "slight_frown", "smiling_face_with_3_hearts", "exploding_head",
        "fingers_crossed", "tada", "heart_eyes"
    )

    companion object {
        // Page size for pageIntroThemes; introPromptsPager writes the same 25 as a literal.
        private const val PAGE_SIZE = 25

        // Puts each attachment tag on its own line in brackets, e.g. "abc" becomes "\n[abc]", so
        // tags follow the typed text one per line.
        private fun wrapInBrackets(s: String): CharSequence = "\n" + "[" + s + "]"

        // Builds a prompt source from the repository's client with the same arguments
        // introPromptsPager passes inline.
        private fun createPromptSource(
            repository: MessageRepository,
            dialogId: Long,
            filterThemeIds: List<Long>,
            filterIds: List<Long>,
            firstMessage: Boolean
        ): PagingSource<Int, IntroPrompt> {
            return IntroPromptsPagingSource(
                repository.coreTaborClient,
                dialogId,
                filterThemeIds,
                filterIds,
                firstMessage
            )
        }

        // Called from the pagingSourceFactory in pageIntroThemes, so each refresh gets a new
        // source; the Paging library does not reuse a source once it is invalidated.
        private fun createThemeSource(
            repository: MessageRepository,
            dialogId: Long,
            filterIds: List<Long>
        ): PagingSource<Int, IntroTheme> {
            return IntroThemesPagingSource(repository.coreTaborClient, dialogId, filterIds)
        }
    }

    /**
     * Shared tail of syncMessageById, loadNewMessages and loadOldMessages. It takes a command that
     * has already been awaited, applies its counters, messages, list type and profile data,
     * signals both flows, and returns how many messages this response held.
     */
    private suspend fun fetchAndSyncMessages(
        dialogId: Long,
        cmd: GetMessagesCommand
    ): Int {
        // Hands the repository itself to the command so the command can apply the response's
        // counters through it.
        withContext(Dispatchers.IO) {
            cmd.updateMessagesCounter(this@MessageRepository)
        }
        withContext(Dispatchers.IO) {
            messagesDao.saveMessages(cmd.messageDataList, null)
        }
        // An ignored partner goes to the ignore list. The next check runs only when isIgnored is
        // false or null, so being ignored wins over being a friend. With neither flag set, the
        // stored list type is left as it was.
        if (cmd.isIgnored.isTrue()) {
            withContext(Dispatchers.IO) {
                friendDataRepository.setListType(dialogId, FriendListType.IgnoreList)
            }
        }
        if (cmd.isIgnored != true) {
            if (cmd.isFriend.isTrue()) {
                withContext(Dispatchers.IO) {
                    friendDataRepository.setListType(dialogId, FriendListType.AllFriends)
                }
            }
        }

        // The dialog id is used as the partner's profile id. The profile is changed only when the
        // response carries profile data. Online status and last visit keep their stored values
        // unless the response has new ones, while isBlocked is always overwritten and becomes
        // false when the response has no value.
        val profile = profilesDao.loadProfile(dialogId)
        cmd.profileData?.let {
            profile.profileInfo.ignored = it.profileInfo.ignored
            profile.profileInfo.isFriend = it.profileInfo.isFriend

            if (cmd.newOnlineStatus != null) {
                profile.profileInfo.onlineStatus = cmd.newOnlineStatus
            }
            if (cmd.newLastVisitTime != null) {
                profile.profileInfo.lastVisitTime = cmd.newLastVisitTime
            }

            profile.profileInfo.isBlocked = cmd.newIsBlocked ?: false

            withContext(Dispatchers.IO) {
                profilesDao.updateProfile(profile.clone())
            }
        }

        // Both signals go out even when the response is empty, so observers re-read after every
        // sync.
        clearedFlow.emit(Unit)
        countFlow.emit(Unit)

        val dataCount = cmd.messageDataList.size

        return dataCount
    }

    /**
     * Checks the signed-in user's profile, not the partner's. It returns false only when all four
     * hold: male, not VIP, at least three stored messages in the dialog, and none of them the
     * user's own. Example: a male non-VIP with 3 incoming messages and no reply gets false, and
     * sending is refused with 1010; with 2 messages, or after any own message, it returns true.
     */
    private suspend fun shouldShowPrompt(dialogId: Long): Boolean {
        val profile = withContext(Dispatchers.IO) { profilesDao.loadProfile(authorizationRepository.userId) }
        val messageCount = withContext(Dispatchers.IO) { messagesDao.countMessages(dialogId) }
        val ownMessagesExist =
            withContext(Dispatchers.IO) { messagesDao.countOwnMessages(dialogId) > 0 }

        return !(profile.profileInfo.gender == Gender.Male &&
                !profile.profileInfo.vip &&
                messageCount >= 3 &&
                !ownMessagesExist)
    }

    /**
     * Each refresh builds a fresh theme source through createThemeSource, fetching 25 per page,
     * with themes filtered by filterIds.
     */
    fun pageIntroThemes(dialogId: Long, filterIds: List<Long>): Flow<PagingData<IntroTheme>> {
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = { createThemeSource(this, dialogId, filterIds) },
        ).flow
    }

    // Sends the messages once, then again every time countFlow signals a change.
    fun observeMessages(dialogId: Long): Flow<List<MessageData>> = channelFlow {
        // Reads the full stored list for the dialog on each call. channelFlow is needed because
        // collectLatest runs this block in its own child coroutine, where a plain flow's emit
        // would break the flow's context rules.
        val reload: suspend () -> Unit = {
            send(messagesDao.getMessages(dialogId))
        }
        reload()
        countFlow.collectLatest {
            reload()
        }
    }

    /**
     * Writes the new call status, then signals so observers show it; dialogId plays no part here.
     */
    suspend fun updateCallStatus(
        dialogId: Long,
        messageId: Long,
        status: MessageData.CallStatus
    ) {
        withContext(Dispatchers.IO) {
            messagesDao.updateCallStatus(messageId, status)
        }
        countFlow.emit(Unit)
    }

    /**
     * Optimistic edit. The stored copy gets the new text and Sending at once, becomes Unread after
     * the server accepts, and Error if the request fails, with the error rethrown. When the
     * message is not stored locally, the request is still sent and only the signals go out.
     */
    suspend fun editMessage(
        dialogId: Long,
        messageId: Long,
        text: String
    ) {
        val message = withContext(Dispatchers.IO) {
            messagesDao.getMessage(dialogId, messageId)
        }
        if (message != null) {
            withContext(Dispatchers.IO) {
                messagesDao.saveMessage(message.apply { this.message = text; messageState = MessageState.Sending })
            }
        }
        countFlow.emit(Unit)
        try {
            coreTaborClient.awaitCommand(this, PostEditMessageCommand(dialogId, messageId, text))
            if (message != null) {
                withContext(Dispatchers.IO) {
                    messagesDao.saveMessage(message.apply { messageState = MessageState.Unread })
                }
            }
        } catch (error: Throwable) {
            if (message != null) {
                withContext(Dispatchers.IO) {
                    messagesDao.saveMessage(message.apply { messageState = MessageState.Error })
                }
            }
            throw error
        }
        countFlow.emit(Unit)
    }

    /**
     * Asks the server for the dialog's messages tied to a feed post, then signals so observers
     * re-read storage.
     */
    suspend fun requestPostMessages(dialogId: Long, postId: Long) {
        coreTaborClient.awaitCommand(this, PostMessagesFeedMessages(dialogId, postId))
        countFlow.emit(Unit)
    }

    /**
     * Encodes the sticker as colon-wrapped group and id, e.g. group 3, id 17 gives ":3_17:". It is
     * then sent as ordinary text, so it passes the same VIP gate and carries any pending
     * attachments.
     */
    suspend fun sendSticker(dialogId: Long, sticker: StickerData, replayMessageId: Long?) {
        sendMessage(dialogId, buildString {
            append(':')
            append(sticker.groupId)
            append('_')
            append(sticker.id)
            append(':')
        }, replayMessageId)
    }

    /**
     * Wraps each emoji name in colons, turns it into its emoji through the replacer, and drops any
     * blank result. The flow emits this one list and completes.
     */
    fun buildSearchTokens(): Flow<List<String>> {
        return flowOf(
            pendingKeys
                .map { EmojiShortcodeReplacer.replaceShortcodes(":$it:") }
                .filter { !it.isBlank() },
        )
    }

    /**
     * Counts through the dialog store rather than the message store, keyed by the given conference
     * id.
     */
    suspend fun getMessageCount(confId: Long): Int {
        return withContext(Dispatchers.IO) {
            dialogsDao.countMessages(confId)
        }
    }

    /**
     * Builds a local message from the text and the dialog's pending attachments, stores it,
     * then posts it; on failure the stored copy is marked pending or failed and the error rethrown.
     */
    suspend fun sendMessage(dialogId: Long, text: String, replyId: Long?) {
        // The reply target is looked up locally only to attach it to the stored copy. If it is
        // missing, replay stays null, but replyId is still sent to the server.
        val replay: MessageData? = if (replyId != null) {
            withContext(Dispatchers.IO) {
                messagesDao.getMessage(dialogId, replyId)
            }
        } else null

        // The VIP gate runs before anything is read or stored, so a refused send leaves storage
        // and pending attachments untouched.
        if (!shouldShowPrompt(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }

        val attachments = withContext(Dispatchers.IO) {
            messagesDao.getMessageAttachments(dialogId)
        }

        // Only attachments without an error end up as tags in the text
        val attachmentsPart = attachments.filter { it.error.isNullOrEmpty() }.map { it.tag }.joinToString("") { wrapInBrackets(it) }
        // Example: text "hi" with error-free tags a and b gives "hi\n[a]\n[b]"; this full string
        // is what the server receives.
        val fullText = text + attachmentsPart

        // Empty text with no error-free attachments gives an empty string and is rejected with
        // 1011 before anything is stored, so no message is left sending and the attachments stay.
        if (fullText.isEmpty()) {
            throw TaborErrorException(TaborError.makeErrorWithString(1011, "Forbid empty messages"))
        }

        // The new local message supplies the localId passed to PostMessageCommand. Its stored text
        // is the plain text without tags, while its attachment list is built from every pending
        // attachment.
        val message = withContext(Dispatchers.IO) {
            messagesDao.createMessage(dialogId)
        }

        if (replay != null) {
            message.replay = replay
        }
        message.attachments = attachments.map { MessageData.Attachment(it.photoId, ImgTag(it.tag).toPhoto()) }
        message.setOnlyTextWithoutTags(text)

        withContext(Dispatchers.IO) {
            messagesDao.saveMessage(message)
        }

        withContext(Dispatchers.IO) {
            // Pending attachments are emptied as soon as the message is stored, before the
            // request, so the next message cannot carry them again. They are not put back if the
            // send fails.
            messagesDao.saveMessageAttachments(dialogId, emptySet())
        }

        // Messages observers show the new message as sending, and the attachments observer shows
        // an empty list.
        countFlow.emit(Unit)
        clearedFlow.emit(Unit)

        try {
            // On success, the server's version of the message is stored over the local one.
            val result = coreTaborClient.awaitCommand(this, PostMessageCommand(message.localId, dialogId, fullText, replyId).apply {
                useRepositories = false
            })

            withContext(Dispatchers.IO) {
                messagesDao.saveMessage(result.message())
            }
        } catch (ex: Throwable) {
            // Only a server error with code 1000 leaves the message SendPending; any other failure
            // marks it Error. In both cases the copy is saved and the error rethrown, and the
            // finally block still signals.
            val isAttachmentError = (ex as? TaborErrorException)?.error?.hasError(1000).isTrue()

            message.messageState = if (isAttachmentError) MessageState.SendPending else MessageState.Error

            withContext(Dispatchers.IO) {
                messagesDao.saveMessage(message)
            }

            throw ex
        } finally {
            countFlow.emit(Unit)
        }
    }


    /**
     * Checks the VIP gate and the file before storing anything, then stores a local message
     * pointing at the recorded file's path and posts the bytes. The stored copy is then replaced
     * by a sent or failed copy. Flags on the command are checked only after the request succeeds
     * and may still throw.
     */
    @Throws(ChatVoiceLimitException::class)
    suspend fun sendVoiceMessage(dialogId: Long, voiceFile: File, duration: Int, replyId: Long?) {
        val reply = if (replyId != null) {
            withContext(Dispatchers.IO) { messagesDao.getMessage(dialogId, replyId) }
        } else {
            null
        }
        if (!shouldShowPrompt(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }
        if (!voiceFile.exists()) {
            throw TaborErrorException(TaborError.makeErrorWithString("Voice file is not exists"))
        }
        val voiceUrl = voiceFile.absolutePath
        // The whole file is read into memory before the local message is created; a read failure
        // leaves nothing stored.
        val file = withContext(Dispatchers.IO) { voiceFile.readBytes() }
        val message = withContext(Dispatchers.IO) { messagesDao.createMessage(dialogId) }
        if (reply != null) {
            message.replay = reply
        }
        message.voiceUrl = voiceUrl
        message.voiceDuration = duration
        withContext(Dispatchers.IO) { messagesDao.saveMessage(message) }

        countFlow.emit(Unit)
        val command = PostVoiceMessageCommand(dialogId, file)
        try {
            coreTaborClient.awaitCommand(this, command)
            val internalMessage = command.message
            val messageId = internalMessage.messageId

            // A zero id means the server gave no message back, so the local copy is marked Error.
            // No exception is thrown here; the flags below decide that.
            if (messageId == 0L) {
                val failedMessage = message.makeCopy()
                failedMessage.messageState = MessageState.Error
                withContext(Dispatchers.IO) { messagesDao.saveMessage(failedMessage) }
            } else {
                // The sent copy keeps the local fields, such as the reply, and takes id, voice
                // url, duration, time and state from the server's message.
                val sentMessage = message.makeCopy()
                sentMessage.messageId = command.message.messageId
                sentMessage.voiceUrl = command.message.voiceUrl
                sentMessage.voiceDuration = command.message.voiceDuration
                sentMessage.putTime = command.message.putTime
                sentMessage.messageState = command.message.messageState
                withContext(Dispatchers.IO) { messagesDao.saveMessage(sentMessage) }
                // Caches the recorded file under the server's voice url, which replaced the local
                // path above.
                withContext(Dispatchers.IO) { voiceRepository.storeFile(sentMessage.voiceUrl, voiceFile) }
            }
        } catch (error: Throwable) {
            // The local message is marked as failed before the error is passed on
            val failedMessage = message.makeCopy()
            failedMessage.messageState = MessageState.Error
            withContext(Dispatchers.IO) { messagesDao.saveMessage(failedMessage) }
            throw error
        } finally {
            countFlow.emit(Unit)
        }
        // Flags are checked in order. If the user ignores the owner, the partner profile's ignored
        // is set. Otherwise, if the owner ignores the user, isIgnored is set. Otherwise a
        // non-friend gets 1012 with the stored message unchanged, and an invalid message is marked
        // Error and turned into the first matching exception.
        if (!command.isUserIgnoreOwner) {
            if (command.isOwnerIgnoreUser) {
                val profile = withContext(Dispatchers.IO) { profilesDao.loadProfile(dialogId) }
                profile.profileInfo.isIgnored = true
                withContext(Dispatchers.IO) { profilesDao.updateProfile(profile) }
            } else if (command.isUserNotFriend) {
                throw TaborErrorException(TaborError.makeErrorWithString(1012, "Forbid voice with not friend"))
            } else if (command.isInvalidMessage) {
                val failedMessage = message.makeCopy()
                failedMessage.messageState = MessageState.Error
                withContext(Dispatchers.IO) { messagesDao.saveMessage(failedMessage) }
                countFlow.emit(Unit)
                // Checked top down, so with several flags set only the first one wins, e.g. a
                // voice limit beats a bad extension. ChatVoiceLimitException carries the server's
                // maximum.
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
            val profile = withContext(Dispatchers.IO) { profilesDao.loadProfile(dialogId) }
            profile.profileInfo.ignored = true
            withContext(Dispatchers.IO) { profilesDao.updateProfile(profile) }
        }
    }

    /**
     * Sends only the typing notice; nothing is stored or signalled.
     */
    suspend fun putTyping(dialogId: Long) {
        val command = PutTypingCommand(dialogId)
        coreTaborClient.awaitCommand(this, command)
    }

    /**
     * Deletes message. A failed request is ignored when the deletion is mutual.
     */
    suspend fun deleteMessage(profileId: Long, messageLocalId: Long, messageRemoveId: Long, mutual: Boolean) {
        // The local copy is removed before the request, so it vanishes at once; after the server
        // confirms, the delete is repeated. A failed non-mutual delete rethrows and skips the
        // signal, while a failed mutual delete is swallowed and the local row stays gone.
        messagesDao.deleteMessage(messageLocalId)

        val command = DeleteMessageCommand(profileId, messageRemoveId, messageLocalId, mutual)
        command.useRepositories = false
        try {
            coreTaborClient.awaitCommand(this, command)
            messagesDao.deleteMessage(messageLocalId)
        } catch (e: Throwable) {
            if (!mutual) throw e
        }

        countFlow.emit(Unit)
    }

    /**
     * Clears the dialog's messages for the user. Local messages are cleared only after the request
     * returns; if it throws, they stay as they were.
     */
    suspend fun clearChat(dialogId: Long) {
        val command = DeleteMessagesClearCommand(dialogId)
        command.useRepositories = false
        // A failed request throws here, so the local delete and the signal below never run.
        coreTaborClient.awaitCommand(this, command)
        withContext(Dispatchers.IO) {
            messagesDao.deleteProfileMessages(dialogId)
        }
        countFlow.emit(Unit)
    }

    /**
     * Keeps one reaction per user. The user's earlier reactions are dropped locally and the new
     * emoji added, then the server gets one delete per earlier reaction followed by the post.
     * Example: heart replaced by fire shows only fire at once, then sends delete heart and post
     * fire. A missing message returns without any request.
     */
    suspend fun setReaction(profileId: Long, messageId: Long, emoji: String) {
        val message = withContext(Dispatchers.IO) {
            messagesDao.getMessage(profileId, messageId)
        } ?: return

        val userId = authorizationRepository.userId
        // Snapshot taken before any change; it drives the server deletes and is restored in full
        // if any request fails, even when some deletes already went through.
        val oldMessage = message.makeCopy()
        // Remove the user's previous reactions first
        for (userReaction in message.reactions) {
            if (userReaction.fromId == userId) {
                message.deleteReaction(userReaction.fromId, userReaction.reaction)
            }
        }

        message.addReaction(userId, emoji)
        withContext(Dispatchers.IO) {
            messagesDao.saveMessage(message)
        }
        countFlow.emit(Unit)

        try {
            // Now send requests to the server
            for (userReaction in oldMessage.reactions) {
                if (userReaction.fromId == userId) {
                    coreTaborClient.awaitCommand(
                        this,
                        DeleteReactionCommand(
                            profileId,
                            oldMessage,
                            userReaction.reaction,
                        )
                    )
                }
            }

            val postReactionCommand = coreTaborClient.awaitCommand(
                this,
                PostReactionCommand(
                    profileId,
                    message,
                    emoji,
                )
            )

            // Save message with all other reactions from server
            withContext(Dispatchers.IO) {
                // The server's message replaces the local one, bringing in other users' reactions.
                messagesDao.saveMessage(postReactionCommand.message())
            }
            countFlow.emit(Unit)
        } catch (e: Throwable) {
            // If command failed, restore old message
            withContext(Dispatchers.IO) {
                messagesDao.saveMessage(oldMessage)
            }
            countFlow.emit(Unit)
            throw e
        }
    }


    /**
     * Uploads length bytes of data from offset as a photo for the dialog's next message; the
     * server's photo joins the dialog's attachments, which its next message carries as image tags.
     * A photo the server refuses is thrown as its error and not kept.
     */
    suspend fun uploadAttachment(dialogId: Long, name: String, data: ByteArray, offset: Int, length: Int) {
        // Takes the bytes from offset up to offset+length, exclusive, e.g. offset 10 and length
        // 100 give bytes 10..109. A negative offset or an end past the array throws
        // IndexOutOfBoundsException before any request.
        val command = UploadAttachmentCommand(name, data.copyOfRange(offset, offset + length), dialogId)
        coreTaborClient.awaitCommand(this, command)
        val attachment = command.messageAttachment
        if (!attachment.error.isNullOrEmpty()) {
            throw TaborErrorException(TaborError.makeErrorWithString(attachment.error))
        }
        withContext(Dispatchers.IO) {
            // The new attachment is appended, so tags in the next message follow upload order.
            messagesDao.saveMessageAttachments(dialogId, messagesDao.getMessageAttachments(dialogId).toList() + attachment)
        }
        clearedFlow.emit(Unit)
    }

    /**
     * Finds the attachment by its thumbnail url and returns quietly when none matches. It drops
     * every entry with that url locally and signals before the server request. If the server
     * refuses, the whole previous list is written back and the error rethrown.
     */
    suspend fun deleteAttachment(dialogId: Long, url: String) {
        val list = withContext(Dispatchers.IO) { messagesDao.getMessageAttachments(dialogId) }
        val found = list!!.firstOrNull { it.thumb == url } ?: return
        withContext(Dispatchers.IO) {
            messagesDao.saveMessageAttachments(dialogId, list!!.filter { it.thumb != url })
        }
        clearedFlow.emit(Unit)
        try {
            coreTaborClient.awaitCommand(this, DeleteUploadedImageCommand(found.photoId))
        } catch (t: Throwable) {
            // Сервер не удалил картинку: возвращаем прежний список вложений
            messagesDao.saveMessageAttachments(dialogId, list)
            clearedFlow.emit(Unit)
            throw t
        }
    }

    /**
     * Removes one emoji of the current user the same optimistic way as setReaction. A message that
     * is not stored returns without a request, and a failed request restores the earlier copy.
     */
    suspend fun removeReaction(dialogId: Long, messageId: Long, emoji: String) {
        val msg = withContext(Dispatchers.IO) { messagesDao.getMessage(dialogId, messageId) } ?: return
        val uid = authorizationRepository.userId
        val old = msg.makeCopy()
        msg.deleteReaction(uid, emoji)
        withContext(Dispatchers.IO) { messagesDao.saveMessage(msg) }
        countFlow.emit(Unit)
        try {
            coreTaborClient.awaitCommand(this, DeleteReactionCommand(dialogId, msg, emoji))
            countFlow.emit(Unit)
        } catch (t: Throwable) {
            // Откатываем сообщение к копии, снятой до удаления реакции
            withContext(Dispatchers.IO) { messagesDao.saveMessage(old) }
            countFlow.emit(Unit)
            throw t
        }
    }

    /**
     * Fetches one message by id and syncs it; the result is 0 or the count the server returned.
     */
    suspend fun syncMessageById(dialogId: Long, messageId: Long): Int {
        val cmd = GetMessageByIdCommand(dialogId, messageId)
        cmd.useRepositories = false
        val status = coreTaborClient.awaitCommand(this, cmd)
        return fetchAndSyncMessages(dialogId, status)
    }


    /**
     * The dialog is marked read locally before the response is synced; if the request throws, it
     * stays unread.
     */
    suspend fun loadNewMessages(dialogId: Long): Int {
        val command = coreTaborClient.awaitCommand(this, GetNewMessagesCommand(dialogId).apply {
            useRepositories = false
        })
        withContext(Dispatchers.IO) {
            dialogsDao.setDialogUnread(dialogId, false)
        }
        return fetchAndSyncMessages(dialogId, command)
    }

    // A like or a visit of the profile updates the messages of the dialog with its sender.
    suspend fun handleLike(fromId: Long, toId: Long): Int = loadNewMessages(fromId)

    /**
     * Same as handleLike: refreshes the dialog with fromId, and toId is unused.
     */
    suspend fun handleVisit(fromId: Long, toId: Long): Int = loadNewMessages(fromId)

    /**
     * Loads messages older than fromMessageId and returns how many came back.
     */
    suspend fun loadOldMessages(dialogId: Long, fromMessageId: Long): Int {
        val command = coreTaborClient.awaitCommand(this, GetOldMessagesCommand(dialogId, fromMessageId).apply {
            useRepositories = false
        })
        return fetchAndSyncMessages(dialogId, command)
    }

    // Emits the attachments once, then again every time clearedFlow signals a change.
    fun observeAttachments(dialogId: Long): Flow<List<MessageAttachmentData>> = channelFlow {
        val reload: suspend () -> Unit = {
            send(messagesDao.getMessageAttachments(dialogId).toList())
        }
        reload()
        // Sends once up front so collectors get a list even if clearedFlow never emits.
        // collectLatest cancels a reload still running when a newer update arrives, so stale lists
        // are not sent.
        clearedFlow.collectLatest { reload() }
    }

    /**
     * Looks the id up through the store's last-call-message query.
     */
    suspend fun getMessage(messageId: Long): MessageData? = withContext(Dispatchers.IO) {
        messagesDao.getLastCallMessage(messageId)
    }

    /**
     * Builds a new prompt source on every refresh with the same filters, in pages of 25.
     */
    fun introPromptsPager(
        dialogId: Long,
        filterThemeIds: List<Long>,
        filterIds: List<Long>,
        firstMessage: Boolean
    ): Flow<PagingData<IntroPrompt>> = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = {
            IntroPromptsPagingSource(
                coreTaborClient,
                dialogId,
                filterThemeIds,
                filterIds,
                firstMessage
            )
        }
    ).flow

    /**
     * Plain value holder; nothing in this class builds or reads it.
     */
    data class CheckOwnerLimitResult(
        val hasLimit: Boolean,
        val availablePhotos: Int,
        val maxPhotos: Int
    )

    /**
     * Pages intro prompts by 1-based page number; a failed load becomes an error result instead of
     * an exception.
     */
    class IntroPromptsPagingSource(
        private val coreTaborClient: CoreTaborClient,
        private val dialogId: Long,
        private val filterThemeIds: List<Long>,
        private val filterIds: List<Long>,
        private val firstMessage: Boolean
    ) : PagingSource<Int, IntroPrompt>() {

        /**
         * Uses the page nearest the anchor. Example: that page has nextKey 4, so refresh starts at
         * 3; on the last page nextKey is null and prevKey 2 gives 3. When both are null, null
         * restarts from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, IntroPrompt>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val closestPage = state.closestPageToPosition(anchorPosition) ?: return null
            return closestPage.nextKey?.minus(1) ?: closestPage.prevKey?.plus(1)
        }

        /**
         * A missing key means the first load, page 1. Paging ends at the first empty page, so one
         * extra request is always made after the last full page.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IntroPrompt> {
            val page = params.key ?: 1
            val command = IntroPromptsCommand(
                dialogId,
                filterThemeIds,
                filterIds,
                firstMessage,
                page
            )
            try {
                coreTaborClient.awaitCommand(this, command)
            } catch (e: Throwable) {
                return LoadResult.Error(e)
            }
            return LoadResult.Page(
                data = command.prompts,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (command.prompts.isNotEmpty()) page + 1 else null
            )
        }
    }

    /**
     * Same page scheme as IntroPromptsPagingSource, for themes filtered by filterIds.
     */
    class IntroThemesPagingSource(
        private val coreTaborClient: CoreTaborClient,
        private val dialogId: Long,
        private val filterIds: List<Long>
    ) : PagingSource<Int, IntroTheme>() {

        override fun getRefreshKey(state: PagingState<Int, IntroTheme>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val closestPage = state.closestPageToPosition(anchorPosition) ?: return null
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
                coreTaborClient.awaitCommand(this, command)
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


/**
 * Holds counts and profiles as given, with no logic of its own; the data class supplies equality
 * and copy over all eight fields.
 */
data class MessagesStats(
    val currentUserId: Long,
    val totalCount: Long,
    val newCount: Long,
    val oldCount: Long,
    val archiveCount: Long,
    val unreadLikes: Long,
    val likeProfiles: List<String?>,
    val pendingDialog: PendingMessageDialog?,
)
