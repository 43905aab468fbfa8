/*
 * Shows the user's bought gifts in a grid that loads page by page through BoughtGiftsViewModel,
 * and lets the user send one of them from there. onViewCreated sets up the grid, calls refresh and
 * then reacts to the view model's events for items, progress, errors, pagination and the empty
 * state. A scroll listener asks for the next page once the last cell is visible. When an activity
 * result says a gift was sent, the fragment passes that result to its target fragment and goes
 * back.
 */
package app.gifts

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import app.shop2.ShopItemAdapter
import app.shop2.ShopItemViewHolder
import ru.dalmenix.search.databinding.FragmentBoughtGiftsBinding
import resources.ColorIds
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData

class BoughtGiftsFragment : ApplicationFragment(), ShopItemViewHolder.GiftClickListener {
    companion object {
        /**
         * Request code that onActivityResult accepts as a gift-send result; any other code is
         * ignored.
         */
        private const val RC_SEND_GIFT = 77
    }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val viewModel: BoughtGiftsViewModel by viewModels()

    /**
     * The binding exists only while the fragment's view exists, so it can be read only from
     * onViewCreated until the view is destroyed.
     */
    private val binding by ViewBindingLazy()
    private lateinit var adapter: ShopItemAdapter

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val titleView = layoutInflater.inflate(LayoutRes.TOOLBAR_TITLE, null) as TextView
        titleView.setText(ResourceIds.BOUGHT_GIFTS)
        return ToolbarConfig(titleView)
    }

    /**
     * userId is null when the fragment has no user argument.
     */
    override fun onGiftClick(gift: ShopItemData) {
        transition.openGiftSend(requireActivity(), gift, userId, ResourceIds.GIFT_SENT)
    }

    private fun onGiftSent(giftIsSend: Boolean) {
        if(!giftIsSend) return
        // post puts the delivery and the back press on the root view's message queue, so they run
        // after the current call returns.
        binding.vgRoot.post {
            val fr = targetFragment
            if (fr is ApplicationFragment) {
                // The same extra key is put in the result, so the target fragment can read it the
                // same way onActivityResult reads it here.
                fr.deliverActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("GIFT_IS_SEND_EXTRA", true))
            }
            activity?.onBackPressed()
        }
    }

    private val userId: Long?
        get() {
            // -1 stands for "no argument": a missing bundle or key yields -1, which maps to null,
            // while an argument of 42 is returned as 42.
            val param = arguments?.getLong("USER_ID_EXTRA", -1L) ?: -1L
            return if (param == -1L) null else param
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only when it is OK, carries RC_SEND_GIFT and has data.
        if (resultCode != Activity.RESULT_OK || requestCode != RC_SEND_GIFT || data == null) return
        val giftIsSend = data.getBooleanExtra("GIFT_IS_SEND_EXTRA", false)
        if(giftIsSend) {
            onGiftSent(giftIsSend)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.FRAGMENT_BOUGHT_GIFTS, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orientation = resources.configuration.orientation
        // Landscape gives 3 columns and portrait gives 2; the adapter gets the same count so its
        // cells match the grid.
        val spanCount = if(orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        binding.rvBoughtGifts.layoutManager = GridLayoutManager(requireContext(), spanCount)
        adapter = ShopItemAdapter(spanCount, this)
        binding.rvBoughtGifts.adapter = adapter

        // After the view is recreated this replays the cached items, and on first use it requests
        // page 1.
        viewModel.refresh()


        viewModel.itemsEvent.observe(viewLifecycleOwner) {
           it?.let { adapter.addItems(it) }
        }
        viewModel.balance.observe(viewLifecycleOwner) {
            // balance mirrors the repository's loading flag, so the progress view shows only while
            // that flag is true.
            binding.popProgressView.setVisible(it == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.showFragmentError(this, it)
        }
        viewModel.hasItemsEvent.observe(viewLifecycleOwner) {
            // A first page adds the pagination listener, and an empty page removes every scroll
            // listener, which ends paging.
            if (it == true) {
                binding.rvBoughtGifts.addOnScrollListener(PaginationScrollListener())
            } else {
                binding.rvBoughtGifts.clearOnScrollListeners()
            }
        }

        viewModel.emptyEvent.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.tvEmptyState.visibility = View.VISIBLE
                // The empty state shows on the root's default background, while the list uses the
                // BACKGROUND color.
                binding.vgRoot.background = null
            } else {
                binding.tvEmptyState.visibility = View.GONE
                binding.vgRoot.setBackgroundColor(ContextCompat.getColor(requireContext(),  ColorIds.BACKGROUND))
            }
        }
    }

    // Binds the fragment's root view on first access and forgets the binding when the view is destroyed.
    private inner class ViewBindingLazy : Lazy<FragmentBoughtGiftsBinding> {
        /**
         * The cached binding is cleared when the view is destroyed, so the next view gets a fresh
         * binding instead of stale references.
         */
        private var cached: FragmentBoughtGiftsBinding? = null

        override val value: FragmentBoughtGiftsBinding
            get() {
                val root = view ?: throw IllegalArgumentException("viewBinding on null view")
                if (cached == null) {
                    // The observer is registered only when a binding is created, so there is one
                    // observer per view.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    cached = FragmentBoughtGiftsBinding.bind(root)
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    private inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Waiting for the idle state and checking the loading flag keeps one scroll from
            // starting several requests.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.loading) {
                // This cast succeeds because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // With 20 items, a last visible position of 19 triggers a load, while 18 does not.
                if (layoutManager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
