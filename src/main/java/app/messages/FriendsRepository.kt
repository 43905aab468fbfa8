/*
 * Keeps one LiveData per friend list type for the list itself, a loading flag and an empty flag,
 * and fills them from local storage and the remote client. Each change method sends its command to
 * the server on the IO dispatcher, then updates stored lists, counters and profile flags, then
 * publishes the new list state on the main thread. Because the server command runs first, an
 * exception from it leaves local state untouched. Page loads show the cached page, then the server
 * page, merged into what is already shown. A database change empties every list and clears every
 * loading flag.
 */
package app.messages

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.CounterRepository
import app.data.DatabaseManager
import app.data.DatabaseManager.DatabaseListener
import app.data.FriendsStorage
import app.data.ProfileDao
import app.delegates.TimeTrackerFactory
import app.delegates.awaitCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.RemoveFriendshipCommand
import ru.dalmenix.search2.client.commands.RemoveIgnoreCommand
import ru.dalmenix.search2.client.commands.friends.GetFriendsCommand
import ru.dalmenix.search2.client.commands.friends.PostAcceptAllFriendsCommand
import ru.dalmenix.search2.client.commands.friends.PostAcceptFriendCommand
import ru.dalmenix.search2.client.commands.friends.PostRejectAllFriendsCommand
import ru.dalmenix.search2.client.commands.friends.PostRejectFriendCommand
import ru.dalmenix.search2.client.commands.friends.PostRemoveAllIgnoresCommand
import ru.dalmenix.search2.client.commands.friends.PostRemoveAllOutRequestsFriendCommand
import ru.dalmenix.search2.client.commands.friends.PostRemoveOutRequestFriendCommand
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.FriendListType

