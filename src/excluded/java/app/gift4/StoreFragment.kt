/*
 * Store screen fragment that shows shop categories and items in one vertical RecyclerView, backed
 * by a StoreViewModel that outlives the view. onViewCreated sets up the list and adapter and
 * registers observers on the view model's LiveData for the view's lifetime. It then either replays
 * cached state or starts the first categories request. Adapter and head-row callbacks store counts
 * and the current tab in the view model, start purchases, or open other screens through the
 * transition service. The view binding is created on first access and cleared when the view is
 * destroyed, so it may only be read while a view exists.
 */
package app.gift4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.ApplicationFragment
import app.adapters.GiftSentRunnable
import app.links.LazyService
import app.links.collectWhileCreated
import app.store.StoreAdapter
import app.store.StoreHeadRow
import app.fragment.ToolBarConfig
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentStoreBinding
import ru.dalmenix.search2.client.commands.GetShopCategoriesCommand
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.ShopCategoriesCallback
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.TaborActionButton

/**
 * Store screen: shows the shop categories and items in a single list.
 */
class StoreFragment :
    ApplicationFragment(),
    StoreAdapter.Listener,
    StoreHeadRow.Listener {

    val transition by LazyService(TransitionManager::class.java)

    val vm by viewModels<StoreViewModel>()

    private val postcardHelper = PostcardHelper()

    /** Owns the list adapter for the current view. */
    lateinit var adapter: StoreAdapter

    /** Owns the [FragmentStoreBinding] for the current view lifecycle. */
    private val bindingHolder = BindingHolder()
    /**
     * Reading this while there is no view fails the require check in BindingHolder.value with an
     * IllegalArgumentException.
     */
    val binding: FragmentStoreBinding get() = bindingHolder.value

    /** User id passed in the arguments, or null when none was given. */
    val userId: Long?
        get() {
            // -1 marks a missing value: with no arguments or no key the result is null, and an
            // argument of 42 gives 42; a stored id of -1 also reads as null.
            val id = arguments?.getLong(USER_ID_EXTRA, -1L) ?: -1L
            return if (id == -1L) null else id
        }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig =
        ToolBarConfig(
            (inflater.inflate(R.layout.toolbar_store, null) as ViewGroup).apply {
                // The toolbar is made at least as wide as the screen in pixels.
                minimumWidth = this@StoreFragment.resources.displayMetrics.widthPixels
                findViewById<TaborActionButton>(R.id.btnBoughtGifts)
                    .apply {
                        setOnClickListener(ContentHelper(this@StoreFragment))
                        // The count is read from the view model once, when the toolbar is built.
                        setCount(vm.boughtGiftsCount)
                    }
            },
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listener stays for the
        // fragment's whole lifecycle.
        setFragmentResultListener(PURCHASE_REQUEST_KEY, ColorSet(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_store, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.storeList.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false,
            )
        // The fragment serves as both the item listener and the head-row (stickers) listener.
        adapter = StoreAdapter(listener = this, stickersListener = this)
        binding.storeList.adapter = adapter
        vm.stickerEvent.observe(viewLifecycleOwner, StickerRow(fragment = this))
        vm.tabSelection.observe(viewLifecycleOwner, ChangeHandler(fragment = this))
        vm.scrollEvent.observe(viewLifecycleOwner, ScrollHandler(fragment = this))
        vm.balanceEvent.observe(viewLifecycleOwner, BalanceHandler(fragment = this))
        vm.helpEvent.observe(viewLifecycleOwner, HelpHandler(fragment = this))
        vm.giftEvent.observe(viewLifecycleOwner, GiftEventObserver(fragment = this))
        vm.actionEvent.observe(viewLifecycleOwner, MultiActionLambda(fragment = this))
        vm.dialogEvent.observe(viewLifecycleOwner, GiftDialogShower(fragment = this))
        vm.helpDialogState.observe(viewLifecycleOwner, MultiActionHandler(fragment = this))
        vm.dialogActionEvent.observe(viewLifecycleOwner, DialogActionHandler(fragment = this))
        vm.categoryCountsLive.observe(viewLifecycleOwner, FeedbackActionHandler(fragment = this))
        vm.currentTabLive.observe(viewLifecycleOwner, QueryOrDelayAction(fragment = this))
        val showHelpAtStart = arguments?.getBoolean(SHOW_HOW_TO_DIALOG_AT_START, false) ?: false
        // The view model survives view recreation, so after the first load the cached tab
        // selection, category counts and current tab are pushed back to the newly registered
        // observers instead of loading again.
        if (vm.isLoaded) {
            // Set synchronously, while the two values below are posted and reach observers on a
            // later main-thread pass.
            vm.tabSelection.value = vm.tabSelectionValue
            vm.categoryCountsLive.postValue(vm.categoryCounts)
            vm.currentTabLive.postValue(vm.currentTab)
        } else {
            vm.isLoaded = true
            // Shows the how-to dialog on the user's first visit or when the arguments ask for it.
            if (!vm.repository().visitStorage.wasVisited(vm.session().userId()) || showHelpAtStart) {
                vm.repository().visitStorage.markVisited(vm.session().userId())
                // Posting null is enough to notify the helpDialogState observer registered above.
                vm.helpDialogState.postValue(null)
            }
            val repository = vm.repository()
            val callback = CategoriesLoader(vm)
            // The progress flag is raised before the categories request is sent.
            repository.progress.value = true
            val command = GetShopCategoriesCommand()
            repository.client.request(repository, command, ShopCategoriesCallback(repository, callback, command))
        }
        // Refreshes the head row whenever the checked state changes.
        collectWhileCreated(Lifecycle.State.CREATED) {
            // collectLatest cancels handling of an older value when a newer one arrives; the
            // isInitialized check guards against the adapter not being assigned yet.
            vm.categoryFlow.collectLatest { checked ->
                if (::adapter.isInitialized) {
                    adapter
                        .apply {
                            currentChecked = checked
                            val idx = items.indexOfFirst { it is StoreHeadRow.Head }
                            // Only the head row is redrawn; if the list has no Head item, nothing
                            // is notified.
                            if (idx != -1) notifyItemChanged(idx)
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The repository is refreshed on every resume, including returns from other screens.
        vm.repository().refresh(callback = RefreshCallback(vm))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Any of these three request codes with RESULT_OK and non-null data is handled the
            // same way; other codes are ignored.
            44, 55, 77 ->
                handleGiftResult(
                    data.getBooleanExtra(GIFT_IS_SEND_EXTRA, false),
                )
        }
    }

    fun handleGiftResult(isGifted: Boolean) {
        if (!isGifted) return
        // A positive targetRequestCode means the fragment was opened with a target. The runnable
        // is posted to the list's message queue so it runs after the current frame, not inside
        // this callback.
        if (targetRequestCode > 0) {
            binding.storeList.post(GiftSentRunnable(store = this))
        } else {
            Toast
                .makeText(requireContext(), R.string.store_is_gifted, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun openHelp() {
        transition.openHelpDialog(requireActivity(), null)
    }

    override fun showPostcardMenu(
        anchorView: View,
        postcards: List<ShopCategoryData>,
    ) {
        postcardHelper.show(
            requireContext(),
            anchorView,
            postcards,
            ScrollDeltas(fragment = this),
        )
    }

    override fun setCategoryCount(
        count: Int,
        categoryType: GetShopItemsCommand.CategoryType,
    ) {
        // Kept in the view model so the count survives view recreation and is replayed to
        // observers in onViewCreated.
        vm.categoryCounts[categoryType] = count
    }

    override fun onCategorySelected(category: ShopCategoryData) {
        transition.openShop(requireActivity(), category.categoryId, category.title, null, userId)
    }

    override fun onCategoryTypeSelected(categoryType: GetShopItemsCommand.CategoryType) {
        transition.openShop(requireActivity(), null, null, categoryType, userId)
    }

    override fun buyItem(item: ShopItemData) {
        val viewModel = vm
        viewModel.repository().purchase(item.storeItemId, PurchaseCallback(viewModel))
    }

    override fun setCurrentTab(tabId: Int) {
        // Stored for the same reason and posted again to currentTabLive when the view is
        // recreated.
        vm.currentTab = tabId
    }

    /** Binds the view lazily and drops the binding when the view lifecycle is destroyed. */
    inner class BindingHolder : Lazy<FragmentStoreBinding> {
        var binding: FragmentStoreBinding? = null

        /**
         * The first access after a view is created registers a BindingLifecycleObserver that
         * removes itself and resets binding to null when the view lifecycle is destroyed, so the
         * next view gets a fresh binding.
         */
        override val value: FragmentStoreBinding
            get() {
                require(view != null) { "viewBinding on null view" }
                if (binding == null) {
                    viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(this@StoreFragment, this))
                    // "a" is the binding's bind(View) method
                    binding = FragmentStoreBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentStoreBinding
                }
                // binding was assigned above if it was null, so the non-null assertion holds here.
                return binding!!
            }

        /**
         * False before the first access and again after the view lifecycle is destroyed.
         */
        override fun isInitialized(): Boolean = binding != null
    }

    companion object {
        private const val PURCHASE_REQUEST_KEY = "PURCHASE_REQUEST_KEY"
        private const val GIFT_IS_SEND_EXTRA = "GIFT_IS_SEND_EXTRA"
        private const val SHOW_HOW_TO_DIALOG_AT_START = "SHOW_HOW_TO_DIALOG_AT_START"
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"
    }
}
