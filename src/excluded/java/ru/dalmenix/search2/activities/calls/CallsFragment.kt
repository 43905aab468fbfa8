/*
 * Shows a three-page pager of call lists: call history, then allowed and forbidden permission
 * lists. onCreateView inflates the layout binding and a separate tab layout. onViewCreated
 * attaches that tab layout to the binding's view pager and names the tabs. onCreateToolBarContent
 * puts the same tab layout into the toolbar under a text title. The remaining overrides give the
 * page fragments, the pager and the page count.
 */
package ru.dalmenix.search2.activities.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentCallsBinding
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.pagerfragmentlist.PagerFragment
import ru.dalmenix.search2.activities.pagerfragmentlist.PagerFragmentList
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class CallsFragment : PagerFragmentList() {
    private lateinit var binding: FragmentCallsBinding

    private var tabLayout: TaborLRCTabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallsBinding.inflate(inflater, container, false)
        // The tab layout is inflated with no parent because it is not part of this fragment's
        // view; it reaches the screen only through the toolbar config.
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        // Names go in page order, so index 0 is history, 1 is allow and 2 is forbid, matching
        // createPagerFragment.
        tabLayout?.setTabNames(
            getString(R.string.calls_history),
            getString(R.string.calls_allow),
            getString(R.string.calls_forbid)
        )
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val textView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        textView.setText(R.string.call_list_title)
        return ToolBarConfig(
            toolbarCenter = textView,
            toolbarLRCTabLayout = tabLayout
        )
    }

    /**
     * Every position outside 0 to 2 throws, so this mapping must change together with
     * getPagerFragmentsCount and the tab names.
     */
    override fun createPagerFragment(position: Int): PagerFragment = when (position) {
        0 -> CallHistoryFragment()
        1 -> CallPermissionsFragment.create(CallPermissionsListType.Allow)
        2 -> CallPermissionsFragment.create(CallPermissionsListType.Forbid)
        else -> throw IllegalArgumentException()
    }

    override fun getViewPagerForPrepareAdapter(): ViewPager = binding.viewPager

    override fun getPagerFragmentsCount(): Int = 3
}
