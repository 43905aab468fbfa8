/*
 * Shows one user's gifts in a grid list, with the data and state kept in UserGiftsViewModel and
 * delivered through LiveData. onViewCreated builds the grid and adapter and subscribes to each
 * view-model stream. It then either replays the cached state or starts the first page load.
 * Tapping a gift opens a gift screen with request code 99, and onActivityResult writes reload,
 * delete and visibility results back into the view model's gift list. It then fires the events
 * that the observers turn into adapter calls. ViewBindingLazy caches the view binding for each
 * view lifecycle, and ViewBindingObserver drops it.
 */
package gifts

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.activity.listeners.MessagesToolbarFactory
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import app.gift3.UserGiftFragment
import app.links.LazyService
import app.viewmodel.bindViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentUserGiftsBinding
import ru.dalmenix.search2.activities.store.user.list.adapter.UserGiftsAdapter
import ru.dalmenix.search2.client.commands.PutUserGiftUpdateCommand
import ru.dalmenix.search2.common.LambdaViewModelFactory
import ru.dalmenix.search2.repositories.PutUserGiftCallback
import app.transition.TransitionManager

class UserGiftsFragment : ApplicationFragment(), UserGiftsAdapter.Listener {
    /**
     * This can only be read while the fragment has a view; reading it at any other time throws.
     */
    private val binding by ViewBindingLazy()
    private val mTransition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * The view model is scoped to this fragment's own ViewModelStore, so it outlives view
     * recreation. The factory passes userId, which is read from the arguments on first use.
     */
    private val viewModel: UserGiftsViewModel by createViewModelLazy(
        UserGiftsViewModel::class,
        { viewModelStore },
        factoryProducer = { LambdaViewModelFactory(ViewModelStoreOwnerLambda { UserGiftsViewModel(userId) }) }
    )

    /**
     * This is filled from userNameEvent and read when the toolbar is built, so it stays empty
     * until the name arrives.
     */
    private var title = ""

    /**
     * requireArguments throws if the fragment has no arguments, and a missing key gives 0.
     */
    private val userId: Long by lazy { requireArguments().getLong("USER_ID_EXTRA") }

    /**
     * This is assigned in onViewCreated, and the span lookup and the observers read it, so none of
     * them may run before that.
     */
    lateinit var mAdapter: UserGiftsAdapter

