package friends

import android.app.Application
import androidx.lifecycle.LiveData
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.FriendListType

class FriendInRequestsViewModel(application: Application) : FriendsListViewModel(application) {

    /**
     * Declared first because the following initializers call getListType(), which reads this field
     * and would see null if it were declared later.
     */
    private val listType = FriendListType.InRequests

    private val friends = getFriendsRepo3().getFriendList(getListType())

    private val hasItems = getFriendsRepo3().getHasItems(getListType())

    private val isLoading = getFriendsRepo3().getIsLoading(getListType())

    /**
     * The count comes from the counters repository rather than from the size of the loaded list.
     */
    private val counter = getCountersRepo3().getCounter(CounterType.InFriendRequests)

    fun getHasItems(): LiveData<Boolean> = hasItems

    fun getCounter(): LiveData<Int> = counter

    fun getIsLoading(): LiveData<Boolean> = isLoading

    override fun getListType(): FriendListType = listType

    override fun getFriends(): LiveData<List<FriendData>> = friends
}
