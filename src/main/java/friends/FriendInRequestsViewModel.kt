/*
 * Backs the incoming-requests screen: it exposes the InRequests friend list, has-items and loading
 * flags from friendsRepo, plus the incoming friend-request counter from countersRepo, all as
 * LiveData created at construction.
 */
package friends

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.FriendListType

class FriendInRequestsViewModel(application: Application) : FriendsListViewModel(application) {

    /**
     * Declared first because later initializers call listType(), which would otherwise read this
     * field before it is set.
     */
    private val listType = FriendListType.InRequests

    private val friends = friendsRepo.observeList(listType())

    private val hasItems = friendsRepo.observeEmpty(listType()).map { !it }

    private val isLoading = friendsRepo.observeLoading(listType())

    private val counter = countersRepo.getCounterLive2(CounterType.InFriendRequests)

    fun getHasItems(): LiveData<Boolean> = hasItems

    fun getCounter(): LiveData<Int?> = counter

    fun getIsLoading(): LiveData<Boolean> = isLoading

    override fun listType(): FriendListType = listType

    override fun friendList(): LiveData<List<FriendData>> = friends
}
