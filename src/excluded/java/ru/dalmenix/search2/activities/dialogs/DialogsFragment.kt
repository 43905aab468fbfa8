/*
 * Hosts a two-page pager of dialog lists and supplies the base PagerFragmentList with the page
 * fragments, their count and the ViewPager. onCreateView inflates a separate tab layout.
 * onViewCreated binds that layout to the pager and names its tabs, and onCreateToolBarContent
 * hands it to the toolbar with a title and a system-events action.
 */
package ru.dalmenix.search2.activities.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentDialogsBinding
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.application.ToolbarActionFactory
import ru.dalmenix.search2.activities.pagerfragmentlist.PagerFragment
import ru.dalmenix.search2.activities.pagerfragmentlist.PagerFragmentList
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class DialogsFragment : PagerFragmentList() {
    private val binding by viewBinding<FragmentDialogsBinding>()

    /**
     * This is null until onCreateView inflates it, so any toolbar config built before then carries
     * a null tab layout.
     */
    private var tabLayout: TaborLRCTabLayout? = null

    private fun createToolBarActions(): List<ToolBarAction> {
        return listOf(
            ToolbarActionFactory(this).systemEvents()
        )
    }

    override fun createPagerFragment(position: Int): PagerFragment {
        // Position 0 maps to All and 1 maps to Read. Any other position yields null, which is
        // still stored under the DIALOG_TYPE key.
        val type: DialogListType? = when (position) {
            0 -> DialogListType.All
            1 -> DialogListType.Read
            else -> null
        }
        val args = Bundle().apply {
            putSerializable("DIALOG_TYPE", type)
        }
        return DialogListFragment().apply { arguments = args }
    }

    override fun getPagerFragmentsCount(): Int {
        // This must match the two cases in createPagerFragment and the two tab names set in
        // onViewCreated.
        return 2
    }

    override fun getViewPagerForPrepareAdapter(): ViewPager {
        return binding.viewPager
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        return ToolBarConfig(
            view = (layoutInflater.inflate(R.layout.toolbar_text, null) as TextView).apply {
                setText(R.string.messagesTitle)
            },
            actions = createToolBarActions(),
            tabLayout = tabLayout
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The tab layout is inflated with no parent because it goes into the toolbar config rather
        // than this fragment's layout. The lint suppression covers this null root.
        this.tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout

        return inflater.inflate(R.layout.fragment_dialogs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout?.setupViewPager(binding.viewPager)
        // Names are given in page order, with All for position 0 and Read for position 1.
        tabLayout?.setTabNames(getString(R.string.allMessagesTab), getString(R.string.readMessagesTab))
    }
}
