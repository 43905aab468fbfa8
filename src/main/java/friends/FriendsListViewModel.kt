/*
 * Drives a paged friends list and the friend actions on it, for a subclass that supplies the list
 * and its type. Visible positions are mapped to the page numbers stored on the list items, and
 * those pages, or the page after the last item, are requested from the friends repository. Each
 * public method launches a coroutine in the view model scope and returns its Job. The private
 * suspend helpers catch any exception and post it to one shared error event instead of rethrowing
 * it.
 */
package friends

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.CountersRepository
import app.messages.FriendsRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Базовый класс ViewModel для экранов со списками друзей
 */
abstract class FriendsListViewModel(application: Application) : BaseViewModel(application) {
    protected val countersRepo: CountersRepository by ServiceDelegate(CountersRepository::class.java)
    /**
     * Every load and action in this class goes through this repository.
     */
    protected val friendsRepo: FriendsRepository by ServiceDelegate(FriendsRepository::class.java)

    /**
     * One stream of failures for all helpers, exposed to the screen through getErrors.
     */
    private val errors = LiveEvent<TaborError?>()

    /**
     * По заданным позициям первого и последнего видимого объекта списка ([firstFriendPosition], [lastFriendPosition] - это все **ПОЗИЦИИ В ВИДИМОМ СПИСКЕ ДРУЗЕЙ**)
     * производит загрузку страниц, имеющих эти позиции.
     */
    fun preloadRange(firstFriendPosition: Int, lastFriendPosition: Int): Job {
        return viewModelScope.launch {
            // Positions are turned into the pages of the items there, in first-seen order. For
            // example, positions 3..5 holding pages 0, 0, 1 give [0, 1]. A position past the list,
            // or a list with no value, gives null, which is then loaded as page 0. If first is
            // greater than last, the range is empty and nothing loads.
            val setOfPages = (firstFriendPosition..lastFriendPosition)
                .map { position -> friendList().value?.getOrNull(position) }
                .map { friend -> friend?.page }
                .distinct()
            // Каждая страница из диапазона загружается по одному разу, по очереди
            setOfPages.forEach { page -> loadPage(page ?: 0) }
        }
    }

    fun onScrolled(lastFriendPosition: Int) {
        // With a list of 100 items, positions from 60 upward trigger loading of the page after the
        // last item.
        if (isNearEnd(lastFriendPosition)) loadNextPageAfterLast()
    }

    /**
     * Ошибки, возникшие при загрузке списка и действиях над ним
     */
    fun getErrors() = errors

    /**
     * Sent with every page request in loadPage.
     */
    protected abstract fun listType(): FriendListType


    /**
     * Launches clearing of incoming requests in the repository, posting any failure to errors.
     */
    fun loadAll(): Job {
        return viewModelScope.launch {
            try {
                friendsRepo.clearInRequests()
            } catch (e: Exception) {
                e.printStackTrace()
                if (e is TaborErrorException) {
                    errors.post(e.error)
                } else {
                    errors.post(TaborError.makeErrorWithString(e.message))
                }
            }
        }
    }


    /**
     * Suspends until the repository call ends. Any failure, including a TaborErrorException, is
     * posted as a new error built from its message only.
     */
    private suspend fun loadPage(page: Int) {
        try {
            friendsRepo.loadFriendListPage(page, listType())
        } catch (e: Exception) {
            e.printStackTrace()
            errors.post(TaborError.makeErrorWithString(e.message))
        }
    }

    private suspend fun removeOutRequest(userId: Long) {
        try {
            friendsRepo.removeOutRequest(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            // A TaborErrorException is posted with the error it carries. Any other exception is
            // wrapped from its message, which may be null.
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun removeIgnore(userId: Long) {
        try {
            friendsRepo.removeIgnore(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun removeAllIgnores() {
        try {
            friendsRepo.removeAllIgnores()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun removeAllOutRequest() {
        try {
            friendsRepo.removeAllOutRequests()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun rejectFriend(friendId: Long) {
        try {
            friendsRepo.rejectFriend(friendId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun removeFromFriends(friendId: Long) {
        try {
            friendsRepo.removeFriend(friendId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun acceptFriend(friendId: Long) {
        try {
            friendsRepo.acceptFriend(friendId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    private suspend fun acceptAllFriends() {
        try {
            friendsRepo.acceptAllFriends()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        }
    }

    /**
     * Launches removal of all ignore entries; the same error posting applies to every action
     * below.
     */
    fun loadNextPage(): Job {
        return viewModelScope.launch {
            removeAllIgnores()
        }
    }

    /**
     * Launches removal of all outgoing requests.
     */
    fun loadLastPage(): Job {
        return viewModelScope.launch {
            removeAllOutRequest()
        }
    }

    /**
     * Launches removal of the ignore entry for userId.
     */
    fun loadTopPage(userId: Long): Job {
        return viewModelScope.launch {
            removeIgnore(userId)
        }
    }

    /**
     * Launches removal of the outgoing request to userId.
     */
    fun loadBottomPage(userId: Long): Job {
        return viewModelScope.launch {
            removeOutRequest(userId)
        }
    }

    /**
     * Launches acceptance of every friend request.
     */
    fun refresh(): Job {
        return viewModelScope.launch {
            acceptAllFriends()
        }
    }

    /**
     * Launches acceptance of the request from friendId.
     */
    fun blockFriend(friendId: Long): Job {
        return viewModelScope.launch {
            acceptFriend(friendId)
        }
    }

    /**
     * Launches rejection of the request from friendId.
     */
    fun removeFriend(friendId: Long): Job {
        return viewModelScope.launch {
            rejectFriend(friendId)
        }
    }

    /**
     * Launches removal of friendId from friends.
     */
    fun addFriend(friendId: Long): Job {
        return viewModelScope.launch {
            removeFromFriends(friendId)
        }
    }

    /**
     * Only the current value of this LiveData is read here, at the moment each load starts.
     */
    abstract fun friendList(): LiveData<List<FriendData>>

    protected fun loadNextPageAfterLast(): Job {
        return viewModelScope.launch {
            val friends = friendList().value
            // The next page follows the page of the last item: if it is on page 2, page 3 loads.
            // An empty list or no value starts at page 0.
            val nextPage = if (friends != null && friends.lastOrNull() != null) {
                friends.lastOrNull()!!.page + 1
            } else
                0
            loadPage(nextPage)
        }
    }

    private fun isNearEnd(atPosition: Int): Boolean {
        // The threshold is list size minus 40. For an empty or unset list it is -40, so any
        // non-negative position counts as near the end.
        return atPosition >= (friendList().value?.size ?: 0) - 5 * 8
    }
}
