/*
 * Backs the ignore-list screen: for FriendListType.IgnoreList it exposes the friend list, a
 * has-items flag and a loading flag, each a LiveData obtained once from friendsRepo at
 * construction.
 */
package friends

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType

class FriendIgnoreListViewModel(application: Application) : FriendsListViewModel(application) {

    /**
     * Must stay above the repo fields, whose initializers call the overridden listType() that
     * returns this field.
     */
    private val listType = FriendListType.IgnoreList

    private val friends = friendsRepo.observeList(listType())

    private val hasItems = friendsRepo.observeEmpty(listType()).map { !it }

    private val isLoading = friendsRepo.observeLoading(listType())

    private val counter: LiveData<Int> = MutableLiveData()

    fun getHasItems(): LiveData<Boolean> = hasItems

    fun getIsLoading(): LiveData<Boolean> = isLoading

    override fun listType(): FriendListType = listType

    override fun friendList(): LiveData<List<FriendData>> = friends
}
