/*
 * Fragment that hosts a three-page ViewPager: incoming guests, outgoing guests and a
 * TransitionManagerFragment. onCreateView inflates a separate tab layout, createToolBarConfig
 * places it in the toolbar's left panel, and onViewCreated links it to the pager. The view binding
 * is bound on first use and cached until the view lifecycle is destroyed. Each time a page is
 * selected, the toolbar actions are rebuilt, so the delete action appears only on the first tab
 * and only when the incoming list is not empty.
 */
package app.callbacks4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import pagerlist.BasePagerFragment
import pagerlist.PagerFragment
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentGuestsBinding
import ru.dalmenix.search2.data.enums.GuestListType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class GuestsTabsFragment : BasePagerFragment() {

    companion object {
        private const val FIRST_TAB = 0
    }

    /**
     * Reading the binding throws IllegalArgumentException when the fragment has no view, that is,
     * before onCreateView returns or after the view is destroyed.
     */
    private val binding: FragmentGuestsBinding by object : Lazy<FragmentGuestsBinding> {
        private var cached: FragmentGuestsBinding? = null

        override val value: FragmentGuestsBinding
            get() {
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // The binding is dropped together with the fragment's view
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            cached = null
                        }
                    })
                    // Reflection calls the generated static bind(View) on the fragment's current
                    // view.
                    cached = FragmentGuestsBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentGuestsBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }
    private val viewModel: GuestsViewModel by viewModels()



    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit
        // Only page selection matters here; the actions are rebuilt from the new current item.
        override fun onPageSelected(position: Int) {
            setToolBarActions(getInGuestActions())
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    }

    /**
     * Stays null until onCreateView inflates it, and createToolBarConfig passes whatever value it
     * holds.
     */
    private var tabLayout: TaborLRCTabLayout? = null

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val toolbarTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        toolbarTitle.setText(R.string.nav_guests)

        return ToolBarConfig(
            titleView = toolbarTitle,
            actions = getInGuestActions(),
            leftPanel = tabLayout,
        )
    }

    /**
     * Positions 0 to 2 match getPageCount; any other position throws. The guest type goes into the
     * arguments under "GUEST_TYPE".
     */
    override fun createPage(position: Int): PagerFragment = when (position) {
        0 -> GuestsFragment().apply { arguments = bundleOf("GUEST_TYPE" to GuestListType.In) }
        1 -> GuestsFragment().apply { arguments = bundleOf("GUEST_TYPE" to GuestListType.Out) }
        2 -> TransitionManagerFragment()
        else -> throw IllegalArgumentException()
    }

    override fun getPageCount(): Int = 3

    override fun getPager(): ViewPager = binding.viewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so it gets no layout params from a container.
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout
        return inflater.inflate(R.layout.fragment_guests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab names follow the page order in createPage: incoming, outgoing, then more.
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(
            getString(R.string.myGuestsTab),
            getString(R.string.iAmGuestTab),
            getString(R.string.moreGuestsTab)
        )
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }



     fun getInGuestActions(): List<ToolBarAction>? {
        // Returns null when the pager is not on tab 0, when no child GuestsFragment has type In,
        // or when that fragment's isListEmpty value is true; a null value shows the delete action.
        return if (binding.viewPager.getCurrentItem() == FIRST_TAB) {
                val inFragment = childFragmentManager.getFragments().firstOrNull {
                    (it as? GuestsFragment)?.guestListType == GuestListType.In
                } as? GuestsFragment

                if (inFragment == null || inFragment.viewModel.isListEmpty.value == true) {
                    return null
                } else
                    listOf(
                        ToolBarAction(
                            R.drawable.icn_sm_delete_white,
                            GuestsThunk(
                                1,
                                this
                            )
                        )
                    )
        } else null
    }
}
