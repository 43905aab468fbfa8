/*
 * Holds state for the all-friends list: data, status and summary from the repository, one-shot
 * completion and error events, and a loading flag.
 */
package feeds

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.repositories.ChatRepository2
import ru.dalmenix.search2.repositories.FriendsRepository

class FriendListViewModel : ViewModel() {
    private val chatRepo by LazyService(ChatRepository2::class.java)
    private val friendsRepo by LazyService(FriendsRepository::class.java)

    var timestamp: Long = 0
    /**
     * These initializers run during construction and read friendsRepo, so the lazily resolved
     * repository is fetched as soon as the view model is created.
     */
    val friendsData = friendsRepo.getFriendsData(FriendListType.AllFriends)
    val friendsStatus = friendsRepo.getFriendsStatus(FriendListType.AllFriends)
    val friendsSummary = friendsRepo.getFriendsSummary(FriendListType.AllFriends)

    val completions = SingleLiveEvent<Void>()
    val errors = SingleLiveEvent<TaborError>()
    val loading = MutableLiveData<Boolean>()

}
