/*
 * Shows a two-page friends screen: page 0 is the full friends list and page 1 is incoming
 * requests, both created on demand by createPage. onViewCreated wires the tab strip to the pager
 * and subscribes to counters from two view models, which rename the tabs through updateTabNames.
 * onCreateToolBarContent builds the toolbar from the current page: a title, the tab strip as
 * bottom content, and a menu that depends on the selected page. Page changes and emissions from
 * the incoming view model's hasItems call attachToActivity, and those are the two inputs the menu
 * is built from.
 */
package ru.dalmenix.search2.activities.friends

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentFriendsBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.ActionMenu
import app.fragment.ToolBarConfig
import app.pager.PagerPage as PagerFragment
import app.pager.PagerFragmentList
import friends.FriendInRequestsViewModel as InFriendsListViewModel
import friends.FriendsListFragment2 as AllFriendsListFragment
import friends.FriendsViewModel as AllFriendsListViewModel
import friends.InFriendsListFragment
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.CountersRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class FriendsFragment : PagerFragmentList(), ViewPager.OnPageChangeListener {

    /** The list the screen opens on: the friends list, its first page. */
    enum class FriendListType { Friends }

    companion object {
        /** The screen opened on [type]; [userId] is what opened it (a link's type: "deeplink", "gift"). */
        fun create(type: FriendListType, userId: String?) = FriendsFragment().apply {
            // The enum is stored by its name string; a null userId is still put into the bundle
            // under its key.
            arguments = bundleOf("type" to type.name, "userId" to userId)
        }
    }

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val countersRepo by ServiceDelegate(CountersRepository::class.java)

    private val binding: FragmentFriendsBinding by FriendsBindingLazy(this, 0)

    private val allFriendsViewModel by viewModels<AllFriendsListViewModel>()
    private val inFriendsViewModel by viewModels<InFriendsListViewModel>()

    /**
     * Assigned in onCreate, before any observer in onViewCreated can run updateTabNames; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var newFriendsLive: LiveData<Int?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newFriendsLive = countersRepo.getCounterLive2(CounterType.FriendsCount)
    }

    /**
     * Position 0 is all friends and 1 is incoming requests; any other position throws, so this
     * must stay in step with getPageCount.
     */
    override fun createPage(position: Int): PagerFragment = when (position) {
        0 -> AllFriendsListFragment()
        1 -> InFriendsListFragment()
        else -> throw IllegalArgumentException()
    }

    /**
     * Must equal the number of cases in createPage and the two names given to setTabNames.
     */
    override fun getPageCount(): Int = 2

    override fun getPager() = binding.viewPager

    private var tabLayout: TaborLRCTabLayout? = null

    @SuppressLint("InflateParams")
    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val text = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        text.setText(R.string.allFriends)
        val menu = mutableListOf<ActionMenu.ActionMenuItem>()
        val ignoredFriendsItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.ignoreTitle) {
            transitionManager.openIgnoredFriends(requireActivity())
        })
        val outFriendsItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.outRequestsTitle) {
            transitionManager.openOutFriends(requireActivity())
        })
        val acceptAllItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.friends_in_friends_accept_all) {
            inFriendsViewModel.refresh()
        })
        val rejectAllItem = ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.friends_in_friends_reject_all) {
            inFriendsViewModel.loadAll()
        })
        // Menu items depend on the page, so page 0 gets only the ignored-friends entry, page 1
        // gets outgoing requests plus the bulk items, and any other index leaves the menu empty.
        when(binding.viewPager.currentItem) {
            0 -> menu.add(ignoredFriendsItem)
            1 -> {
                menu.add(outFriendsItem)
                // A null value (not yet loaded) counts as having items; only an explicit false
                // hides the two bulk items.
                if (inFriendsViewModel.getHasItems().value != false) {
                    menu.add(acceptAllItem)
                    menu.add(rejectAllItem)
                }
            }
        }
        return ToolBarConfig(
            content = text,
            bottomContent = tabLayout,
            menuDecl = ActionMenu(menu)
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent because the view is handed to the toolbar as bottomContent
        // rather than added to this fragment's layout; until this runs, bottomContent is null.
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout
        return inflater.inflate(R.layout.fragment_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(getString(R.string.friends_all_friends_tab), getString(R.string.friends_in_friends_tab))
        binding.viewPager.addOnPageChangeListener(this)
        // Only these two counters trigger updateTabNames; newFriendsLive is not observed, so a
        // change to it appears only on the next emission from one of these.
        allFriendsViewModel.getFriendsCount().observe(viewLifecycleOwner) {
            updateTabNames()
        }
        inFriendsViewModel.getCounter().observe(viewLifecycleOwner) {
            updateTabNames()
        }
        inFriendsViewModel.getHasItems().observe(viewLifecycleOwner) {
            attachToActivity()
        }
    }

    private fun updateTabNames() {
        val friendsTotalCount = allFriendsViewModel.getFriendsCount().value
        // A null, zero or negative total falls back to the plain name; for example, a total of 12
        // uses the format string with 12.
        val allFriendsStr = if (friendsTotalCount == null || friendsTotalCount <= 0)
            getString(R.string.friends_all_friends_tab)
        else
            getString(R.string.friends_all_friends_tab_format, friendsTotalCount)

        val newFriendsCount = newFriendsLive.value
        // A nonzero new-friends count wins over the request counter, and negative values also take
        // this branch. For example, new = 3 gives the plus format with 3, while new = 0 with 5
        // requests gives the normal format with 5.
        val inFriendMainStr = if (newFriendsCount == null || newFriendsCount == 0) {
            val inFriendsCount = inFriendsViewModel.getCounter().value
            if (inFriendsCount == null || inFriendsCount <= 0)
                getString(R.string.friends_in_friends_tab)
            else
                getString(R.string.friends_in_friends_tab_format, inFriendsCount)
        } else {
            getString(R.string.friends_in_friends_tab_format_plus, newFriendsCount)
        }

        tabLayout?.setTabNames(allFriendsStr, inFriendMainStr)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    /**
     * The menu depends on currentItem, so each page change calls attachToActivity.
     */
    override fun onPageSelected(position: Int) {
        attachToActivity()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
