/*
 * Hosts a two-page pager whose tabs are titled from the country and city strings, with the tab
 * strip placed in the toolbar's bottom area and an overflow action that opens an info dialog.
 * VelsaVikViewModel drives it through three events: one opens the same info dialog, and the other
 * two switch the pager page. On a fresh start, not on restore, the fragment applies an optional
 * tab from its arguments and asks the view model to start loading.
 */
package profiletabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search2.common.viewBinding
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.livedata.ThunkObserver
import app.pager.PagerFragmentList
import app.pager.PagerPage
import app.velsavik.VelsaVikHostFragment
import app.selveren.VelsaVikFragment
import app.ui.binding.PagerBinding
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class LocationTabsFragment : PagerFragmentList() {
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val view = layoutInflater.inflate(LayoutRes2.view_toolbar_default, null) as TextView
        view.setText(ResourceIds3.profile_day_title)

        // tabLayout is null until onCreateView inflates it, so bottomContent only carries the tab
        // strip if this runs after onCreateView.
        return ToolbarConfig(
            content = view,
            toolbarActions = createActionItems(),
            bottomContent = tabLayout
        )
    }

    override fun createPage(index: Int): PagerPage {
        // Page order must match the tab names set in setupTabs and the indices used by
        // showCountryTab (0) and showCityTab (1). Any index outside the two counted by
        // getPageCount throws.
        return when (index) {
            0 -> VelsaVikFragment()
            1 -> VelsaVikHostFragment()
            else -> throw IllegalArgumentException()
        }
    }

    override fun getPageCount(): Int {
        return 2
    }

    override fun getPager(): ViewPager =
        binding.viewPager

    private fun createActionItems(): List<ToolbarAction> {
        return listOf(
            ToolbarAction(
                drawable = ResourceIds.resOverflowMenu,
                func = {
                    showInformation()
                }
            )
        )
    }

    private var tabLayout: TaborLRCTabLayout? = null

    private val binding by viewBinding<PagerBinding>()
    private val viewModel by viewModels<VelsaVikViewModel>()

    /**
     * A null saved-state bundle means the fragment is not being restored, for example on first
     * open rather than after a configuration change.
     */
    private val Bundle?.isFirstCreation: Boolean
        get() = this == null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The tab strip lives in the toolbar, not in the fragment's own view, so it is inflated
        // separately and kept in a field for setupTabs to link to the pager.
        tabLayout = layoutInflater.inflate(LayoutRes2.view_tabs, null) as TaborLRCTabLayout
        return inflater.inflate(LayoutRes2.fragment_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()

        observeViewModel()

        // Guarded so that a restored fragment neither reapplies the argument tab nor repeats the
        // load.
        val isScreenOpened = savedInstanceState.isFirstCreation
        if (isScreenOpened) {
            openInitialTab()

            viewModel.onScreenOpened()
        }
    }

    private fun observeViewModel() {
        // All three observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and never run while binding has no view.
        viewModel.informationEvent.observe(viewLifecycleOwner, ThunkObserver {
            showInformation()
        })
        viewModel.countryTabEvent.observe(viewLifecycleOwner, ThunkObserver {
            showCountryTab()
        })
        viewModel.cityTabEvent.observe(viewLifecycleOwner, ThunkObserver {
            showCityTab()
        })
    }

    private fun setupTabs() {
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(
            getString(ResourceIds3.profile_day_from_country_title),
            getString(ResourceIds3.profile_day_from_city_title)
        )
    }

    private fun showInformation() {
        // Skips the dialog when no context is attached.
        context ?: return

        val dialog: InfoDialogFragment =
            InfoDialogFragment.create(InfoDialogFragment.DialogType.PROMO_PROFILE)
        dialog.show(childFragmentManager, null)
    }

    private fun showCityTab() {
        binding.viewPager.currentItem = 1
    }

    private fun showCountryTab() {
        binding.viewPager.currentItem = 0
    }

    private fun openInitialTab() {
        // A missing argument becomes an empty string and falls to the else branch, leaving the
        // pager on whatever page it already shows. For example, "CITY_TAB" moves it to index 1.
        val tab = arguments?.getString("AUTO_OPEN_TAB_EXTRA") ?: ""
        when (tab) {
            "COUNTRY_TAB" -> showCountryTab()
            "CITY_TAB" -> showCityTab()
            else -> Unit
        }
    }

    companion object
}