class FriendsRepository(
    private val client: CoreTaborClient,
    private val database: DatabaseManager,
    private val friendsDao: FriendsStorage,
    private val profilesDao: ProfileDao,
    private val countersDao: CounterRepository,
    trackerFactory: TimeTrackerFactory,
) : DatabaseListener {
    /**
     * Holds the last load time of each page tag, used to throttle repeated page loads.
     */
    private val tracker = trackerFactory.forGroup(FriendsRepository::class.java.name)
    /**
     * Entries are created on first access by the helper getters at the bottom, so any list type
     * can be observed before it is ever loaded.
     */
    private val friendListsByType: MutableMap<FriendListType, MutableLiveData<List<FriendData>>> = mutableMapOf()
    private val loadingByType: MutableMap<FriendListType, MutableLiveData<Boolean>> = mutableMapOf()
    private val emptyByType: MutableMap<FriendListType, MutableLiveData<Boolean>> = mutableMapOf()

    init {
        // Registering here makes onDatabaseChanged run for the whole life of the repository.
        database.addListener(this)
    }

    @MainThread
    fun observeList(listType: FriendListType): LiveData<List<FriendData>> =
        listLiveData(listType)

    @MainThread
    fun observeLoading(listType: FriendListType): LiveData<Boolean> =
        loadingLiveData(listType)

    @MainThread
    fun observeEmpty(listType: FriendListType): LiveData<Boolean> =
        emptyLiveData(listType)

    @MainThread
    suspend fun loadFriendListPage(page: Int, listType: FriendListType) {
        // The tag combines page and type, so throttling is per pair: page 2 of AllFriends and page
        // 2 of InRequests are timed separately.
        val tag = "fetchFriendListPage($page, ${listType.name})"
        try {
            loadingLiveData(listType).value = true

            // A page requested again within 5 seconds is not reloaded.
            if (!tracker.isWithinInterval(tag, 5_000L)) {
                // The time is marked before the network call, so a second call for the same tag
                // while the first is still running takes the skip branch.
                tracker.markNow(tag)
                refreshPage(page, listType)
            } else {
                // Nothing is fetched here, but the empty flag is still recomputed from whatever
                // list is currently shown.
                emptyLiveData(listType).value = listLiveData(listType).value.isNullOrEmpty()
            }
        } catch (exception: Exception) {
            // Dropping the mark on failure lets the next call for this page retry at once instead
            // of waiting out the 5 seconds.
            tracker.remove(tag)
            throw exception
        } finally {
            // Runs on success, skip and failure alike, so the loading flag cannot stay true.
            loadingLiveData(listType).value = false
        }
    }

    @MainThread
    suspend fun acceptAllFriends() {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostAcceptAllFriendsCommand(false)) }
        withContext(Dispatchers.IO) { friendsDao.swapListTypes() }
        withContext(Dispatchers.IO) {
            // The request counter is read before it is zeroed below; with 10 friends and 3 pending
            // requests, AllFriends becomes 13 and InFriendRequests 0.
            countersDao.increment(
                CounterType.AllFriends,
                countersDao.readCounter(CounterType.InFriendRequests),
            )
        }
        withContext(Dispatchers.IO) { countersDao.storeCounter(CounterType.InFriendRequests, 0) }

        val friendsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.AllFriends) }
        listLiveData(FriendListType.AllFriends).value = friendsAfter
        emptyLiveData(FriendListType.AllFriends).value = friendsAfter.isEmpty()
        // The request list is published as empty directly, without rereading storage.
        listLiveData(FriendListType.InRequests).value = emptyList()
        emptyLiveData(FriendListType.InRequests).value = true
    }

    @MainThread
    suspend fun clearInRequests() {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostRejectAllFriendsCommand(false)) }
        withContext(Dispatchers.IO) { friendsDao.clearList(FriendListType.InRequests) }
        withContext(Dispatchers.IO) { countersDao.storeCounter(CounterType.InFriendRequests, 0) }

        listLiveData(FriendListType.InRequests).value = emptyList()
        emptyLiveData(FriendListType.InRequests).value = true
    }

    @MainThread
    suspend fun acceptFriend(profileId: Long) {
        // Accepting one request moves the profile to AllFriends, adjusts both counters by one and
        // marks the cached profile as a friend.
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostAcceptFriendCommand(profileId, false)) }
        withContext(Dispatchers.IO) { friendsDao.setListType(profileId, FriendListType.AllFriends) }
        withContext(Dispatchers.IO) { countersDao.increment(CounterType.AllFriends, 1) }
        withContext(Dispatchers.IO) { countersDao.increment(CounterType.InFriendRequests, -1) }
        withContext(Dispatchers.IO) {
            profilesDao.loadProfile(profileId).also {
                it.profileInfo.isFriend = true
                profilesDao.updateProfile(it)
            }
        }

        // Both lists are reloaded in full from storage, because the profile left one and joined
        // the other.
        val allFriendsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.AllFriends) }
        listLiveData(FriendListType.AllFriends).value = allFriendsAfter
        emptyLiveData(FriendListType.AllFriends).value = allFriendsAfter.isEmpty()

        val inRequestsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.InRequests) }
        listLiveData(FriendListType.InRequests).value = inRequestsAfter
        emptyLiveData(FriendListType.InRequests).value = inRequestsAfter.isEmpty()
    }

    @MainThread
    suspend fun rejectFriend(profileId: Long) {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostRejectFriendCommand(profileId, false)) }
        // Rejecting only removes the stored entry and lowers the request counter; the profile
        // record is not changed.
        withContext(Dispatchers.IO) { friendsDao.removeProfile(profileId) }
        withContext(Dispatchers.IO) { countersDao.increment(CounterType.InFriendRequests, -1) }

        val requestsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.InRequests) }
        listLiveData(FriendListType.InRequests).value = requestsAfter
        emptyLiveData(FriendListType.InRequests).value = requestsAfter.isEmpty()
    }

    @MainThread
    suspend fun removeFriend(profileId: Long) {
        // Removing a friend also lowers the friend counter and clears isFriend on the stored
        // profile.
        withContext(Dispatchers.IO) { client.awaitCommand(this, RemoveFriendshipCommand(profileId)) }
        withContext(Dispatchers.IO) { friendsDao.removeProfile(profileId) }
        withContext(Dispatchers.IO) { countersDao.increment(CounterType.AllFriends, -1) }
        withContext(Dispatchers.IO) {
            profilesDao.loadProfile(profileId).also {
                it.profileInfo.isFriend = false
                profilesDao.updateProfile(it)
            }
        }

        val allFriendsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.AllFriends) }
        listLiveData(FriendListType.AllFriends).value = allFriendsAfter
        emptyLiveData(FriendListType.AllFriends).value = allFriendsAfter.isEmpty()
    }

    @MainThread
    suspend fun removeAllIgnores() {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostRemoveAllIgnoresCommand()) }
        withContext(Dispatchers.IO) { friendsDao.clearList(FriendListType.IgnoreList) }

        listLiveData(FriendListType.IgnoreList).value = emptyList()
        emptyLiveData(FriendListType.IgnoreList).value = true
    }

    @MainThread
    suspend fun removeIgnore(profileId: Long) {
        withContext(Dispatchers.IO) { client.awaitCommand(this, RemoveIgnoreCommand(profileId)) }
        withContext(Dispatchers.IO) { friendsDao.removeProfile(profileId) }
        withContext(Dispatchers.IO) {
            profilesDao.loadProfile(profileId).also { profile ->
                profile.profileInfo.apply {
                    isOppositeIgnored = false
                    // After the ignore is lifted, the ignored flag is set to match the
                    // partial-ignore flag rather than simply cleared.
                    isIgnored = isPartialIgnored
                }

                profilesDao.updateProfile(profile)
            }
        }

        val ignoreListAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.IgnoreList) }
        listLiveData(FriendListType.IgnoreList).value = ignoreListAfter
        emptyLiveData(FriendListType.IgnoreList).value = ignoreListAfter.isEmpty()
    }

    @MainThread
    suspend fun removeAllOutRequests() {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostRemoveAllOutRequestsFriendCommand(false)) }
        withContext(Dispatchers.IO) { friendsDao.clearList(FriendListType.OutRequests) }

        listLiveData(FriendListType.OutRequests).value = emptyList()
        emptyLiveData(FriendListType.OutRequests).value = true
    }

    @MainThread
    suspend fun removeOutRequest(profileId: Long) {
        withContext(Dispatchers.IO) { client.awaitCommand(this, PostRemoveOutRequestFriendCommand(profileId, false)) }
        withContext(Dispatchers.IO) { friendsDao.removeProfile(profileId) }
        withContext(Dispatchers.IO) {
            profilesDao.loadProfile(profileId).also { profile ->
                profile.profileInfo.apply {
                    isFriend = false
                    // Both friendship flags are cleared on the stored profile once the outgoing
                    // request is withdrawn.
                    isRequestOutPresent = false
                }

                profilesDao.updateProfile(profile)
            }
        }

        val outRequestsAfter = withContext(Dispatchers.IO) { friendsDao.loadList(FriendListType.OutRequests) }
        listLiveData(FriendListType.OutRequests).value = outRequestsAfter
        emptyLiveData(FriendListType.OutRequests).value = outRequestsAfter.isEmpty()
    }

    // Shows the cached page first, then replaces it with the page from the server.
    private suspend fun refreshPage(page: Int, listType: FriendListType) {
        // The cached page is shown at once. If the server fetch below throws, that cached page
        // stays on screen and the empty flag keeps its old value.
        val localPage = mergePage(page, withContext(Dispatchers.IO) { readLocalPage(page, listType) }, listType)
        listLiveData(listType).value = localPage

        val remotePage = mergePage(page, withContext(Dispatchers.IO) { fetchPageFromServer(page, listType) }, listType)
        listLiveData(listType).value = remotePage
        // The empty flag is set only from the server result, never from the cached page.
        emptyLiveData(listType).value = remotePage.isEmpty()
    }

    /**
     * Runs inside the IO context of refreshPage. The server page overwrites the stored page, and
     * its profiles are saved once per distinct id.
     */
    private suspend fun fetchPageFromServer(page: Int, listType: FriendListType): List<FriendData> {
        val fetchCommand = GetFriendsCommand(page, listType, false)
        client.awaitCommand(this, fetchCommand)

        // The page is deleted before the new items are written, so entries the server no longer
        // returns do not linger.
        friendsDao.deletePage(page, listType)
        friendsDao.replacePage(page, fetchCommand.list, listType)
        profilesDao.saveProfiles(fetchCommand.list.map(FriendData::profileData).distinctBy(ProfileData::id))

        when (listType) {
            // The command's count is stored only for the AllFriends and InRequests lists; other
            // list types leave counters alone.
            FriendListType.AllFriends -> countersDao.storeCounter(CounterType.AllFriends, fetchCommand.count)
            FriendListType.InRequests -> {
                countersDao.storeCounter(CounterType.InFriendRequests, fetchCommand.count)
                // Fetching incoming requests also resets FriendsCount to zero.
                countersDao.storeCounter(CounterType.FriendsCount, 0)
            }

            else -> {}
        }

        return fetchCommand.list
    }

    private fun readLocalPage(page: Int, listType: FriendListType): List<FriendData> =
        friendsDao.loadPageOf(page, listType)

    /**
     * postValue delivers the values on the main thread, so this listener can be called from any
     * thread. Empty flags are left as they were.
     */
    override fun onDatabaseChanged(database: DatabaseManager) {
        friendListsByType.forEach { (_, liveData) -> liveData.postValue(listOf()) }
        loadingByType.forEach { (_, liveData) -> liveData.postValue(false) }
    }

    private fun mergePage(page: Int, newItems: List<FriendData>, listType: FriendListType): List<FriendData> {
        // Items of the given page are dropped and replaced by the new ones, then everything is
        // sorted by page and position. For example, if pages 1 and 2 are shown and page 2 is
        // reloaded, the page 1 items stay and the page 2 items are swapped. This reads the current
        // LiveData value, so it must run on the main thread, as refreshPage does after each
        // withContext returns.
        return (observeList(listType).value.orEmpty()
            .filterNot { it.page == page } + newItems)
            .sortedWith(compareBy(FriendData::page, FriendData::position))
    }

    /**
     * A new MutableLiveData has no value, so observers receive nothing until the first load or
     * change sets one.
     */
    private fun listLiveData(key: FriendListType) = friendListsByType.getOrPut(key) { MutableLiveData() }

    private fun loadingLiveData(key: FriendListType) = loadingByType.getOrPut(key) { MutableLiveData() }

    private fun emptyLiveData(key: FriendListType) = emptyByType.getOrPut(key) { MutableLiveData() }
}
