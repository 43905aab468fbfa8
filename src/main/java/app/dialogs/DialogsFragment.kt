/*
 * Pager screen with two dialog lists, All and Read. Each page is a DialogListFragment whose list
 * type is passed in its arguments bundle under DIALOG_TYPE. onCreateView inflates a tab layout
 * separately from the fragment layout, and createToolbarConfig places it as the toolbar's bottom
 * content. onViewCreated attaches that tab layout to the view pager and names the two tabs. The
 * view binding is created lazily on first access and dropped when the view lifecycle is destroyed.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolbarAction
import app.fragment.ToolbarActionFactory
import app.fragment.ToolbarConfig
import app.pager.PagerFragmentList
import app.pager.PagerPage
import ru.dalmenix.search.databinding.FragmentDialogsBinding
import resources.LayoutIds
import resources.StringIds
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class DialogsFragment : PagerFragmentList() {
    private var tabLayout: TaborLRCTabLayout? = null

    private val binding: FragmentDialogsBinding by ViewBindingLazy(this, 0)

    /**
     * Rebuilt on each read, so every toolbar config gets a fresh list holding a single
     * system-event action.
     */
    private val tabs: List<ToolbarAction>
        get() = ToolbarActionFactory(this).createSystemEventAction().run { listOf(this) }

    override fun createToolbarConfig(inflater: LayoutInflater): ToolbarConfig {
        val title = (inflater.inflate(LayoutIds.toolbar_title, null) as TextView).apply { setText(StringIds.dialogs_title) }

        return ToolbarConfig(title, tabs, bottomContent = tabLayout)
    }

    override fun createPage(position: Int): PagerPage = when (position) {
        0 -> DialogListType.All
        1 -> DialogListType.Read
        else -> null
    }.let { dialogListType ->
        val bundle = Bundle()
        // Positions other than 0 and 1 store null under this key.
        bundle.putSerializable("DIALOG_TYPE", dialogListType)
        val fragment = DialogListFragment()
        fragment.arguments = bundle
        fragment
    }

    /**
     * Must stay in step with the two tab names set in onViewCreated.
     */
    override fun getPageCount() = 2

    override fun getPager(): ViewPager = binding.viewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tabLayout = layoutInflater.inflate(LayoutIds.toolbar_tab_layout, null) as TaborLRCTabLayout
        return inflater.inflate(LayoutIds.fragment_dialogs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout?.run {
            setupViewPager(binding.viewPager)
        }

        tabLayout?.setTabNames(getString(StringIds.dialogs_tab_all), getString(StringIds.dialogs_tab_read))
    }
}
