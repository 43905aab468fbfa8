/*
 * Shows a tabbed refill screen as one pager page. A view model shared with the parent fragment
 * reports which refill types exist, and each type turns its mapped tab on or off. Picking a tab
 * saves the choice through the shared data service. It then swaps in one child fragment per tab,
 * tagged with the tab's name, in the billing frame. The first tab comes from saved state, then the
 * stored preference, then the first visible tab. A keyboard height provider exists only while the
 * page is selected.
 */
package refill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.binding.BillingTabsBinding
import app.delegates.ServiceDelegate
import app.pager.PagerPage
import resources.AppIntegrations
import resources.ResourceIds2
import ru.dalmenix.search2.client.api.TaborError
import app.data.CurrentProfileProvider
import ru.dalmenix.search2.data.enums.RefillType
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab.Card
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab.CardMir
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab.Google
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab.Mobile
import ru.dalmenix.search2.widgets.BillingTabLayout.Tab.Sms

internal class BillingFragment : PagerPage() {
    companion object {
        private const val TAB_EXTRA = "TAB_EXTRA"
    }

    /**
     * The view model is scoped to the parent fragment's store, so it is shared with that parent;
     * resolving parentOwner requires a parent fragment.
     */
    private val viewModel: RefillViewModel3 by viewModels({ parentOwner })
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val sharedDataService: SharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val ownerProfileProvider: CurrentProfileProvider by ServiceDelegate(CurrentProfileProvider::class.java)

    private val parentOwner: ViewModelStoreOwner
        get() = requireParentFragment()
    private lateinit var binding: BillingTabsBinding
    /**
     * The profile flag is read once, on the first mapping, and reused for this fragment's
     * lifetime.
     */
    private val isMirAvailable by lazy { checkMirAvailable() }
    private var selectedTab: Tab? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private fun checkMirAvailable(): Boolean =
            ownerProfileProvider.isInBelarus

    private fun createTabFragment(tab: Tab): Fragment {
        return when (tab) {
            Card, CardMir -> PaymentFragment()
            Google -> AppIntegrations.createFragment()
            Sms -> RefillPricesFragment()
            Mobile -> PhoneTopUpFragment()
        }
    }

    /**
     * At most one child stays attached: an attached child for the tab means nothing to do; no
     * child means detach all and add a new one; a detached child means detach all and reattach it.
     * The preference is saved before any of these checks.
     */
    private fun onTabSelected(tab: Tab) {
        selectedTab = tab
        // Fall back to the first visible tab when the requested one is not shown
        if (!binding.billingTabLayout.isTabVisible(tab)) {
            selectedTab = binding.billingTabLayout.firstVisibleTab()
        }
        val data = BillingPrefs(selectedTab)
        sharedDataService.saveData(BillingPrefs::class.java, data)
        // If no tab is visible, selectedTab is null here, so a null preference was just saved and
        // no fragment is touched.
        val tempSelectedTab = selectedTab ?: return
        val existingFragment = childFragmentManager.findFragmentByTag(tempSelectedTab.name)
        // A child already attached under this tag is on screen, so reselecting the same tab
        // changes nothing.
        if (existingFragment != null && !existingFragment.isDetached) {
            return
        }
        if (existingFragment == null) {
            val fragment = createTabFragment(tempSelectedTab)
            val ft = childFragmentManager.beginTransaction()
            for (fragmentItem in childFragmentManager.fragments) {
                ft.detach(fragmentItem)
            }
            ft.add(ResourceIds2.billing_frame, fragment, tempSelectedTab.name)
            ft.commit()
            return
        }
        val ft = childFragmentManager.beginTransaction()
        for (fragmentItem in childFragmentManager.fragments) {
            ft.detach(fragmentItem)
        }
        ft.attach(existingFragment)
        ft.show(existingFragment)
        ft.commit()
    }

