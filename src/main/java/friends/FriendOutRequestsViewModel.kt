package friends

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType

class FriendOutRequestsViewModel(application: Application) : FriendsListViewModel(application) {

    /**
     * Must precede the repo fields. Their initializers call the overridden listType(), which
     * returns this field, and this field is still null until its own declaration runs.
     */
    private val listType = FriendListType.OutRequests

    private val friends = friendsRepo.observeList(listType())

    private val hasItems = friendsRepo.observeEmpty(listType()).map { !it }

    private val isLoading = friendsRepo.observeLoading(listType())

    private val counter: LiveData<Int> = MutableLiveData()

    fun getHasItems(): LiveData<Boolean> = hasItems

    fun getIsLoading(): LiveData<Boolean> = isLoading

    override fun listType(): FriendListType = listType

    override fun friendList(): LiveData<List<FriendData>> = friends
}
