/*
 * Keeps a local store of chat messages and pending photo attachments in step with the server, and
 * exposes both as per-dialog flows. Send, edit and delete methods first write a local copy, then
 * call the server through CoreTaborClient.asyncRequest, then save either the server's copy or a
 * failure state. Most writes to stored messages or attachments are followed by an emit on one of
 * two shared Unit events. The flows from getMessagesFlow and getAttachedPhotosFlow re-read the DAO
 * on each event, so the events carry no data. Fetch methods pass server results through
 * processGetMessagesCommand, which updates counters, ignore flags and the peer profile.
 */
package ru.dalmenix.search2.repositories

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteMessageCommand
import ru.dalmenix.search2.client.commands.PostMessagesFeedMessages
import ru.dalmenix.search2.client.commands.PostVoiceMessageCommand
import ru.dalmenix.search2.client.commands.messages.DeleteMessagesClearCommand
import ru.dalmenix.search2.client.commands.messages.DeleteUploadedImageCommand
import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand
import ru.dalmenix.search2.client.commands.messages.GetNewMessagesCommand
import ru.dalmenix.search2.client.commands.messages.GetOldMessagesCommand
import ru.dalmenix.search2.client.commands.messages.PostEditMessageCommand
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.client.commands.messages.UploadAttachmentCommand
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.dao.DialogDataRepository
import ru.dalmenix.search2.dao.FriendDataRepository
import ru.dalmenix.search2.dao.MessageDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.dao.data.MessageAttachmentData
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.data.exceptions.ChatVoiceLimitException
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Blocking DAO and repository calls are mostly wrapped in withContext(Dispatchers.IO), so callers
 * can run these suspend functions from any dispatcher.
 */
