package app.messages

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.MutableEventFlow
import app.data.AuthRepository
import app.data.CounterRepository
import app.data.MessageStorage
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteMessageCommand
import ru.dalmenix.search2.client.commands.messages.DeleteReactionCommand
import ru.dalmenix.search2.client.commands.messages.PostReactionCommand
import ru.dalmenix.search2.data.MessageData

/**
 * Handles messages and their reactions.
 */
class MessageRepository internal constructor(
    private val userRepository: AuthRepository,
    private val client: CoreTaborClient,
    private val messagesDao: MessageStorage,
    private val dialogsDao: DialogsDao,
    private val countersRepository: CounterRepository,
    private val eventsBus: MutableEventFlow<Unit>,
    scope: CoroutineScope,
    context: CoroutineContext
) {
    /**
     * Deletes message. A failed request is ignored when the deletion is mutual.
     */
    suspend fun deleteMessage(profileId: Long, messageLocalId: Long, messageRemoveId: Long, mutual: Boolean) {
        // The local row goes first, so the message disappears before the server answers, even if
        // the request then fails.
        messagesDao.deleteMessage(messageLocalId)

        val command = DeleteMessageCommand(profileId, messageRemoveId, messageLocalId, mutual)
        command.useRepositories = false
        try {
            client.awaitCommand(this, command)
            messagesDao.deleteMessage(messageLocalId)
        } catch (e: Throwable) {
            // For a mutual deletion a failed request is swallowed and the update event is still
            // emitted; otherwise the error propagates and no event fires.
            if (!mutual) throw e
        }

        eventsBus.emit(Unit)
    }

    suspend fun setReaction(profileId: Long, messageId: Long, emoji: String) {
        // Returns without contacting the server when the message is not stored locally.
        val message = withContext(Dispatchers.IO) {
            messagesDao.getMessage(profileId, messageId)
        } ?: return

        val userId = userRepository.getUserId()
        // Snapshot taken before any change; it lists which reactions to remove on the server and
        // is written back if any request fails.
        val oldMessage = message.makeCopy()
        // Remove the user's previous reactions first
        for (userReaction in message.reactions) {
            if (userReaction.fromId == userId) {
                message.deleteReaction(userReaction.fromId, userReaction.reaction)
            }
        }

        // Saved and emitted before any request, so the new reaction shows immediately.
        message.addReaction(userId, emoji)
        withContext(Dispatchers.IO) {
            messagesDao.saveMessage(message)
        }
        eventsBus.emit(Unit)

        try {
            // Now send requests to the server
            for (userReaction in oldMessage.reactions) {
                if (userReaction.fromId == userId) {
                    client.awaitCommand(
                        this,
                        DeleteReactionCommand(
                            profileId,
                            oldMessage,
                            userReaction.reaction,
                        )
                    )
                }
            }

            val postReactionCommand = client.awaitCommand(
                this,
                PostReactionCommand(
                    profileId,
                    message,
                    emoji,
                )
            )

            // Save message with all other reactions from server
            withContext(Dispatchers.IO) {
                // The server's copy replaces the local one, bringing in other users' reactions.
                messagesDao.saveMessage(postReactionCommand.message())
            }
            eventsBus.emit(Unit)
        } catch (e: Throwable) {
            // If command failed, restore old message
            withContext(Dispatchers.IO) {
                // Restores the snapshot, but deletions already accepted by the server are not
                // re-sent, so server and local copies can differ.
                messagesDao.saveMessage(oldMessage)
            }
            eventsBus.emit(Unit)
            throw e
        }
    }

    companion object
}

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
