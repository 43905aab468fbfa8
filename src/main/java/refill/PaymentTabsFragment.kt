/*
 * Hosts a two-page pager with billing at index 0 and the shop at index 1. onCreateView inflates
 * the tab layout and the pager binding, and the toolbar config receives the tabs as its bottom
 * content. onViewCreated links the tabs to the pager and names them, and onToolbarReady calls
 * setupPager, which builds pages through createPage. Back presses go to the child BillingFragment
 * when one exists.
 */
package refill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolbarConfig
import app.pager.PagerFragmentList
import app.pager.PagerPage
import app.ui.binding.ViewPagerBinding
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TaborLRCTabLayout
import shop.balance.ShopFragment
import android.widget.TextView

class PaymentTabsFragment : PagerFragmentList() {
    private var tabLayout: TaborLRCTabLayout? = null
    private lateinit var binding: ViewPagerBinding

    override fun handleBackPressed(): Boolean {
        // Takes the first child that is a BillingFragment; super is used only when no such child
        // is found.
        val billingFragment =
            childFragmentManager.fragments.firstOrNull { it is BillingFragment } as BillingFragment?

        return billingFragment?.handleBackPressed() ?: super.handleBackPressed()
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        val titleTextView = layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView
        titleTextView.setText(ResourceIds3.payment_title)

        return ToolbarConfig(titleTextView, bottomContent = tabLayout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and the fragment's own layoutInflater, so the layout gets no
        // parameters from a container.
        tabLayout = layoutInflater.inflate(LayoutRes2.toolbar_tabs, null) as TaborLRCTabLayout?

        binding = ViewPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe calls, because tabLayout is nullable.
        tabLayout?.setupViewPager(binding.pager)
        // The names follow page order: billing first, then shop, matching createPage.
        tabLayout?.setTabNames(
            getString(ResourceIds3.payment_tab_billing),
            getString(ResourceIds3.payment_tab_shop),
        )
    }

    override fun onToolbarReady() {
        setupPager()
    }

    /**
     * Any position other than 0 or 1 throws, so this must agree with getPageCount.
     */
    override fun createPage(position: Int): PagerPage {
        return when (position) {
            0 -> BillingFragment()
            1 -> ShopFragment()
            else -> throw IllegalArgumentException()
        }
    }

    override fun getPageCount(): Int {
        return 2
    }

    override fun getPager(): ViewPager {
        return binding.pager
    }

    fun selectSecondTab() {
        // Index 1 is the shop page. Calling this before onCreateView has set binding throws,
        // because binding is lateinit.
        binding.pager.currentItem = 1
    }
}