class ChatRepository2(
        private val coreTaborClient: CoreTaborClient,
        private val authorizationRepository: AuthorizationRepository,
        private val messagesDao: MessageDataRepository,
        private val dialogDataRepository: DialogDataRepository,
        private val voiceRepository: VoiceRepository,
        private val profilesDao: ProfileDao,
        private val countersRepository: CountersRepository,
        private val friendDataRepository: FriendDataRepository
) {
    /**
     * Holds the last attachment list that getAttachedPhotosFlow loaded for each dialog, rewritten
     * on every emission; several collectors of the same dialog overwrite the same entry.
     */
    private val attachedPhotosByDialogId = ConcurrentHashMap<Long, List<MessageAttachmentData>>()
    /**
     * The event carries no payload. With no replay and no buffer, emit suspends until every
     * current collector has taken the value, and an emit with no collectors is dropped. For this
     * reason the flows load the DAO once on start rather than relying on past events.
     */
    private val attachedPhotosChangedEvent = MutableSharedFlow<Unit>()

    /**
     * Holds the last message list that getMessagesFlow loaded for each dialog, rewritten on every
     * emission.
     */
    private val messagesByDialogId = ConcurrentHashMap<Long, List<MessageData>>()
    /**
     * Signals that the messages of some dialog changed; every active messages flow reloads on it,
     * whatever its dialog.
     */
    private val messagesChangedEvent = MutableSharedFlow<Unit>()

    // A male owner without VIP may not send more messages until the other side has written
    private suspend fun canSendMessageWithNoVip(dialogId: Long): Boolean {
        // All three reads run before the gender check, so they run even for owners the check then
        // lets through.
        val ownerProfile = withContext(Dispatchers.IO) {
            authorizationRepository.ownerProfile()
        }
        val messagesCount = withContext(Dispatchers.IO) {
            messagesDao.messagesCount(dialogId)
        }
        val hasTheirMessages = withContext(Dispatchers.IO) {
            messagesDao.hasTheirMessages(dialogId)
        }

        // Example with NO_VIP_MESSAGES_COUNT at 3: a male non-VIP owner with 2 stored messages may
        // send, because 2 < 3. With 3 stored messages he may send only if the dialog has a message
        // from the other side. Any other owner passes.
        if (ownerProfile.profileInfo.gender == Gender.Male && !ownerProfile.profileInfo.vip) {
            return messagesCount < NO_VIP_MESSAGES_COUNT || hasTheirMessages
        }

        return true
    }

    /**
     * Applies one GetMessagesCommand response to local state. Both fetch methods share it, and it
     * ends by signalling both events.
     */
    private suspend fun processGetMessagesCommand(dialogId: Long, getMessagesCommand: GetMessagesCommand) {
        withContext(Dispatchers.IO) {
            // The read timestamp, unread count and friend flag from the response are written for
            // this dialog; markServerCounterReadTimeAsActual takes no dialog id.
            messagesDao.setLocalReadTimestamp(dialogId, getMessagesCommand.readTimestamp)
            dialogDataRepository.setDialogCounters(dialogId, getMessagesCommand.newMessagesCount)
            friendDataRepository.setIsFriend(dialogId, getMessagesCommand.isFriend)
            messagesDao.markServerCounterReadTimeAsActual()
        }

        withContext(Dispatchers.IO) {
            messagesDao.saveMessages(getMessagesCommand.messagesList)
        }

        // The ignore state changes only on clear signals. isIgnored true sets it, and isIgnored
        // not true together with isFriend true clears it. Any other combination leaves the stored
        // flag as it was.
        if (getMessagesCommand.isIgnored.isTrue()) {
            withContext(Dispatchers.IO) {
                dialogDataRepository.ignoreDialog(dialogId, true)
            }
        }

        if (getMessagesCommand.isIgnored != true && getMessagesCommand.isFriend.isTrue()) {
            withContext(Dispatchers.IO) {
                dialogDataRepository.ignoreDialog(dialogId, false)
            }
        }

        val profile = profilesDao.loadProfile(dialogId)

        // The stored profile changes only when the response carries profile data. A missing online
        // status or last visit time keeps the old value, while a missing newIsBlocked resets
        // isBlocked to false.
        getMessagesCommand.profileData?.let {
            profile.profileInfo.ignored = it.profileInfo.ignored
            profile.profileInfo.isFriend = it.profileInfo.isFriend

            getMessagesCommand.newOnlineStatus?.let { onlineStatus ->
                profile.profileInfo.onlineStatus = onlineStatus
            }

            getMessagesCommand.newLastVisitTime?.let { lastVisitTime ->
                profile.profileInfo.lastVisitTime = lastVisitTime
            }

            profile.profileInfo.isBlocked = getMessagesCommand.newIsBlocked ?: false

            withContext(Dispatchers.IO) {
                profilesDao.saveProfile(profile)
            }
        }

        // Both events are emitted, so the attachment flows and message flows of every dialog
        // reload.
        attachedPhotosChangedEvent.emit(Unit)
        messagesChangedEvent.emit(Unit)
    }

    /**
     * The server request runs first. If it throws, nothing local is cleared and no event is sent.
     * On success, the local messages and the dialog's last message are cleared.
     */
    suspend fun clearChat(dialogId: Long) {
        coreTaborClient.asyncRequest(this, DeleteMessagesClearCommand(dialogId).also {
            it.useRepositories = false
        })

        withContext(Dispatchers.IO) {
            messagesDao.clearMessages(dialogId)
            dialogDataRepository.clearLastMessage(dialogId)
        }
        messagesChangedEvent.emit(Unit)
    }

    /**
     * Attachments are matched by thumb URL. The first match supplies the photoId for the server
     * request, while every entry with that thumb is dropped from the local list.
     */
    suspend fun deleteAttachment(dialogId: Long, url: String) {
        val attachments = withContext(Dispatchers.IO) {
            messagesDao.attachments(dialogId)
        }
        // An unknown URL returns with no local change and no request.
        val attachment = attachments.firstOrNull { it.thumb == url } ?: return

        // The local removal and its emit come before the server call, so collectors see the change
        // at once. On failure the saved list is written back, collectors are told again and the
        // error is rethrown.
        withContext(Dispatchers.IO) {
            val newAttachments = attachments.filter { it.thumb != url }
            messagesDao.setMessageAttachments(dialogId, newAttachments)
        }
        attachedPhotosChangedEvent.emit(Unit)

        try {
            coreTaborClient.asyncRequest(this, DeleteUploadedImageCommand(attachment.photoId))
        } catch (e: Throwable) {
            messagesDao.setMessageAttachments(dialogId, attachments)
            attachedPhotosChangedEvent.emit(Unit)
            throw e
        }
    }

    /**
     * Loads the newest page and uses its oldest id to trim the local tail before saving the page.
     */
    suspend fun fetchNewMessages(dialogId: Long) {
        val getMessagesCommand = coreTaborClient.asyncRequest(this, GetNewMessagesCommand(dialogId).also {
            it.useRepositories = false
        })

        withContext(Dispatchers.IO) {
            // The smallest id in the response is the boundary passed to deleteMessagesFromTail.
            // For ids 130, 115 and 120 it is 115. An empty response gives Long.MAX_VALUE.
            val oldestMessageId = getMessagesCommand.messagesList.minOfOrNull { it.messageId } ?: Long.MAX_VALUE
            messagesDao.deleteMessagesFromTail(dialogId, oldestMessageId)
        }

        processGetMessagesCommand(dialogId, getMessagesCommand)
    }

    /**
     * Loads messages older than fromMessageId. Unlike fetchNewMessages, nothing local is deleted
     * first; the page is only saved.
     */
    suspend fun fetchNextMessages(dialogId: Long, fromMessageId: Long) {
        val getMessagesCommand = coreTaborClient.asyncRequest(this, GetOldMessagesCommand(dialogId, fromMessageId).also {
            it.useRepositories = false
        })

        processGetMessagesCommand(dialogId, getMessagesCommand)
    }

    /**
     * Cold flow. Each collector first gets the stored list, then a fresh read of this dialog after
     * every attachment event, including events caused by other dialogs.
     */
    fun getAttachedPhotosFlow(
        dialogId: Long
    ): Flow<List<MessageAttachmentData>> = flow {
        val attachments = withContext(Dispatchers.IO) { messagesDao.attachments(dialogId) }
        attachedPhotosByDialogId[dialogId] = attachments
        emit(attachments)

        attachedPhotosChangedEvent.collect {
            val changedAttachments = withContext(Dispatchers.IO) { messagesDao.attachments(dialogId) }
            attachedPhotosByDialogId[dialogId] = changedAttachments
            emit(changedAttachments)
        }
    }

    /**
     * Cold flow of a dialog's stored messages: one read on start, then a re-read after every
     * messages event.
     */
    fun getMessagesFlow(dialogId: Long): Flow<List<MessageData>> = flow {
        val messages = withContext(Dispatchers.IO) { messagesDao.messages(dialogId) }
        messagesByDialogId[dialogId] = messages
        emit(messages)

        // onSubscription emits one Unit to this collector once the subscription is active. This
        // forces a second read that picks up changes made between the first read and the
        // subscription, whose events would otherwise be dropped.
        messagesChangedEvent.onSubscription { emit(Unit) }.collect {
            val changedMessages = withContext(Dispatchers.IO) { messagesDao.messages(dialogId) }
            messagesByDialogId[dialogId] = changedMessages
            emit(changedMessages)
        }
    }

    /**
     * The old message is deleted locally and collectors are told before the request. On success
     * the server's copy is saved. On failure the old message is put back, the dialog is re-sorted,
     * collectors are told and the error rethrown.
     */
    suspend fun postEditTextMessage(dialogId: Long, messageId: Long, text: String) {
        // The old copy is read and deleted inside one IO block. If no message has that id,
        // oldMessage is null and nothing is restored on failure.
        val oldMessage = withContext(Dispatchers.IO) {
            val oldMessage = messagesDao.messages(dialogId).firstOrNull { it.messageId == messageId }
            messagesDao.deleteMessage(dialogId, messageId)
            oldMessage
        }

        messagesChangedEvent.emit(Unit)

        val postEditMessageCommand = PostEditMessageCommand(dialogId, messageId, text)

        try {
            coreTaborClient.asyncRequest(this, postEditMessageCommand)

            withContext(Dispatchers.IO) {
                val message = postEditMessageCommand.messageData

                // On success, the edited copy from the server also updates the dialog's
                // last-message info and unread counters.
                dialogDataRepository.updateInfoOnNewMessage(message.toDialogsLastMessageInfo())
                dialogDataRepository.setDialogCounters(dialogId, postEditMessageCommand.newMessagesCount)
                messagesDao.saveMessage(message)
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.IO) {
                oldMessage?.let { messagesDao.saveMessage(it) }
                messagesDao.sortMessages(dialogId)
            }
            messagesChangedEvent.emit(Unit)
            throw e
        }

        messagesChangedEvent.emit(Unit)
    }

    /**
     * Shares a feed post into the dialog. No local copy is written here, and collectors are told
     * to reload only after the request returns; if it throws, no event is sent.
     */
    suspend fun postSharedPost(dialogId: Long, postId: Long) {
        coreTaborClient.asyncRequest(this, PostMessagesFeedMessages(dialogId, postId))
        messagesChangedEvent.emit(Unit)
    }

    /**
     * Runs the VIP check, stores a local message in the Sending state and emits, then sends the
     * request. Afterwards it stores either the server's copy or the local copy with a failure
     * state. The finally block emits once more on both paths.
     */
    suspend fun postTextMessage(dialogId: Long, text: String) {
        if (!canSendMessageWithNoVip(dialogId)) {
            // Error code 1010 marks the limit from canSendMessageWithNoVip; no local message
            // exists yet at this point.
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }

        val message = withContext(Dispatchers.IO) {
            MessageData().apply {
                // The same localId is later passed to PostMessageCommand.
                localId = messagesDao.emptyLocalMessageId()
                this.dialogId = dialogId
                isForYou = true
                putTime = DateTime.now()
                fromUser = authorizationRepository.ownerProfile().profile
                messageState = MessageState.Sending
            }
        }
        message.message = text
        // parseTags runs on the local copy only after its text is set.
        GetMessagesCommand.parseTags(message)

        withContext(Dispatchers.IO) {
            dialogDataRepository.updateInfoOnNewMessage(message.toDialogsLastMessageInfo())
            messagesDao.saveMessage(message)
        }

        messagesChangedEvent.emit(Unit)

        val postMessageCommand = PostMessageCommand(
                message.localId,
                dialogId,
                message.message
        ).also {
            it.useRepositories = false
        }

        try {
            coreTaborClient.asyncRequest(this, postMessageCommand)

            withContext(Dispatchers.IO) {
                messagesDao.saveMessage(postMessageCommand.messageData)
            }

            withContext(Dispatchers.IO) {
                // After a successful send, the dialog's stored unread count goes up by one. A null
                // count counts as 0, giving 1.
                val newMessagesCount = dialogDataRepository.dialog(dialogId).unreadMessageCount ?: 0

                dialogDataRepository.setDialogUnreadMessageCount(dialogId, newMessagesCount + 1)
            }
        } catch (e: Throwable) {
            // A TaborErrorException carrying error 1000 leaves the message SendPending. Any other
            // failure, including exceptions of other types, marks it Error. The dialog's last
            // message is then marked owned and the error rethrown.
            message.messageState = if ((e as? TaborErrorException)?.error?.hasError(1000).isTrue()) {
                MessageState.SendPending
            } else MessageState.Error

            withContext(Dispatchers.IO) {
                dialogDataRepository.setIsDialogLastMessageOwned(dialogId, true)
                messagesDao.saveMessage(message)
            }
            throw e
        } finally {
            messagesChangedEvent.emit(Unit)
        }
    }

    /**
     * Follows the same steps as postTextMessage, but the dialog's pending attachments are sent as
     * tags appended to the text.
     */
    suspend fun postTextMessageWithAttachments(dialogId: Long, text: String) {
        if (!canSendMessageWithNoVip(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }

        val attachments = withContext(Dispatchers.IO) {
            messagesDao.attachments(dialogId)
        }

        // Only attachments with a null or empty error add their tag, and a null tag adds nothing.
        // Example: text "hi" with one good attachment tagged T1 and one failed upload gives
        // "hiT1".
        val attachmentsText = attachments.filter { it.error.isNullOrEmpty() }.map { it.tag }.joinToString("") {
            it.orEmpty()
        }

        val messageText = text + attachmentsText

        // If both the text and the usable tags are empty, the 1011 error is thrown before anything
        // is stored.
        if (messageText.isEmpty()) {
            throw TaborErrorException(TaborError.makeErrorWithString(1011, "Forbid empty messages"))
        }

        val message = withContext(Dispatchers.IO) {
            MessageData().apply {
                localId = messagesDao.emptyLocalMessageId()
                this.dialogId = dialogId
                isForYou = true
                putTime = DateTime.now()
                fromUser = authorizationRepository.ownerProfile().profile
                messageState = MessageState.Sending
            }
        }
        // The local copy keeps every attachment, failed ones included, and only the typed text.
        // The text with tags is what goes to the server.
        message.attachments = attachments.map {
            MessageData.Attachment(it.photoId, Avatar(it.thumb))
        }
        message.message = text
        GetMessagesCommand.parseTags(message)

        withContext(Dispatchers.IO) {
            dialogDataRepository.updateInfoOnNewMessage(message.toDialogsLastMessageInfo())
            messagesDao.saveMessage(message)
        }

        withContext(Dispatchers.IO) {
            // The attachment list is cleared after the empty-text check above, once the message
            // is saved.
            messagesDao.setMessageAttachments(dialogId, emptyList())
        }

        messagesChangedEvent.emit(Unit)
        attachedPhotosChangedEvent.emit(Unit)

        try {
            // The response sets both ignore flags and the dialog counters, and its message is
            // saved. Unlike postTextMessage, the unread count comes from newMessagesCount rather
            // than a +1.
            val postMessageCommand = coreTaborClient.asyncRequest(this, PostMessageCommand(message.localId, dialogId, messageText))

            withContext(Dispatchers.IO) {
                val isOwnerIgnoreUser = postMessageCommand.isOwnerIgnoreUser
                val isUserIgnoreOwner = postMessageCommand.isUserIgnoreOwner
                val newMessagesCount = postMessageCommand.newMessagesCount

                dialogDataRepository.setDialogIsOwnerIgnoreUser(dialogId, isOwnerIgnoreUser)
                dialogDataRepository.setDialogIsUserIgnoreOwner(dialogId, isUserIgnoreOwner)
                dialogDataRepository.setDialogCounters(dialogId, newMessagesCount)
                messagesDao.saveMessages(listOf(postMessageCommand.messageData))
            }
        } catch (e: Throwable) {
            // Failure handling matches postTextMessage. The attachment list cleared above is not
            // restored.
            message.messageState = if ((e as? TaborErrorException)?.error?.hasError(1000).isTrue()) {
                MessageState.SendPending
            } else MessageState.Error

            withContext(Dispatchers.IO) {
                dialogDataRepository.setIsDialogLastMessageOwned(dialogId, true)
                messagesDao.saveMessage(message)
            }
            throw e
        } finally {
            messagesChangedEvent.emit(Unit)
        }
    }

    /**
     * Runs the VIP and file checks, stores a local Sending message pointing at the file path and
     * uploads the file bytes. It then applies the server's result, checking the outcome flags
     * after the try block in a fixed order.
     */
    @Throws(ChatVoiceLimitException::class)
    suspend fun postVoiceMessage(dialogId: Long, voiceFile: File, duration: Int) {
        if (!canSendMessageWithNoVip(dialogId)) {
            throw TaborErrorException(TaborError.makeErrorWithString(1010, "Can't send more messages without VIP"))
        }

        // A missing file throws an error with no code before anything is stored.
        if (!voiceFile.exists()) {
            throw TaborErrorException(TaborError.makeErrorWithString("Voice file is not exists"))
        }

        val voiceUrl = voiceFile.absolutePath
        // The whole file is read into memory and sent as one byte array.
        val data = withContext(Dispatchers.IO) {
            voiceFile.readBytes()
        }
        // Unlike the text methods, this one does not set isForYou.
        val message = withContext(Dispatchers.IO) {
            MessageData().apply {
                localId = messagesDao.emptyLocalMessageId()
                this.dialogId = dialogId
                putTime = DateTime.now()
                fromUser = authorizationRepository.ownerProfile().profile
                messageState = MessageState.Sending
            }
        }

        message.voiceUrl = voiceUrl
        message.voiceDuration = duration

        // No event is emitted here, so collectors first see the voice message when the finally
        // block runs.
        withContext(Dispatchers.IO) {
            dialogDataRepository.updateInfoOnNewMessage(message.toDialogsLastMessageInfo())
            messagesDao.saveMessage(message)
        }

        val postVoiceMessageCommand = PostVoiceMessageCommand(dialogId, data)

        try {
            coreTaborClient.asyncRequest(this, postVoiceMessageCommand)

            // A messageId of 0 in the response counts as not sent. An Error copy is saved, no
            // exception is thrown here, and the flag checks after the try block still run.
            if (postVoiceMessageCommand.message.messageId == 0L) {
                withContext(Dispatchers.IO) {
                    dialogDataRepository.setIsDialogLastMessageOwned(dialogId, true)
                    messagesDao.saveMessage(message.makeCopy().apply {
                        messageState = MessageState.Error
                    })
                }
            } else {
                // On success, the local message is copied with the server's id, voice URL,
                // duration, time and state, then the file is linked to that copy through
                // voiceRepository.
                val sentMessage = message.makeCopy().apply {
                    messageId = postVoiceMessageCommand.message.messageId
                    this.voiceUrl = postVoiceMessageCommand.message.voiceUrl
                    voiceDuration = postVoiceMessageCommand.message.voiceDuration
                    putTime = postVoiceMessageCommand.message.putTime
                    messageState = postVoiceMessageCommand.message.messageState
                }
                withContext(Dispatchers.IO) {
                    messagesDao.saveMessage(sentMessage)
                }
                withContext(Dispatchers.IO) {
                    voiceRepository.linkVoiceDataWithService(voiceFile, sentMessage)
                }
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.IO) {
                dialogDataRepository.setIsDialogLastMessageOwned(dialogId, true)
                messagesDao.saveMessage(message.makeCopy().apply {
                    messageState = MessageState.Error
                })
            }
            throw e
        } finally {
            messagesChangedEvent.emit(Unit)
        }

        // The outcome flags are checked in order, and the first true one wins. If the user ignores
        // the owner, the profile's ignored flag is set and the dialog is ignored. If the owner
        // ignores the user, isIgnored is set and the dialog is un-ignored.
        if (postVoiceMessageCommand.isUserIgnoreOwner) {
            val profile = withContext(Dispatchers.IO) {
                profilesDao.loadProfile(dialogId)
            }
            profile.profileInfo.ignored = true

            withContext(Dispatchers.IO) {
                profilesDao.saveProfile(profile)
                dialogDataRepository.ignoreDialog(dialogId, true)
            }
        } else if (postVoiceMessageCommand.isOwnerIgnoreUser) {
            val profile = withContext(Dispatchers.IO) {
                profilesDao.loadProfile(dialogId)
            }
            profile.profileInfo.isIgnored = true

            withContext(Dispatchers.IO) {
                profilesDao.saveProfile(profile)
                dialogDataRepository.ignoreDialog(dialogId, false)
            }
        } else if (postVoiceMessageCommand.isUserNotFriend) {
            // A not-friend response throws 1012 without changing the stored message.
            throw TaborErrorException(TaborError.makeErrorWithString(1012, "Forbid voice with not friend"))
        } else if (postVoiceMessageCommand.isInvalidMessage) {
            // An invalid message is stored as an Error copy and emitted again, because the finally
            // emit has already run, and then an exception is thrown.
            withContext(Dispatchers.IO) {
                dialogDataRepository.setIsDialogLastMessageOwned(dialogId, true)
                messagesDao.saveMessage(message.makeCopy().apply {
                    messageState= MessageState.Error
                })
            }

            messagesChangedEvent.emit(Unit)

            // The first matching flag picks the exception. A voice limit gives
            // ChatVoiceLimitException with maxVoiceLimit, and codes 1013 to 1017 cover extension,
            // length, spam, size and server problem. Anything else gives an error with no code.
            throw when {
                postVoiceMessageCommand.hasVoiceLimit -> ChatVoiceLimitException(postVoiceMessageCommand.maxVoiceLimit)
                postVoiceMessageCommand.hasInvalidVoiceExtension -> TaborErrorException(TaborError.makeErrorWithString(1013, "Invalid voice extension"))
                postVoiceMessageCommand.hasInvalidVoiceLength -> TaborErrorException(TaborError.makeErrorWithString(1014, "Invalid voice length"))
                postVoiceMessageCommand.hasSpam -> TaborErrorException(TaborError.makeErrorWithString(1015, "Forbid spam"))
                postVoiceMessageCommand.hasInvalidVoiceSize -> TaborErrorException(TaborError.makeErrorWithString(1016, "Invalid voice size"))
                postVoiceMessageCommand.hasVoiceServerProblem -> TaborErrorException(TaborError.makeErrorWithString(1017, "Voice server problem"))
                else -> TaborErrorException(TaborError.makeErrorWithString("isInvalidMessage"))
            }
        }
    }

    /**
     * The local row is removed before the request and again on success. It is never restored. A
     * failure is swallowed when mutual is true and rethrown otherwise. Collectors are told once
     * the local row is removed.
     */
    suspend fun removeMessage(profileId: Long, message: MessageData, mutual: Boolean) {
        messagesDao.removeMessage(message.localId)
        messagesChangedEvent.emit(Unit)

        // The command gets the server id, the local id and the mutual flag of the message.
        val deleteMessageCommand = DeleteMessageCommand(profileId, message.messageId, message.localId, mutual).also {
            it.useRepositories = false
        }

        try {
            coreTaborClient.asyncRequest(this, deleteMessageCommand)
            messagesDao.removeMessage(message.localId)
        } catch (e: Throwable) {
            if (!mutual) throw e
        }
    }

    /**
     * The local read timestamp is set to the server counter's read time, then the dialog's local
     * counter is recomputed. Messages flows reload afterwards.
     */
    suspend fun setReadMessages(dialogId: Long) {
        withContext(Dispatchers.IO) {
            messagesDao.setLocalReadTimestamp(dialogId, messagesDao.getServerCounterReadTimestamp())
            dialogDataRepository.updateDialogLocalCounter(dialogId)
        }

        messagesChangedEvent.emit(Unit)
    }

    /**
     * Uploads first. An attachment whose error is non-empty throws with that error text and is not
     * stored; a null or empty error counts as success.
     */
    @Throws(TaborErrorException::class)
    suspend fun uploadAttachmentData(dialogId: Long, name: String, body: ByteArray) {
        val uploadAttachmentCommand = UploadAttachmentCommand(name, body, dialogId)
        coreTaborClient.asyncRequest(this, uploadAttachmentCommand)

        if (uploadAttachmentCommand.messageAttachment.error?.isNotEmpty() == true) {
            throw TaborErrorException(TaborError.makeErrorWithString(uploadAttachmentCommand.messageAttachment.error))
        }

        val attachments = withContext(Dispatchers.IO) {
            messagesDao.attachments(dialogId)
        }

        // The new attachment is appended to the end of the dialog's current list, so upload order
        // is kept.
        val newAttachments = attachments + uploadAttachmentCommand.messageAttachment

        withContext(Dispatchers.IO) {
            messagesDao.setMessageAttachments(dialogId, newAttachments)
        }

        attachedPhotosChangedEvent.emit(Unit)
    }

    companion object {
        /**
         * The number of messages a male non-VIP owner may send before the other side writes,
         * checked in canSendMessageWithNoVip.
         */
        const val NO_VIP_MESSAGES_COUNT = 3
    }
}
