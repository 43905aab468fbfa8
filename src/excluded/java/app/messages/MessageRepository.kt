package app.messages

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

class MessageRepository(
    private val coreTaborClient: CoreTaborClient,
    private val authorizationRepository: AuthorizationRepository,
    private val messagesDao: MessageStorage,
    private val dialogsDao: DialogRepository,
    private val voiceRepository: VoiceFileCache,
    private val profilesDao: ProfileDao,
    private val countersRepository: CounterRepository,
    private val friendDataRepository: FriendsStorage,
) {
    private val clearedFlow = MutableSharedFlow<Unit>()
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
        // For example, "joy" becomes "\n[joy]".
        private fun wrapInBrackets(s: String): CharSequence = "\n" + "[" + s + "]"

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

        private fun createThemeSource(
            repository: MessageRepository,
            dialogId: Long,
            filterIds: List<Long>
        ): PagingSource<Int, IntroTheme> {
            return IntroThemesPagingSource(repository.coreTaborClient, dialogId, filterIds)
        }
    }

    private suspend fun fetchAndSyncMessages(
        dialogId: Long,
        cmd: GetMessagesCommand
    ): Int {
        withContext(Dispatchers.IO) {
            updateMessagesCounter(cmd, this@MessageRepository)
        }
        withContext(Dispatchers.IO) {
            messagesDao.saveMessages(cmd.messageDataList, null)
        }
        if (cmd.isIgnored.isTrue()) {
            withContext(Dispatchers.IO) {
                friendDataRepository.setListType(dialogId, FriendListType.IgnoreList)
            }
        }
        // Ignoring wins over friendship: the friend list is set only when isIgnored is false or
        // null.
        if (cmd.isIgnored != true) {
            if (cmd.isFriend.isTrue()) {
                withContext(Dispatchers.IO) {
                    friendDataRepository.setListType(dialogId, FriendListType.AllFriends)
                }
            }
        }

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

            // A missing blocked flag resets the profile to unblocked, while a missing online
            // status or last visit time keeps the stored value.
            profile.profileInfo.isBlocked = cmd.newIsBlocked ?: false

            withContext(Dispatchers.IO) {
                profilesDao.updateProfile(profile.clone())
            }
        }

        // Both signals are emitted only after every write above has finished. With no replay,
        // collectors that subscribe later miss them.
        clearedFlow.emit(Unit)
        countFlow.emit(Unit)

        // This counts only the messages in this response, not the whole dialog.
        val dataCount = cmd.messageDataList.size

        return dataCount
    }

    private suspend fun shouldShowPrompt(dialogId: Long): Boolean {
        val profile = withContext(Dispatchers.IO) { profilesDao.loadProfile(authorizationRepository.userId) }
        val messageCount = withContext(Dispatchers.IO) { messagesDao.countMessages(dialogId) }
        val ownMessagesExist =
            withContext(Dispatchers.IO) { messagesDao.countOwnMessages(dialogId) > 0 }

        // Returns false only for a male, non-VIP user in a dialog with at least 3 messages and
        // none of their own. For example, 3 incoming messages and no reply give false, and one own
        // reply gives true.
        return !(profile.profileInfo.gender == Gender.Male &&
                !profile.profileInfo.vip &&
                messageCount >= 3 &&
                !ownMessagesExist)
    }
}