    private fun updateEmptyLayout(visible: Boolean?) {
            binding.emptyLayout.visibility = if (visible == true) VISIBLE else GONE
    }

    /**
     * Each RefillType in the list shows its mapped tab, and each one missing hides it. A null list
     * leaves visibility as it was. Bank drives only one of Card and CardMir, so the other is never
     * toggled here.
     */
    private fun updateBillingTabs(tab: Tab?, tabTypes: List<RefillType?>?) {
        if (tabTypes != null) {
            for (i in RefillType.values()) {
                val tabType = mapRefillType(i)
                binding.billingTabLayout.setTabVisible(tabType, tabTypes.contains(i))
            }
        }
        // With one visible tab or none, the strip is hidden, since there is no choice to offer.
        binding.billingTabLayout.visibility = if (binding.billingTabLayout.tabsAmount > 1) {
            VISIBLE
        } else {
            GONE
        }
        // The first tab is picked only while nothing is selected, so later emissions only change
        // visibility.
        if (selectedTab == null) {
            val data = sharedDataService.loadData(BillingPrefs::class.java) ?: BillingPrefs()
            // Example: with no restored tab and a stored lastTab of Sms, Sms is picked; if neither
            // exists, the first visible tab is used.
            val tempTab = tab ?: data.lastTab ?: binding.billingTabLayout.firstVisibleTab()
            if (tempTab != null) {
                binding.billingTabLayout.setSelectedTab(tempTab)
            }
        }
    }

    private fun handleError(taborError: TaborError) {
        transition.showFragmentError(this, taborError)
    }

    private fun mapRefillType(refillType: RefillType): Tab {
        return when (refillType) {
            RefillType.Bank -> {
                if (isMirAvailable) {
                    CardMir
                } else {
                    Card
                }
            }
            RefillType.Phone -> {
                Mobile
            }
            RefillType.Sms -> {
                Sms
            }
            RefillType.Vendor -> {
                Google
            }
        }
    }

    /**
     * The first PaymentFragment among the children, attached or detached, decides back handling;
     * otherwise the page default applies.
     */
    override fun handleBackPressed(): Boolean {
        val tempChildFragments = childFragmentManager.fragments
        for (fragment in tempChildFragments) {
            if (fragment is PaymentFragment) {
                return fragment.onBackPressed()
            }
        }
        return super.handleBackPressed()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Guards against creating a second provider when the page is selected again.
        if (keyboardHeightProvider != null) {
            return
        }
        // The cast assumes the host activity is an AppCompatActivity.
        val activity = activity as AppCompatActivity
        keyboardHeightProvider = KeyboardHeightProvider(activity)
        keyboardHeightProvider?.start()
    }

    override fun onPageDeselected() {
        super.onPageDeselected()
        // Clearing the field lets the next selection start a fresh provider.
        keyboardHeightProvider?.close()
        keyboardHeightProvider = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BillingTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refill types are reloaded on every resume, so the tabs follow the current availability.
        viewModel.loadRefillTypes()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val temp = selectedTab
        if (temp != null) {
            outState.putSerializable(TAB_EXTRA, temp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.billingTabLayout.setOnTabSelectedListener(::onTabSelected)
        // The restored tab is captured once and passed with every refillTypes2 emission, where it
        // outranks the stored preference.
        val tab = savedInstanceState?.getSerializable(TAB_EXTRA) as? Tab
        selectedTab?.let {
            binding.billingTabLayout.setSelectedTab(it)
        }

        viewModel.emptyState.observe(viewLifecycleOwner, ::updateEmptyLayout)
        viewModel.refillTypes2.observe(viewLifecycleOwner) {
            updateBillingTabs(tab, it)
        }
        viewModel.getErrors().observe(viewLifecycleOwner, ::handleError)
    }

    /**
     * Stored under its class key in the shared data service; lastTab is null when nothing is
     * selected.
     */
    data class BillingPrefs(val lastTab: Tab? = null)
}
