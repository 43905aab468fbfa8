/*
 * Hosts a two-page pager with a friends list and incoming friend requests, builds a toolbar whose
 * title, tab strip and menu depend on the selected page, and keeps the tab titles in step with
 * several counters. The repository counter is fetched in onCreate, and the tab strip is inflated
 * in onCreateView. In onViewCreated the tab strip is bound to the pager and the view model
 * observers are registered. Count changes rebuild both tab titles, while page changes and
 * loading-state changes call invalidateToolbar so the menu can reflect the new state.
 */
package friends

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import databinding.FragmentFriendsBinding
import app.delegates.ServiceDelegate
import app.pager.PagerFragmentList
import app.pager.PagerPage
import ru.dalmenix.search2.repositories.CountersRepository
import resources.R
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout
import app.transition.TransitionManager
import app.fragment.ToolbarConfig

class FriendsTabsFragment : PagerFragmentList(), ViewPager.OnPageChangeListener {

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val countersRepo by ServiceDelegate(CountersRepository::class.java)
    /**
     * Inflated without a parent in onCreateView and handed to the toolbar config instead of being
     * placed in the fragment's layout; it is null before onCreateView, hence the safe calls.
     */
    private var tabLayout: TaborLRCTabLayout? = null
    /**
     * Set in onCreate, so updateTabTitles must not run earlier; the observers registered in
     * onViewCreated only fire after that.
     */
    private lateinit var newFriendsLive: LiveData<Int?>
    private val binding by viewBinding(FragmentFriendsBinding::class.java)
    private val friendsViewModel by viewModels<FriendsViewModel>()
    private val countersViewModel by viewModels<FriendInRequestsViewModel>()

    private fun openFriendsList() {
        transitionManager.openFriendsScreen(requireActivity())
    }

    private fun openFriendsInvites() {
        transitionManager.openSupportScreen(requireActivity())

    }

    private fun refreshFriendsCount() {
        countersViewModel.refresh()
    }

    private fun refreshVisitorsCount() {
        countersViewModel.loadAll()
    }

    private fun onFriendsCountChanged(count: Int?) {
        updateTabTitles()
    }

    private fun onVisitorsCountChanged(count: Int?) {
        updateTabTitles()
    }

    private fun onUnreadChanged(unread: Boolean?) {
        invalidateToolbar()
    }

    /**
     * Reads the current values rather than the observer arguments, so any single change refreshes
     * both tabs. Example: friendsCount 3, newFriendsLive 0 and counter 5 give friends_tab_a with 3
     * and visitors_tab_b with 5; with counter null the second tab falls back to visitors_tab_c.
     */
    private fun updateTabTitles() {
        val friendsTitle = if ((friendsViewModel.friendsCount.value ?: 0) > 0) {
            getString(R.string.friends_tab_a, friendsViewModel.friendsCount.value!!)
        } else {
            getString(R.string.friends_tab_b)
        }
        // The new-friends counter takes precedence over the view model's counter
        val requestsTitle = if (newFriendsLive.value != null && newFriendsLive.value != 0) {
            getString(R.string.visitors_tab_a, newFriendsLive.value)
        } else {
            if ((countersViewModel.counter.value ?: 0) > 0) {
                getString(R.string.visitors_tab_b, countersViewModel.counter.value!!)
            } else {
                getString(R.string.visitors_tab_c)
            }
        }
        tabLayout?.setTabTitles(friendsTitle, requestsTitle)
    }

    /**
     * The menu depends on the current pager index. Page 0 gets only the find item, and page 1 gets
     * the invites item plus both refresh items unless loading. Any other index leaves the menu
     * empty.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        @SuppressLint("InflateParams") val titleView = layoutInflater.inflate(R.layout.friends_toolbar_layout, null) as TextView
        titleView.setText(R.string.Friends)
        val menuItems = mutableListOf<ActionMenu.ActionMenuItem>()

        val findFriendsItem = ActionMenu.ActionMenuItem(
            ActionMenu.ActionMenuItemOptions(title = R.string.friend_find_new, onClick = {
                openFriendsList()

            })
        )
        val invitesItem = ActionMenu.ActionMenuItem(
            ActionMenu.ActionMenuItemOptions(title = R.string.menu_on_site, onClick = {
                openFriendsInvites()

            })
        )
        val refreshFriendsItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.refresh_friends_count,
            onClick = { refreshFriendsCount() }))
        val refreshVisitorsItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.refresh_visitors_count,
            onClick = { refreshVisitorsCount() }))
        when (binding.viewPager.currentItem) {
            0 -> menuItems.add(findFriendsItem)
            1 -> {
                menuItems.add(invitesItem)
                // A null loading value counts as not loading, so the refresh items show before the
                // view model has reported anything.
                if (countersViewModel.isLoading.value != true) {
                    menuItems.add(refreshFriendsItem)
                    menuItems.add(refreshVisitorsItem)
                }
            }
        }
        return ToolbarConfig(titleView, menu = ActionMenu(menuItems), tabLayout = tabLayout)
    }

    /**
     * Must stay in line with createPage, which throws for any position other than 0 and 1.
     */
    override val pageCount: Int
        get() = 2

    override fun getPager(): ViewPager {
        return binding.viewPager
    }

    override fun createPage(position: Int): PagerPage {
        return when (position) {
            0 -> FriendsListFragment()
            1 -> FriendInRequestsFragment()
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched here, before the view exists, so it is already set when an observer callback
        // reaches updateTabTitles.
        newFriendsLive = countersRepo.getCounterLive2(CounterType.FriendsCount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the fragment's own layoutInflater with no parent, separate from the content view
        // returned below.
        tabLayout = layoutInflater.inflate(R.layout.lrc_tabs_layout, null) as TaborLRCTabLayout
        return inflater.inflate(R.layout.fragment_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        // Placeholder titles shown until the observed counts arrive.
        tabLayout?.setTabTitles(getString(R.string.friends_tab_b), getString(R.string.visitors_tab_c))
        // Registers the fragment itself as the listener; onPageSelected is the only callback that
        // does anything.
        binding.viewPager.addOnPageChangeListener(this)
        friendsViewModel.friendsCount.observe(viewLifecycleOwner, ::onFriendsCountChanged)
        countersViewModel.counter.observe(viewLifecycleOwner, ::onVisitorsCountChanged)
        // The loading flag decides whether the refresh items appear, so the toolbar is rebuilt
        // whenever it changes.
        countersViewModel.isLoading.observe(viewLifecycleOwner, ::onUnreadChanged)


    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        invalidateToolbar()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
