/*
 * Shows a pager page listing shop items and lets the user buy one through a confirmation dialog.
 * Adapter clicks ask the view model to load an item, whose itemEvent opens ShopItemDialog; that
 * dialog's result comes back to the listener registered in onCreate, which calls tryPurchase.
 * Every other view model stream only toggles views, routes errors, or opens a money-info dialog on
 * a shortage. Scrolling and page selection report the visible row range to the view model for
 * loading.
 */
package shop.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.pager.PagerPage
import app.services.ScreenNavigator
import app.ui.binding.CoordinatorRecyclerBinding
import resources.ResourceIds3
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import shop.adapters.ShopAdapter
import shop.dialogs.ShopItemDialog

class ShopFragment : PagerPage(), ShopAdapter.Listener {

    private lateinit var binding: CoordinatorRecyclerBinding
    private lateinit var mAdapter: ShopAdapter
    private val mTransition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val viewModel: BalanceShopViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated so the listener outlives view
        // recreation; a purchase starts only when the flag is true and the item parcel is present,
        // so a cancelled dialog or a missing item does nothing.
        setFragmentResultListener(PURCHASE_REQUEST_KEY) { _, bundle ->
            if (bundle.getBoolean("extra.PURCHASE", false)) {
                bundle.getParcelable<ShopItemData>("extra.ITEM")?.let {
                    viewModel.tryPurchase(it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, lists pushed through setItems are redrawn without change
        // animations.
        binding.recyclerView.itemAnimator = null
        mAdapter = ShopAdapter(this)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnScrollListener(ScrollListener())

        viewModel.historyItems.observe(viewLifecycleOwner) { data ->
            data?.let { mAdapter.setItems(it) }
        }
        viewModel.loadingEvent.observe(viewLifecycleOwner) { isHeaderLoading ->
            binding.progressWidget.setVisible(isHeaderLoading == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            mTransition.showFragmentTaborError(this, error)
        }
        viewModel.emptyState.observe(viewLifecycleOwner) { isEmptyState ->
            binding.contentLayout.visibility = if (isEmptyState == true) View.VISIBLE else View.GONE
        }
        viewModel.itemEvent.observe(viewLifecycleOwner) { purchase ->
            purchase?.let {
                val dialog = ShopItemDialog.newInstance(it)
                // parentFragmentManager throws once the fragment is detached, so the dialog is
                // skipped if the event arrives then.
                if (isAdded) {
                    // Shown on parentFragmentManager because the fragment's own result listener is
                    // registered there; the dialog is tagged with the same request key the
                    // listener waits on.
                    dialog.showWithResultKey(parentFragmentManager, null, PURCHASE_REQUEST_KEY)
                }
            }
        }
        viewModel.balanceShortage.observe(viewLifecycleOwner) { shortage ->
            shortage?.let {
                // Unlike the item dialog, this one returns no result, so it sits on the child
                // manager.
                MoneyInfoDialog.newInstance(MoneyInfoDialog.DialogType.GIFT, it).show(childFragmentManager, null)
            }
        }
        updateCaption()
    }

    private fun updateCaption() {
        val caption = getString(ResourceIds3.shop_caption)
        binding.imageWidget.setCaption2(caption)
    }

    override fun onBuyClick(itemId: Int) {
        viewModel.loadShopItem(itemId)
    }

    override fun onPageSelected() {
        super.onPageSelected()
        requestVisibleRange(true)
    }

    override fun onProfileClick(profileId: Long) {
        mTransition.openProfile(requireActivity(), profileId)
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Reached only when scrolling stops; the current loading state decides whether the
                // progress widget may appear.
                updateScrollButton(viewModel.loadingEvent.value == true)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            requestVisibleRange(false)
        }

        // While loading, the progress widget is shown only once the last item is reached
        private fun updateScrollButton(visible: Boolean) {
            if (visible) {
                val lastVisible = (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // For example, with 20 rows the widget appears only when position 19 is visible.
                if (lastVisible == binding.recyclerView.layoutManager!!.itemCount - 1) {
                    binding.progressWidget.setVisible(true)
                }
            } else {
                binding.progressWidget.setVisible(false)
            }
        }
    }

    /**
     * force is true when the page is selected and false for ordinary scroll events.
     */
    private fun requestVisibleRange(force: Boolean) {
        // Page selection can arrive before the view exists or after it is destroyed, when binding
        // would not be usable.
        if (view == null) return

        // The range spans the first to the last visible positions, for example 3..10; with an
        // empty list both are RecyclerView.NO_POSITION, giving -1..-1.
        val firstVisible = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisible = (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (lastVisible >= 12) viewModel.fetchRange(IntRange(firstVisible, lastVisible), force)
        viewModel.fetchRange(IntRange(firstVisible, lastVisible), force)
    }

    companion object {
        /**
         * Shared by showWithResultKey and setFragmentResultListener, so changing it in one place
         * changes both ends.
         */
        const val PURCHASE_REQUEST_KEY: String = "PURCHASE_REQUEST_KEY"
    }
}
