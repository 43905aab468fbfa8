package friends

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType

class FriendOutRequestsViewModel(application: Application) : FriendsListViewModel(application) {

    /**
     * Must precede the repo fields. Their initializers call the overridden getListType(), which
     * returns this field, and this field is still null until its own declaration runs.
     */
    private val listType = FriendListType.OutRequests

    private val friends = getFriendsRepo3().getFriendList(getListType())

    private val hasItems = getFriendsRepo3().getHasItems(getListType())

    private val isLoading = getFriendsRepo3().getIsLoading(getListType())

    private val counter: LiveData<Int> = MutableLiveData()

    fun getHasItems(): LiveData<Boolean> = hasItems

    fun getIsLoading(): LiveData<Boolean> = isLoading

    override fun getListType(): FriendListType = listType

    override fun getFriends(): LiveData<List<FriendData>> = friends
}
