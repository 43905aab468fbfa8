/*
 * Exposes the paged all-friends list from FriendsRepository and sends a post to a chosen friend
 * through the message repository. setPostId must be called first: it stores the post id that
 * submitLike uses and loads the first page. Further pages load as the UI reports visible positions
 * near the end of the list.
 */
package app.feed2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import app.messages.MessageRepository as ChatRepository2
import app.messages.FriendsRepository

class FriendsViewModel : ViewModel() {
    private val chatRepo by ServiceDelegate(ChatRepository2::class.java)

    private val friendsRepo by ServiceDelegate(FriendsRepository::class.java)
    private var postId: Long = 0L

    val friends = friendsRepo.observeList(FriendListType.AllFriends)

    val hasMore = friendsRepo.observeEmpty(FriendListType.AllFriends)
    val isLoading = friendsRepo.observeLoading(FriendListType.AllFriends)

    val refreshEvent = LiveEvent<Void>()

    val errors = LiveEvent<TaborError>()

    val progress = MutableLiveData<Boolean>()

    fun setPostId(postId: Long) {
        this.postId = postId
        loadNextFriendsPage()
    }

    fun onFriendVisible(position: Int) {
        if (isNearEnd(position)) {
            loadNextFriendsPage()
        }
    }

    /**
     * The request runs on the IO dispatcher; progress is reset in finally, so it returns to false
     * after both success and failure.
     */
    fun submitLike(friendId: Long) = viewModelScope.launch {
        try {
            progress.value = true
            withContext(Dispatchers.IO) {
                chatRepo.requestPostMessages(friendId, postId)
            }
            refreshEvent.clear()
        } catch (e: Exception) {
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message ?: null));
            }
        } finally {
            progress.value = false
        }
    }

    private fun loadNextFriendsPage() = viewModelScope.launch {
        // The next page is one past the page of the last loaded item, or 0 when nothing is loaded;
        // for example, a last item on page 2 loads page 3.
        val lastLoadedPage = friends.value?.lastOrNull()?.page?.plus(1) ?: 0
        try {
            friendsRepo.loadFriendListPage(lastLoadedPage, FriendListType.AllFriends)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // True when the position is within 40 items of the end of the loaded list
    private fun isNearEnd(atPosition: Int): Boolean {
        val size = friends.value?.size ?: 0
        // For example, with 100 items loaded, position 65 leaves 35 remaining and triggers a load,
        // while position 50 leaves 50 and does not.
        val remaining = size - atPosition
        return remaining <= 8 * 5
    }
}