    /**
     * The own profile gets a dots action that opens the gift menu, and any other profile gets the
     * messages action. The title view is null if the inflated root is not a TextView.
     */
    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val content = (inflater.inflate(R.layout.toolbar2_text, null) as? TextView)?.apply { text = title }
        return ToolBarConfig(
            content,
            if (viewModel.isOwnProfile)
                listOf(
                    ToolBarAction(
                        R.drawable.icn_sm_toolbar_dots,
                        { openGiftMenu() }
                    )
                )
            else listOf(MessagesToolbarFactory(this).create())
        )
    }

    /**
     * Raises the repository's progress flag, then sends an update command with true for this gift.
     * The reply reaches GiftVisibilityCallback through PutUserGiftCallback.
     */
    override fun updateGift(giftId: Long) {
        val vm = viewModel
        val repository = vm.repository
        val handler = GiftVisibilityCallback(vm, giftId)
        repository.progress.postValue(true)
        val command = PutUserGiftUpdateCommand(giftId, true)
        repository.client.request(repository, command, PutUserGiftCallback(handler, command, repository))
    }

    override fun onUserClick(userId: Long) {
        mTransition.openProfilePhotos(requireActivity(), userId, true)
    }

    override fun onGiftClick(giftId: Long) {
        val router = mTransition
        val activity = requireActivity()
        val bundle = Bundle()
        // These are the same extra keys the result handler reads back, and 99 below is the request
        // code that onActivityResult checks.
        bundle.putLong("GIFT_ID_EXTRA", giftId)
        bundle.putLong("USER_ID_EXTRA", userId)
        val fragment = UserGiftFragment()
        fragment.arguments = bundle
        router.openFragment(activity, fragment, 99)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from the gift screen that carry data are handled. The three blocks run
        // in order, and more than one can apply to a single result.
        if (resultCode == Activity.RESULT_OK && requestCode == 99 && data != null) {
            // With -1 as the fallback, the lookups below match no gift unless one has that id.
            val giftId = data.getLongExtra("GIFT_ID_EXTRA", -1L)
            val needUpdate = data.getBooleanExtra("NEED_RELOAD_GIFTS_LIST_EXTRA", false)
            if (needUpdate) {
                val vm = viewModel
                // A full reload empties the list and sets refreshEvent so its observer calls
                // mAdapter.refresh(). Paging then restarts at page 1.
                vm.gifts.clear()
                vm.refreshEvent.value = null
                vm.page = 1
                vm.loadNextPage()
            }
            if (data.getBooleanExtra("GIFT_IS_DELETED_EXTRA", false)) {
                val vm = viewModel
                val gifts = vm.gifts
                val index = gifts.indexOfFirst { it is UserGiftsAdapter.HolderGiftData && it.gift.id == giftId }
                if (index >= 0) {
                    gifts.removeAt(index)
                    // countEvent carries the removed index rather than a count, and its observer
                    // calls mAdapter.removeGiftAt with it. Once no gift entries remain,
                    // allVisibleEvent makes the view model show its empty state.
                    vm.countEvent.value = index
                    if (gifts.none { it is UserGiftsAdapter.HolderGiftData }) {
                        vm.allVisibleEvent.value = true
                    }
                }
            }
            // This runs for every OK result, and a missing extra reads as false. After a delete
            // the gift is no longer found, so nothing changes here.
            val visible = data.getBooleanExtra("GIFT_VISIBILITY_EXTRA", false)
            val vm = viewModel
            val gifts = vm.gifts
            val index = gifts.indexOfFirst { it is UserGiftsAdapter.HolderGiftData && it.gift.id == giftId }
            if (index >= 0) {
                val holder = gifts[index] as UserGiftsAdapter.HolderGiftData
                holder.gift.visible = visible
                // The observer passes this index and holder to mAdapter.add.
                vm.pagedGiftEvent.value = Pair(index, holder)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_gifts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orientation = resources.configuration.orientation
        // Landscape gives 3 columns and any other orientation gives 2.
        val spanCount = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 3
            else -> 2
        }

        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 2 in portrait, a type 0 item takes both columns and type 1 items sit
            // two to a row.
            override fun getSpanSize(position: Int) = when (mAdapter.getItemViewType(position)) {
                0 -> spanCount
                1 -> 1
                else -> -1
            }
        }
        binding.userGiftsRecyclerView.layoutManager = layoutManager
        mAdapter = UserGiftsAdapter(spanCount, this)
        binding.userGiftsRecyclerView.adapter = mAdapter

        // The own profile hides the make-gift container, so the list's padding is removed as well.
        if (viewModel.isOwnProfile) {
            binding.userGiftsRecyclerView.setPadding(0, 0, 0, 0)
        }
        binding.makeGiftContainer.visibility = if (viewModel.isOwnProfile) View.GONE else View.VISIBLE
        binding.makeGiftButton.setOnClickListener {
            mTransition.startMakeGift(requireActivity(), userId)
        }

        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again for the next view.
        viewModel.giftsLiveData.observe(viewLifecycleOwner, {
            mAdapter.notifyDataSetChanged()
        })
        viewModel.pagedGiftEvent.observe(viewLifecycleOwner, { (index, gift) ->
            mAdapter.add(index, gift)
        })
        viewModel.allVisibleEvent.observe(viewLifecycleOwner, {
            viewModel.showEmpty()
        })
        viewModel.messageResId.observe(viewLifecycleOwner, {
            showMessage(it)
        })
        viewModel.moreGiftsEvent.observe(viewLifecycleOwner, {
            binding.userGiftsRecyclerView.scrollToPosition(it)
        })
        viewModel.countEvent.observe(viewLifecycleOwner, { count ->
            mAdapter.removeGiftAt(count)
        })
        viewModel.refreshEvent.observe(viewLifecycleOwner, {
            mAdapter.refresh()
        })
        viewModel.loadingState.observe(viewLifecycleOwner, { isLoading ->
            showProgress(isLoading)
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, {
            showError(it)
        })
        viewModel.hideEmptyEvent.observe(viewLifecycleOwner, {
            hideEmptyView()
        })
        viewModel.showEmptyEvent.observe(viewLifecycleOwner, {
            showEmptyView(it)
        })
        viewModel.userNameEvent.observe(viewLifecycleOwner, { name ->
            title = name
            attachToActivity()
        })
        viewModel.buttonsState.observe(viewLifecycleOwner, {
            renderButtons(it)
        })
        viewModel.loadingFlag.observe(viewLifecycleOwner, { isLoading ->
            mAdapter.setLoading(isLoading)
        })

        val vm = viewModel
        // When hasMorePages is true, the view model already holds data from an earlier view, and
        // reassigning each value makes its observers fire again for the new adapter. Otherwise the
        // flag is set and a page load is started.
        if (vm.hasMorePages) {
            vm.giftsLiveData.value = vm.gifts
            vm.loadingFlag.value = vm.loadingFlag.value
            vm.buttonsState.value = vm.buttonsState.value
            vm.allVisibleEvent.value = vm.allVisibleEvent.value
        } else {
            vm.hasMorePages = true
            vm.loadNextPage()
        }

        // The title falls back to empty when the profile or its name is absent.
        val userName = vm.profileFlow.value?.profileInfo?.name ?: ""
        vm.userNameEvent.value = userName

        bindViewModel(this, viewModel) { viewModel.loadNextPage() }
    }

    /**
     * Binds on first access once the view exists and keeps that binding until ViewBindingObserver
     * clears it when the view lifecycle is destroyed. A recreated view therefore gets a fresh
     * binding.
     */
    inner class ViewBindingLazy : Lazy<FragmentUserGiftsBinding> {
        var cachedBinding: FragmentUserGiftsBinding? = null

        override val value: FragmentUserGiftsBinding
            get() {
                requireNotNull(view) { "viewBinding on null view" }
                if (cachedBinding == null) {
                    viewLifecycleOwner.lifecycle.addObserver(ViewBindingObserver(this@UserGiftsFragment, this))
                    // static factory of the generated binding, looked up by name
                    cachedBinding = FragmentUserGiftsBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentUserGiftsBinding
                }
                return cachedBinding!!
            }

        override fun isInitialized() = cachedBinding != null
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Loads the next page when scrolling stops, no load is running, and the position the
         * layout manager reports equals the last adapter index.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading) {
                val lm = recyclerView.layoutManager as GridLayoutManager
                val lastCompletelyVisibleItemPosition = lm.u()
                // An empty adapter gives -1 here.
                val largestPosition = recyclerView.adapter!!.itemCount - 1
                if (lastCompletelyVisibleItemPosition == largestPosition) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
