/*
 * Shows the owner's online friends in a plain list and loads the full friend list page by page.
 * Once the view exists, the repository's AllFriends list is observed. Each emission is filtered to
 * friends who are not offline, stored in onlineFriends and shown by name, so list positions match
 * onlineFriends indices. loadNextPage runs when the view is created and whenever the list reaches
 * its last row. The loading and endReached flags let only one request run at a time, and loading
 * stops after a page that does not grow the list.
 */
package friendlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.messages.FriendsRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.launch
import resources.LayoutRes
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * The owner's friends who are online now: the friend list pages as FriendsRepository loads them,
 * keeping only friends whose status is not Offline. The next page is asked for when the list is
 * scrolled to its end, until a page adds no friends; a tap opens the friend's profile.
 */
class OnlineFriendsFragment : ApplicationFragment() {

    private val friendsRepository: FriendsRepository by ServiceDelegate(FriendsRepository::class.java)
    private val screenNavigator: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Set in onCreateView; the observer fills it only after the view exists, so the safe calls
     * find it there.
     */
    private var adapter: ArrayAdapter<String>? = null
    private var onlineFriends: List<FriendData> = emptyList()
    /**
     * Index of the next page to request. It advances only after a load that did not throw, so a
     * failed page is requested again on the next scroll.
     */
    private var loadedPages = 0
    private var loading = false
    private var endReached = false

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).apply { setText(R.string.online) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        this.adapter = adapter
        val listView = ListView(inflater.context)
        listView.adapter = adapter
        // The adapter holds exactly the names of onlineFriends in the same order, so the tapped
        // position indexes straight into it; getOrNull skips a position outside the current list.
        listView.setOnItemClickListener { _, _, position, _ ->
            onlineFriends.getOrNull(position)?.let {
                screenNavigator.openProfile(requireActivity(), it.profileData.id)
            }
        }
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True whenever the last row is visible, even for an empty list (0 + 0 >= 0), so
                // this fires often; the guards in loadNextPage drop the extra calls.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage()
                }
            }
        })
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        friendsRepository.observeList(FriendListType.AllFriends).observe(viewLifecycleOwner) { friends ->
            onlineFriends = friends.orEmpty().filter { it.profileData.profileInfo.onlineStatus != OnlineStatus.Offline }
            adapter?.clear()
            adapter?.addAll(onlineFriends.map { it.profileData.profileInfo.name })
        }
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading || endReached) return
        loading = true
        val page = loadedPages
        val friendList = friendsRepository.observeList(FriendListType.AllFriends)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Counts all friends, not only online ones, so a page of offline friends still
                // counts as growth. Example: 20 before and 40 after keeps loading; 20 before and
                // 20 after sets endReached.
                val countBefore = friendList.value?.size ?: 0
                friendsRepository.loadFriendListPage(page, FriendListType.AllFriends)
                loadedPages = page + 1
                endReached = (friendList.value?.size ?: 0) <= countBefore
            } catch (e: TaborErrorException) {
                screenNavigator.showFragmentTaborError(this@OnlineFriendsFragment, e.error)
            } finally {
                loading = false
            }
        }
    }
}
