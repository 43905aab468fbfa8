/*
 * Shows a user's gifts in a grid RecyclerView and turns each LiveData stream of UserGiftsViewModel
 * into an adapter, menu, toolbar or navigation change. onViewCreated sets up the grid, the adapter
 * and every observer, then calls refreshState. Later updates arrive only through the handlers. The
 * gift screen opens with request code 99, and onActivityResult applies its result to the view
 * model. The next page is fetched by a scroll listener that exists only while canLoadMore is true.
 */
package app.store.usergifts

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarActionFactory
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.services.ScreenNavigator
import app.store.usergifts.UserGiftsViewModel.VisibilityState
import ru.dalmenix.search.databinding.FragmentUserGiftsBinding
import gifts.GiftAdapter
import java.lang.reflect.Method
import app.ui.menu.MenuEntryBinder
import resources.LayoutRes
import resources.ResourceIds
import resources.Strings
import ru.dalmenix.search2.client.api.TaborError

class UserGiftsFragment :
    ApplicationFragment(),
    GiftAdapter.GiftCallback {
    /**
     * Works only while the view exists: reading it before onViewCreated fails in the delegate's
     * requireNotNull, and viewId 0 binds the fragment's root view.
     */
    private val binding: FragmentUserGiftsBinding by BindingDelegate(this, 0)
    private val mTransition by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Read on first use, which is the view model factory; a missing "USER_ID_ARG" gives 0.
     */
    private val userId by lazy {
        requireArguments().getLong("USER_ID_ARG", 0)
    }
    /**
     * The factory lambda captures userId, so the arguments must hold it before the view model is
     * first created.
     */
    private val viewModel: UserGiftsViewModel by createViewModelLazy(
        UserGiftsViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = ViewModelFactoryDelegate { UserGiftsViewModel(userId) }
    )

    /**
     * Assigned in onViewCreated; the span lookup and every handler read it afterwards.
     */
    private lateinit var mAdapter: GiftAdapter

    /**
     * Title text that createToolbarConfig puts in the toolbar; it stays empty until the title
     * LiveData delivers.
     */
    private var text = ""
    private fun update(updateMenuData: VisibilityState) {
        // Clearing first keeps repeated visibility states from stacking duplicate entries.
        binding.menuFrame.clearItems()
        val menu = MenuEntryBinder(binding.menuFrame)
        // The branches are checked in order, so if both flags were true only the hide-all entry
        // would appear; if neither is set, both entries are added.
        when {
            updateMenuData.hasOnlyVisibleGifts -> {
                menu.bindEntry({ viewModel.setAllVisible(false) }, Strings.gifts_hide_all)
            }

            updateMenuData.hasOnlyInvisibleGifts -> {
                menu.bindEntry({ viewModel.setAllVisible(true) }, Strings.gifts_show_all)
            }

            else -> {
                menu.bindEntry({ viewModel.setAllVisible(true) }, Strings.gifts_show_all)
                menu.bindEntry({ viewModel.setAllVisible(false) }, Strings.gifts_hide_all)
            }
        }
    }

    /**
     * The owner gets a menu icon that opens menuFrame, and other users get the messages action.
     */
    private fun buildItems() = if (viewModel.isOwnProfile()) {
        listOf(
            ToolbarAction(
                drawable = ResourceIds.ic_menu,
                func = {
                    binding.menuFrame.setMenuVisible(true)
                }
            )
        )
    } else {
        listOf(
            ToolbarActionFactory(this)
                .createMessagesAction()
        )
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // The safe cast leaves content null if the inflated root is not a TextView, and the title
        // is then not set.
        val titleWidget = layoutInflater.inflate(LayoutRes.toolbar_title, null) as? TextView
        titleWidget?.text = text
        return ToolbarConfig(
            content = titleWidget,
            toolbarActions = buildItems()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragment_user_gifts, container, false)
    }

    override fun onGiftDelete(id: Long) {
        viewModel.showGift(id)
    }

    override fun onUserOpen(id: Long) {
        mTransition.openProfile(requireActivity(), id)
    }

    override fun onGiftOpen(id: Long) {
        // Request code 99 is the only code onActivityResult accepts.
        mTransition.openGift(requireActivity(), userId, id, 99)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled results, other request codes and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 99 || intent == null) return

        // A missing id becomes -1 and is still passed to the calls below.
        val giftId = intent.getLongExtra("GIFT_ID_EXTRA", -1)
        val needReload = intent.getBooleanExtra("NEED_RELOAD_GIFTS_LIST_EXTRA", false)
        val isDeleted = intent.getBooleanExtra("GIFT_IS_DELETED_EXTRA", false)
        val isVisible = intent.getBooleanExtra("GIFT_VISIBILITY_EXTRA", false)

        // A reset runs before removal, and setGiftVisibility runs for every accepted result,
        // including deletions, with false when the extra is absent.
        if (needReload) {
            viewModel.reset()
        }
        if (isDeleted) {
            viewModel.removeGift(giftId)
        }
        viewModel.setGiftVisibility(giftId, isVisible)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        val orientation = resources.configuration.orientation
        // Portrait gives 2 columns and landscape gives 3. With 3 columns, a type 0 row spans 3
        // cells, so one header takes the whole row.
        val spanCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // View type 0 fills the whole row, view type 1 takes a single cell
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // This reads mAdapter, which is assigned a few lines below and before the RecyclerView
            // lays out any item.
            override fun getSpanSize(position: Int): Int = when (mAdapter.getItemViewType(position)) {
                0 -> spanCount
                1 -> 1
                else -> -1
            }
        }

        binding.rvUserGifts.layoutManager = layoutManager
        mAdapter = GiftAdapter(spanCount, this)
        binding.rvUserGifts.adapter = mAdapter
        // On the owner's profile the make-gift block is hidden and the list drops its padding.
        if (viewModel.isOwnProfile()) {
            binding.rvUserGifts.setPadding(0, 0, 0, 0)
        }
        binding.vgMakeGift.isVisible = !viewModel.isOwnProfile()
        binding.bwMakeGift.setOnClickListener {
            viewModel.loadStoreItems()
        }

        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and are registered again for a new view.
        viewModel.giftsChanged.observe(viewLifecycleOwner, ::handleGiftsChanged)
        viewModel.giftUpdated.observe(viewLifecycleOwner, ::handleGiftUpdated)
        viewModel.emptyState.observe(viewLifecycleOwner, ::handleEmptyState)
        viewModel.messageRes.observe(viewLifecycleOwner, ::handleMessageRes)
        viewModel.giftsVisibilityChanged.observe(viewLifecycleOwner, ::handleVisibilityChanges)
        viewModel.giftRemoved.observe(viewLifecycleOwner, ::handleGiftRemoved)
        viewModel.listCleared.observe(viewLifecycleOwner, ::handleListCleared)
        viewModel.loadingState.observe(viewLifecycleOwner, ::handleLoadingState)
        viewModel.errorEvent.observe(viewLifecycleOwner, ::handleError)
        viewModel.emptyStoreEvent.observe(viewLifecycleOwner, ::handleEmptyStoreEvent)
        viewModel.openStoreEvent.observe(viewLifecycleOwner, ::handleOpenStoreEvent)
        viewModel.title.observe(viewLifecycleOwner, ::handleTitle)
        viewModel.visibilityState.observe(viewLifecycleOwner, ::handleVisibilityState)
        viewModel.canLoadMore.observe(viewLifecycleOwner, ::handleCanLoadMore)

        // This is called only after every observer is registered.
        viewModel.refreshState()
    }

    private fun handleVisibilityState(state: VisibilityState?) {
        if (state != null) {
            update(state)
        }
    }

    private fun handleTitle(data: String?) {
        // A null title becomes empty text before the fragment is attached again.
        text = data ?: ""
        attachToActivity()
    }

    private fun handleOpenStoreEvent(data: Void?) {
        // The store screens use request code 255, so onActivityResult drops their results at its
        // early return.
        mTransition.openBoughtGifts(requireActivity(), userId, 255)
    }

    private fun handleEmptyStoreEvent(data: Void?) {
        mTransition.openGiftSelect(requireActivity(), true, userId, 255)
    }

    private fun handleError(data: TaborError) {
        mTransition.showFragmentTaborError(this, data)
    }

    private fun handleLoadingState(data: Boolean?) {
        // Both null and false hide the progress view.
        binding.popProgressView.setVisible(data == true)
    }

    private fun handleListCleared(data: Void?) {
        mAdapter.clearItems()
    }

    private fun handleGiftRemoved(data: Int?) {
        // A null index reaches the adapter as -1.
        mAdapter.removeItem(data ?: -1)
    }

    private fun handleVisibilityChanges(data: List<Any?>?) {
        // The whole list is replaced: the adapter is cleared and then refilled with the non-null
        // items.
        if (data != null) {
            mAdapter.clearItems()
            mAdapter.addItems(data.filterNotNull())
        }
    }

    private fun handleMessageRes(data: Int?) {
        if (data != null) {
            Toast.makeText(requireContext(), data, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleEmptyState(data: Boolean?) {
        binding.vgEmptyState.isVisible = data == true
    }

    private fun handleGiftUpdated(data: Pair<Int, Any>?) {
        if (data != null) {
            mAdapter.replaceItem(data.first, data.second)
        }
    }

    private fun handleGiftsChanged(data: List<Any?>?) {
        if (data != null) {
            // Items are appended without clearing, unlike handleVisibilityChanges.
            mAdapter.addItems(data.filterNotNull())
        }
    }

    private fun handleCanLoadMore(state: Boolean?) {
        // Each true adds one GiftScrollListener, and false removes every scroll listener on the
        // list.
        if (state == true) {
            binding.rvUserGifts.addOnScrollListener(GiftScrollListener())
        } else {
            binding.rvUserGifts.clearOnScrollListeners()
        }
    }

    /**
     * When scrolling stops with the last item visible and no load running, it asks for the next
     * page. For example, with 20 items and item 19 visible, requestNextPage runs.
     */
    private inner class GiftScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || viewModel.isLoading) return
            val lastVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            val lastPosition = recyclerView.adapter!!.itemCount - 1
            if (lastVisiblePosition != lastPosition) return
            viewModel.requestNextPage()
        }
    }

    /**
     * Turns a view model lambda into the factory producer that createViewModelLazy expects, by
     * wrapping it in ViewModelSupplier for ViewModelFactories.create.
     */
    private class ViewModelFactoryDelegate(private val function: () -> ViewModel) :
        () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.create(ViewModelSupplier(function))
    }

    private class ViewModelSupplier(private val function: () -> ViewModel) : () -> ViewModel {

        override fun invoke(): ViewModel = function()
    }

    // Binds lazily through the binding's static bind method and drops the binding when the view is destroyed
    private class BindingDelegate(private val fragment: Fragment, private val viewId: Int) :
        Lazy<FragmentUserGiftsBinding> {

        /**
         * Cached binding; it is null before first access and again after the view lifecycle is
         * destroyed.
         */
        private var binding: FragmentUserGiftsBinding? = null

        override val value: FragmentUserGiftsBinding
            get() {
                val view = requireNotNull(fragment.view) { "viewBinding on null view" }
                val binding = binding
                if (binding == null) {
                    // The observer is registered only when a binding is created, so each view
                    // lifecycle clears its own cached binding.
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    val observer = BindingLifecycleObserver(fragment, this)
                    lifecycle.addObserver(observer)
                    // Looks up the generated binding's static bind(View) by reflection and calls
                    // it with a null receiver.
                    val method: Method = FragmentUserGiftsBinding::class.java.getMethod("bind", *arrayOf<Class<*>>(View::class.java))
                    // Binds the root when viewId is 0; otherwise it binds the child with that id.
                    val rootView = if (viewId == 0) view else view.findViewById<View>(viewId)
                    val newBinding = method.invoke(null, rootView) ?: throw NullPointerException("null cannot be cast to non-null type ru.dalmenix.search.databinding.FragmentUserGiftsBinding")
                    this.binding = newBinding as FragmentUserGiftsBinding
                    return newBinding
                }
                return binding
            }

        override fun isInitialized(): Boolean = binding != null

        private class BindingLifecycleObserver(
            private val fragment: Fragment,
            private val delegate: BindingDelegate
        ) : DefaultLifecycleObserver {
            /**
             * Removes itself and clears the cache, so the next access after the view is recreated
             * binds the new view.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                delegate.binding = null
            }
        }
    }

    companion object
}
