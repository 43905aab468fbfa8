/*
 * Shows one shop category as a grid and runs browsing, buying and gift sending through
 * ShopCategoryViewModel. onViewCreated builds the grid, starts loading and observes the view
 * model's streams. Tapping an item fetches its detail, which opens ShopItemDialog. The dialog's
 * purchase answer comes back through the fragment result listener set in onCreate and goes to
 * viewModel.purchase. buyLive then opens the gift-send screen. Any screen opened from here that
 * returns GIFT_IS_SEND_EXTRA true makes this fragment pass the result to its target fragment and
 * close.
 */
package shop

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import ru.dalmenix.search2.common.viewBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.services.ScreenNavigator
import app.shop.ShopMenu
import balance.BalanceViewHolder.BalanceCallback
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentCategoryStoreBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.widgets.TaborActionButton
import shop.dialogs.ShopItemDialog
import shop2.ShopAdapter
import shop2.ShopAdapter.ShopCallback

class ShopCategoryFragment : ApplicationFragment(), ShopCallback, BalanceCallback {
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    private val binding by viewBinding<FragmentCategoryStoreBinding>()
    private val viewModel: ShopCategoryViewModel by createViewModelLazy(
        ShopCategoryViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            ViewModelFactories.create {
                val categoryId = arguments?.getInt(CATEGORY_ID_EXTRA, -1) ?: -1
                val subCategoryName = arguments?.getString(CATEGORY_TITLE_EXTRA)
                val categoryTypeString = arguments?.getString(CATEGORY_TYPE_EXTRA).orEmpty()
                val type = GetShopItemsCommand.CategoryType.parse(categoryTypeString)
                ShopCategoryViewModel(categoryId.takeIf { it > -1 }, subCategoryName, type)
            }
        }
    )

    private lateinit var adapter: ShopAdapter
    private val shopMenu = ShopMenu()
    /**
     * Read from the arguments on every access. The -1 default is mapped to null, so a stored id of
     * -1 also comes out as null.
     */
    private val userId: Long?
        get() {
            val userId = arguments?.getLong(USER_ID_EXTRA, -1L) ?: -1L
            return if (userId == -1L) null else userId
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_category_store, container, false)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        val toolbarView = layoutInflater.inflate(R.layout.el_toolbar_gifts, null) as ViewGroup
        // Sets the minimum width to the full screen width in pixels, so the custom toolbar view is
        // at least as wide as the display.
        toolbarView.minimumWidth = resources.displayMetrics.widthPixels
        val button = toolbarView.findViewById<TaborActionButton>(R.id.giftsActionBtn)
        button.setOnClickListener { transition.openBoughtGifts(requireActivity(), userId, REQUEST_CODE_GIFTS) }
        // The count is read once, when the toolbar is built. The button keeps that value until
        // createToolbarConfig runs again.
        button.setCount(viewModel.count)
        return ToolbarConfig(toolbarView)
    }

    override fun onClick() {
        transition.openBalance(requireActivity())
    }

    override fun showCategories(anchorView: View, subCategories: List<ShopCategoryData>) {
        shopMenu.showCategoryMenu(
            requireContext(),
            anchorView,
            subCategories
        ) { postcard ->
            transition.openShop(
                requireActivity(),
                postcard.categoryId,
                postcard.title,
                null,
                userId,
                REQUEST_CODE_GIFT_CATEGORY
            )
        }
    }

    override fun onGiftClick(gift: ShopItemData) {
        viewModel.fetchItem(gift.storeItemId)
    }

    /**
     * Only RESULT_OK is handled. All three request codes are treated the same way: if
     * GIFT_IS_SEND_EXTRA is true, the result is passed on and the screen closes. If the extra is
     * false or missing, or data is null, nothing happens.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_GIFTS -> {
                    data?.getBooleanExtra(GIFT_IS_SEND_EXTRA, false)?.takeIf { it }?.apply { returnGiftResult() }
                }
                REQUEST_CODE_GIFT_CATEGORY -> {
                    data?.getBooleanExtra(GIFT_IS_SEND_EXTRA, false)?.takeIf { it }?.apply { returnGiftResult() }
                }
                REQUEST_CODE_SCREEN_GIFT -> {
                    data?.getBooleanExtra(GIFT_IS_SEND_EXTRA, false)?.takeIf { it }?.apply { returnGiftResult() }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(PURCHASE_CATEGORY_REQUEST_KEY) { _, bundle ->
            if (bundle.getBoolean("extra.PURCHASE", false)) {
                bundle.getParcelable<ShopItemData>("extra.ITEM")
                    ?.let(viewModel::purchase)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the balance, bought-gifts and gift-send
        // screens, so the count in the view model is fetched again.
        viewModel.refreshItemCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Landscape uses 3 columns and portrait uses 2. For example, in landscape a header of type
        // 0 takes all 3 cells, and shop items take 1 cell each, so three items fit on a row.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // view types 0 and 1 fill a whole row, items (2) take one cell
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.getItemViewType(position)) {
                            0 -> spanCount
                            1 -> spanCount
                            2 -> 1
                            else -> -1
                        }
                    }
                }
            }

        binding.rvStore.layoutManager = layoutManager
        // The adapter gets spanCount and this fragment twice, as its ShopCallback and its
        // BalanceCallback.
        adapter = ShopAdapter(spanCount, this, this)
        binding.rvStore.adapter = adapter
        // Loading starts before the observers below are registered. LiveData sends its current
        // value to an observer when that observer becomes active, so nothing loaded before
        // registration is lost.
        viewModel.load()

        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items -> items?.let { adapter.addItems(it) } }
        // Each change is a pair. The first value and the second value are passed in that order to
        // adapter.replaceItem.
        viewModel.itemChangesLive.observe(viewLifecycleOwner) { items -> items?.let { adapter.replaceItem(it.first, it.second) } }
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading -> binding.popProgressView.setVisible(isLoading == true) }
        viewModel.errorLive.observe(viewLifecycleOwner) { error: TaborError? -> transition.showFragmentTaborError(this, error) }
        // When emptyState is true, a new LoadMoreScrollListener is added. Any other value removes
        // every scroll listener from the list.
        viewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty == true) binding.rvStore.addOnScrollListener(LoadMoreScrollListener()) else binding.rvStore.clearOnScrollListeners()
        }
        viewModel.detailLive.observe(viewLifecycleOwner) { gift -> gift?.also {
            val dialog = ShopItemDialog.newInstance(gift)
            // The isAdded check skips showing the dialog when the fragment is no longer attached,
            // because parentFragmentManager cannot be used then.
            if (isAdded)
                dialog.showWithResultKey(parentFragmentManager, null, PURCHASE_CATEGORY_REQUEST_KEY)
        } }
        viewModel.insufficientFunds.observe(viewLifecycleOwner) { balance ->
            balance?.also {
                MoneyInfoDialog.newInstance(MoneyInfoDialog.DialogType.GIFT, it).show(childFragmentManager, null)
            }
        }
        viewModel.buyLive.observe(viewLifecycleOwner) { item ->
            item?.let {
                // REQUEST_CODE_SCREEN_GIFT is used here so the gift-send screen's answer is routed
                // back through onActivityResult.
                transition.openGiftSend(requireActivity(), item, userId, REQUEST_CODE_SCREEN_GIFT, null)
            }
        }
        // Every reload event re-attaches to the activity. The value of the event is ignored.
        viewModel.reloadEvents.observe(viewLifecycleOwner) { attachToActivity() }
    }

    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The check runs only after scrolling stops and while no load is already running. This
            // avoids duplicate page requests.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.loading) {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                // More items are requested only when the last adapter position is visible. For
                // example, with 20 rows, the last visible position must be 19.
                if (layoutManager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadItems()
                }
            }
        }
    }

    /**
     * The result is delivered to the target fragment under its own targetRequestCode. The back
     * press is posted to the list's message queue, so it runs after the current onActivityResult
     * call has returned.
     */
    private fun returnGiftResult() {
        (targetFragment as? ApplicationFragment)?.deliverActivityResult(
            targetRequestCode,
            RESULT_OK,
            Intent().putExtra(GIFT_IS_SEND_EXTRA, true)
        )
        binding.rvStore.post {
            activity?.onBackPressed()
        }
    }

    companion object {
        /**
         * The three codes must stay distinct. Each one lets onActivityResult match the result to
         * the screen that was opened.
         */
        private const val REQUEST_CODE_GIFTS = 44
        private const val REQUEST_CODE_GIFT_CATEGORY = 55
        private const val REQUEST_CODE_SCREEN_GIFT = 77
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"
        private const val CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA"
        private const val CATEGORY_TITLE_EXTRA = "CATEGORY_TITLE_EXTRA"
        private const val CATEGORY_TYPE_EXTRA = "CATEGORY_TYPE_EXTRA"
        private const val GIFT_IS_SEND_EXTRA = "GIFT_IS_SEND_EXTRA"
        private const val PURCHASE_CATEGORY_REQUEST_KEY = "PURCHASE_CATEGORY_REQUEST_KEY"
    }
}
