/*
 * Shows the shop as a vertical list of category rows and routes each user action to the view model
 * or to a screen opened through ScreenNavigator. Setup happens in order: onCreate registers the
 * purchase result listener, onViewCreated builds the adapter and subscribes to the view model, and
 * onResume asks for more items. The view model's streams feed the adapter (inserts, bulk adds,
 * replacements, scroll payloads) or open dialogs. Buying goes from an item tap, to loadItem, to
 * ShopItemDialog, to buy, and then to the gift-sending screen, whose result comes back through
 * onActivityResult.
 */
package app.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import balance.BalanceViewHolder
import balance.StoreAdapter
import ru.dalmenix.search.databinding.FragmentStoreBinding
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import ru.dalmenix.search2.common.viewBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import resources.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.widgets.TaborActionButton
import app.services.ScreenNavigator
import shop.dialogs.ShopItemDialog

class ShopFragment : ApplicationFragment(), StoreAdapter.StoreCallback, BalanceViewHolder.BalanceCallback {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    private val binding by viewBinding<FragmentStoreBinding>()
    private val viewModel by viewModels<ShopViewModel>()
    private lateinit var adapter: StoreAdapter
    private val categoryPopup = ShopMenu()

    /**
     * A missing argument and a stored -1 both become null, so a saved 7 yields 7 but an absent
     * extra yields null for every navigation call.
     */
    private val userId get() = arguments?.getLong("USER_ID_EXTRA", -1L).takeIf { it != -1L }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store, container, false)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // The toolbar is inflated without a parent and stretched to the full screen width. Its
        // gifts button shows the view model's total count and opens bought gifts with request code
        // 44.
        return ToolbarConfig((layoutInflater.inflate(R.layout.shop_toolbar, null) as ViewGroup).apply {
            minimumWidth = this@ShopFragment.resources.displayMetrics.widthPixels
            findViewById<TaborActionButton>(R.id.gifts_button).run {
                setOnClickListener(::onBuyClicked)
                setCount(viewModel.totalCount)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvStore.layoutManager = LinearLayoutManager(context)
        // The adapter is lateinit and first assigned here, so every callback that touches it
        // relies on the view having been created.
        adapter = StoreAdapter(this, this)
        binding.rvStore.adapter = adapter
        viewModel.uiUpdates.observe(viewLifecycleOwner, ::onItemsUpdated)
        viewModel.categoryItems.observe(viewLifecycleOwner, ::onListLoaded)
        viewModel.listChanges.observe(viewLifecycleOwner, ::onPairUpdated)
        viewModel.availability.observe(viewLifecycleOwner, ::onButtonVisibilityChanged)
        viewModel.errors.observe(viewLifecycleOwner, ::onError)
        viewModel.itemDetailsEvent.observe(viewLifecycleOwner, ::onPurchaseReady)
        viewModel.notEnoughCoins.observe(viewLifecycleOwner, ::onGiftRequested)
        viewModel.purchased.observe(viewLifecycleOwner, ::onGiftItemChosen)
        viewModel.howToGiftEvent.observe(viewLifecycleOwner, ::onShowHowTo)
        viewModel.refreshEvent.observe(viewLifecycleOwner, ::onDismissRequested)
        viewModel.categoryCounts.observe(viewLifecycleOwner, ::onScrollMapChanged)
        viewModel.pageCounts.observe(viewLifecycleOwner, ::onScrollTargetChanged)
        // initialize runs only after all observers are registered, and receives the flag that asks
        // for the how-to dialog at start.
        val needToShow = arguments?.getBoolean("SHOW_HOW_TO_DIALOG_AT_START", false) ?: false
        viewModel.initialize(needToShow)
    }

    override fun onCategorySelected(category: ShopCategoryData) {
        // Request code 55 ties the opened shop to the gift result branch in onActivityResult.
        transition.openShop(requireActivity(), category.categoryId, category.title, null, userId, 55)
    }

    override fun onScrolled(scrollPosition: Int) {
        viewModel.setPage(scrollPosition)
    }

    override fun onCategoryScrolled(scrollPosition: Int, categoryType: GetShopItemsCommand.CategoryType) {
        // Stores this row's horizontal offset by category type. A later categoryCounts emission
        // hands the map back to refreshItemPositions.
        viewModel.categoryCountMap[categoryType] = scrollPosition
    }

    override fun onMoreClicked(categoryType: GetShopItemsCommand.CategoryType) {
        transition.openShop(requireActivity(), null, null, categoryType, userId, 55)
    }

    override fun onItemClicked(item: ShopItemData) {
        viewModel.loadItem(item.storeItemId)
    }

    override fun onClick() {
        transition.openBalance(requireActivity())
    }

    override fun onSectionClicked(anchorView: View, postcards: List<ShopCategoryData>) {
        categoryPopup.showCategoryMenu(requireContext(), anchorView, postcards) { onCategorySelected(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 55 (shop), 44 (bought gifts) and 77 (gift send) are all handled the same way, and
        // only when the result is OK and carries data.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            55 -> data?.let {
                handleGiftResult(it.getBooleanExtra("GIFT_IS_SEND_EXTRA", false))
            }
            44 -> data?.let {
                handleGiftResult(it.getBooleanExtra("GIFT_IS_SEND_EXTRA", false))
            }
            77 -> data?.let {
                handleGiftResult(it.getBooleanExtra("GIFT_IS_SEND_EXTRA", false))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that onPurchaseReady passes to showWithResultKey, so the item dialog's
        // answer arrives in onPurchaseResult.
        setFragmentResultListener(
            "PURCHASE_REQUEST_KEY"
        ) { cls, bundle -> onPurchaseResult(cls, bundle) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning from another screen also requests
        // items.
        viewModel.loadMoreItems()
    }

    private fun onPurchaseResult(key: String, bundle: Bundle) {
        // A purchase happens only when the dialog sets extra.PURCHASE to true and includes a
        // ShopItemData under extra.ITEM. Otherwise the result is ignored.
        if (bundle.getBoolean("extra.PURCHASE", false)) {
            bundle.getParcelable<ShopItemData>("extra.ITEM")?.let {
                viewModel.buy(it)
            }
        }
    }

    private fun onBuyClicked(v: View) {
        transition.openBoughtGifts(requireActivity(), userId, 44)
    }

    private fun onButtonVisibilityChanged(isVisible: Boolean?) {
        // Null counts as false, so the progress view hides until a true value arrives.
        binding.popProgressView.setVisible(isVisible == true)
    }

    private fun onError(error: TaborError?) {
        transition.showFragmentTaborError(this, error)
    }

    private fun onPurchaseReady(itemDetails: ShopItemData?) {
        itemDetails?.let {
            val isAdded = isAdded
            val dialog = ShopItemDialog.newInstance(itemDetails)
            // The dialog is shown only while the fragment is attached, because
            // parentFragmentManager is not available otherwise.
            if (isAdded) {
                dialog.showWithResultKey(parentFragmentManager, null, "PURCHASE_REQUEST_KEY")
            }
        }
    }

    private fun onGiftRequested(requiredCrit: Int?) {
        requiredCrit?.let {
            // The emitted Int is passed on as the amount the dialog reports for a gift.
            MoneyInfoDialog.newInstance(MoneyInfoDialog.DialogType.GIFT, it).show(childFragmentManager, null)
        }
    }

    private fun onGiftItemChosen(item: ShopItemData?) {
        item?.let {
            // Request code 77 routes the send result back into handleGiftResult.
            transition.openGiftSend(requireActivity(), it, userId, 77, null)
        }
    }

    private fun onShowHowTo(aVoid: Void?) {
        showHowToDialog()
    }

    private fun onDismissRequested(aVoid: Void?) {
        attachToActivity()
    }

    private fun onScrollMapChanged(items: ArrayMap<GetShopItemsCommand.CategoryType, Int>?) {
        items?.let {
            // The restore runs 30 ms later on the list's queue rather than during the emission.
            binding.rvStore.postDelayed({
                refreshItemPositions(items)
            }, 30)
        }
    }

    // Restores the saved horizontal scroll position of each category row.
    private fun refreshItemPositions(categoryMap: ArrayMap<GetShopItemsCommand.CategoryType, Int>) {
        // Each entry is sent as a ScrollPosition payload to the StoreSection row with the same
        // category type, so only that row's scroll is updated rather than fully rebound.
        categoryMap.entries.forEach { (key, value) ->
            val categoryPosition = adapter.getItems().indexOfFirst { item ->
                item is StoreAdapter.StoreSection && item.categoryType == key
            }
            adapter.notifyItemChanged(categoryPosition, StoreAdapter.ScrollPosition(value))
        }
    }

    private fun onScrollTargetChanged(scrollTarget: Int?) {
        scrollTarget?.let {
            // The row position is looked up now, but the payload is delivered 30 ms later.
            val categoryPosition = adapter.getItems().indexOfFirst { item ->
                item is StoreAdapter.CategoryList
            }
            binding.rvStore.postDelayed({
                notifyScrollTarget(categoryPosition, scrollTarget)
            }, 30)
        }
    }

    private fun notifyScrollTarget(categoryPosition: Int, scrollTarget: Int) {
        adapter.notifyItemChanged(categoryPosition, StoreAdapter.ScrollPosition(scrollTarget))
    }

    private fun onItemsUpdated(items: Any?) {
        items?.let {
            adapter.insertItem(items)
        }
    }

    private fun onListLoaded(items: List<*>?) {
        items?.let {
            adapter.addItems(items.filterNotNull())
        }
    }

    private fun onPairUpdated(pair: Pair<*, *>?) {
        pair?.let {
            // The pair must hold an Int position first and the replacement item second. Any other
            // types make these casts throw.
            adapter.replaceItem(pair.first as Int, pair.second as Any)
        }
    }

    private fun handleGiftResult(isSend: Boolean) {
        if (!isSend) return
        // A positive targetRequestCode means a target fragment is waiting, so the result is
        // forwarded and the screen closes. Otherwise only a success toast is shown.
        if (targetRequestCode > 0) {
            finishWithGiftResult()
        } else {
            Toast.makeText(
                requireContext(),
                R.string.gift_send_success,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun finishWithGiftResult() {
        // Posting onto the list's queue defers delivery and closing until the current result
        // callback has returned.
        binding.rvStore.post(::notifyTargetAndClose)
    }

    private fun notifyTargetAndClose() {
        (targetFragment as? ApplicationFragment)?.deliverActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra("GIFT_IS_SEND_EXTRA", true)
        )
        // The result is delivered to the target before the back press, so the target already has
        // it when this screen leaves.
        activity?.onBackPressed()
    }

    private fun showHowToDialog() {
        val context = requireContext()
        val dialog = CustomAlertDialog(context)
        val view = layoutInflater.inflate(R.layout.how_to_gift_dialog, null)
        // The close button is optional in the layout, and the safe call skips wiring when the
        // button is absent.
        view.findViewById<View>(R.id.close_button)?.setOnClickListener { v ->
            dialog.dismiss()
        }
        dialog.setCustomView(view)
        dialog.setContentPadding(0, 32)
        dialog.show()
    }
}
