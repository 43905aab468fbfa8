package friends

import android.app.Application
import androidx.lifecycle.LiveData
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.FriendListType

class FriendsViewModel(application: Application):
    FriendsListViewModel(application) {

    /**
     * Must stay above the properties below. Initializers run top to bottom and those call
     * listType(), which would read listType before it is set.
     */
    private val listType = FriendListType.AllFriends
    private val friends = friendsRepo.observeList(listType())
    private val refreshing = friendsRepo.observeLoading(listType())
    private val loadingMore = friendsRepo.observeLoading(listType())
    /**
     * The all-friends counter comes from the counters repository, separate from the loaded list.
     */
    private val friendsCount = countersRepo.getCounterLive2(CounterType.AllFriends)

    fun isRefreshing(): LiveData<Boolean> {
        return refreshing
    }

    fun getFriendsCount(): LiveData<Int?> {
        return friendsCount
    }

    fun isLoadingMore(): LiveData<Boolean> {
        return loadingMore
    }

    override fun friendList(): LiveData<List<FriendData>> {
        return friends
    }

    override fun listType(): FriendListType {
        return listType
    }
}
