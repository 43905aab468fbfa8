/*
 * Hosts a two-page view pager, with a refill page and a balance page, under a toolbar title and a
 * tab layout. The tab layout is inflated in onCreateView, handed to the toolbar config as its
 * bottom content, and bound to the pager in onViewCreated. Pages are built on demand by
 * createPage, and the adapter is also registered as the pager's page-change listener. On first
 * creation, a SHOW_HISTORY argument jumps straight to the balance page and passes on the purchase
 * flag.
 */
package billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolBarConfig
import ru.dalmenix.search.databinding.FragmentBillingMainBinding
import app.ui.BalanceFragment
import pagerlist.BasePagerFragment
import pagerlist.PagerFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class BillingMainFragment : BasePagerFragment() {

    private var tabLayout: TaborLRCTabLayout? = null

    private lateinit var binding: FragmentBillingMainBinding

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val tvTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        tvTitle.setText(R.string.billingTitle)
        return ToolBarConfig(content = tvTitle, bottomContent = tabLayout)
    }

    override fun onContentReady() {
        val pager = this.pager
        pager.adapter = PagerFragmentAdapter()
        pager.addOnPageChangeListener(pager.adapter as PagerFragmentAdapter)
    }

    /**
     * Positions at or beyond pageCount throw, so createPage and pageCount must change together.
     */
    override fun createPage(position: Int): PagerFragment {
        return when (position) {
            0 -> {
                BillingRefillFragment()
            }
            1 -> {
                BalanceFragment()
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    override val pageCount: Int
        get() = 2

    override val pager: ViewPager
        get() = binding.viewPager

    /**
     * Sends the flag through the child fragment manager under REFRESH_REFILL_HISTORY, then
     * switches to page 1, the balance page; for example, showRefillHistory(true) sends true and
     * selects the second tab.
     */
    fun showRefillHistory(afterSuccessfulPurchase: Boolean) {
        childFragmentManager.setFragmentResult("REFRESH_REFILL_HISTORY", bundleOf("AFTER_SUCCESSFUL_PURCHASE" to afterSuccessfulPurchase))
        binding.viewPager.currentItem = 1
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout
        val view = inflater.inflate(R.layout.fragment_billing_main, container, false)
        // The root of the layout is a LinearLayout that holds the view pager
        binding = FragmentBillingMainBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(
                getString(R.string.billingRefillTab),
                getString(R.string.billingHistoryTab)
        )
        // Skipped on restore, so a recreated fragment keeps the page the pager restored. The
        // purchase flag is removed so that later reads of the arguments get false.
        if (savedInstanceState == null) {
            if (arguments?.getBoolean("SHOW_HISTORY") == true) {
                val afterSuccessfulPurchase = arguments?.getBoolean("AFTER_SUCCESSFUL_PURCHASE") == true
                arguments?.remove("AFTER_SUCCESSFUL_PURCHASE")
                showRefillHistory(afterSuccessfulPurchase)
            }
        }
    }

}
