/*
 * Shows the user's purchased store items in a grid, loads them page by page through the view
 * model's repository, and hands a tapped item to the transition manager's openGiftSend.
 * onViewCreated sets up the grid. It then either starts loading the first page through
 * StoreItemsCallback or replays the items the view model already holds. After that it observes the
 * view model's live data for the rest of the view's life. The view model owns the paging state
 * (loaded list, flags, next page), so a recreated view continues from where the previous one
 * stopped. A result for request code 77 reporting a sent gift posts GiftSentRunnable on the
 * container view.
 */
package app.errors

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.links.LazyService
import gifts.GiftHolder
import gifts.GiftsAdapter
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentBoughtGiftsBinding
import ru.dalmenix.search2.data.shop.ShopItemData
import app.transition.TransitionManager

internal class BoughtGiftsFragment : ApplicationFragment(), GiftHolder.Listener {
    private val transition by LazyService(TransitionManager::class.java)
    private val viewModelHolder by viewModels<BoughtGiftsViewModel>()
    private lateinit var adapter: GiftsAdapter

    // Bound to the current view on first access and released when the view is destroyed
    private val viewBinding: Lazy<FragmentBoughtGiftsBinding> = object : Lazy<FragmentBoughtGiftsBinding> {
        // Stays null until binding is first read while a view exists, and is set back to null by
        // the lifecycle observer below.
        private var cached: FragmentBoughtGiftsBinding? = null

        override val value: FragmentBoughtGiftsBinding
            get() {
                val fragment = this@BoughtGiftsFragment
                // Reading binding before onCreateView returns a view, or after the view is gone,
                // throws IllegalArgumentException here.
                requireNotNull(fragment.view) { "viewBinding on null view" }
                if (cached == null) {
                    // An observer is added only when nothing is cached, so each view lifecycle
                    // gets its own observer, and the next view is bound fresh.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            cached = null
                        }
                    })
                    // Binds to the view already inflated in onCreateView instead of inflating a
                    // new one.
                    cached = FragmentBoughtGiftsBinding.bind(fragment.requireView())
                }
                return cached!!
            }

        // Reports false again once the view has been destroyed and the cache cleared.
        override fun isInitialized() = cached != null
    }

    val binding get() = viewBinding.value
    val viewModel get() = viewModelHolder

    override fun createToolBarConfig(inflater: LayoutInflater) =
        ToolBarConfig(
            (inflater.inflate(R.layout.toolbar2_text, null) as TextView).apply {
                setText(R.string.store_bought_title)
            }
        )

    override fun onGiftClick(gift: ShopItemData) {
        val arguments = arguments
        // -1 is the "absent" sentinel: USER_ID_EXTRA of 42 gives 42, while a missing key or
        // missing arguments bundle gives null.
        val userId = arguments?.getLong("USER_ID_EXTRA", -1L).takeIf { it != -1L }
        transition.openGiftSend(
            requireActivity(),
            gift,
            userId,
            R.string.store_give_gift_select_recipient
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, a non-OK result, or no data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 77 && data != null) {
            val isGiftSend = data.getBooleanExtra("GIFT_IS_SEND_EXTRA", false)
            if (isGiftSend) {
                if (isGiftSend) {
                    // Uses binding, so the fragment's view must exist when the result arrives;
                    // posting runs the runnable later on the view's message queue.
                    binding.containerView.post(GiftSentRunnable(this))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bought_gifts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orientation = resources.configuration.orientation
        // Landscape gives 3 columns; portrait and undefined orientations give 2.
        val columnCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2

        with(binding.rvBoughtGifts) {
            layoutManager = GridLayoutManager(requireContext(), columnCount)
            // The adapter gets the same column count as the grid so both agree on the span.
            this@BoughtGiftsFragment.adapter = GiftsAdapter(columnCount, this@BoughtGiftsFragment)
            this.adapter = this@BoughtGiftsFragment.adapter
        }

        with(viewModel) {
            // nextPage++ passes the current value before incrementing, so the first load requests
            // page 1 and leaves nextPage at 2.
            if (!isLoaded) {
                isLoading = true
                storeRepo.loadItems(nextPage++, StoreItemsCallback(this))
            } else {
                // For a recreated view, replays every cached item and sets the empty-event value
                // again to its current value.
                itemsLiveData.value = loadedItems
                isEmptyEventLiveData.value = isEmptyEventLiveData.value
            }
        }

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again for the next view.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, ShopItemsObserver(this, 0))
        viewModel.hasMoreLiveData.observe(viewLifecycleOwner, ButtonVisibilityObserver(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel.isEmptyLiveData.observe(viewLifecycleOwner, ErrorObserver2(this, 0))
        viewModel.isEmptyEventLiveData.observe(viewLifecycleOwner, BackgroundObserver(this))
    }

    /**
     * Requests the next page when scrolling stops with the final item visible.
     */
    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            with(viewModel) {
                // While a page is in flight, no further request is made; StoreItemsCallback clears
                // the flag on success or failure.
                if (isLoading) return
                // The cast also accepts the GridLayoutManager used above, because it extends
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = recyclerView.adapter!!.itemCount

                // With 20 items, a last visible index of 19 triggers the load; 18 does not.
                if (lastPosition == itemCount - 1) {
                    isLoading = true
                    storeRepo.loadItems(nextPage++, StoreItemsCallback(this))
                }
            }
        }
    }
}
