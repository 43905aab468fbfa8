/*
 * Shows a grid of gifts that GiftSelectViewModel loads page by page, and hands a chosen gift to
 * the navigator so it can be sent. onViewCreated builds the grid and adapter, calls refresh, then
 * subscribes to four LiveData streams. New gifts are appended to the adapter, the loading flag
 * toggles a progress view, and errors go to the navigator. The first-page flag attaches or removes
 * a scroll listener that asks for the next page. When a launched screen returns RESULT_OK with the
 * sent flag, the fragment reports to its target fragment and closes itself. The adapter must exist
 * before any observer fires, since the callbacks and the span lookup use it.
 */
package app.gift2

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.viewBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import app.shop2.ShopItemViewHolder
import ru.dalmenix.search.databinding.FragmentSelectGiftBinding
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import shop.items.ShopItemAdapter

class GiftSelectFragment : ApplicationFragment(), ShopItemAdapter.ActionCallback,
    ShopItemViewHolder.GiftClickListener {

private val transitionDelegate = ServiceDelegate(ScreenNavigator::class.java)
    private val transition by transitionDelegate

    private lateinit var adapter: ShopItemAdapter
    private val viewModel by viewModels<GiftSelectViewModel>()

    private val bindingLazy = viewBinding<FragmentSelectGiftBinding>()
    private val binding get() = bindingLazy.value
    /**
     * The user id is read from the arguments only on first use. Bundle.getLong yields 0 when the
     * key is absent.
     */
    private val userIdLazy = lazy {
        readUserId()
    }
    private val userId by userIdLazy

    private fun readUserId() = requireArguments().getLong("USER_ID_EXTRA")

    /**
     * A null list is ignored. Each other list is appended to what the adapter already holds rather
     * than replacing it.
     */
    private fun onGiftsLoaded(gifts: List<Any>?) {
        if (gifts != null) {
            adapter.addItems(gifts)
        }
    }

    /**
     * Only an explicit true shows the progress view; false or null hides it.
     */
    private fun onSendingChanged(loading: Boolean?) {
        binding.popProgressView.setVisible(loading == true)
    }

    private fun onGiftError(error: TaborError) {
        transition.showFragmentTaborError(this, error)
    }

    /**
     * Each true adds another PaginationScrollListener. Any other value, null included, removes
     * every scroll listener from the list.
     */
    private fun onPaginationChanged(pagination: Boolean?) {
        if (pagination == true) {
            binding.rvSelectGift.addOnScrollListener(PaginationScrollListener())
        } else {
            binding.rvSelectGift.clearOnScrollListeners()
        }
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val title = layoutInflater.inflate(LayoutRes2.toolbarTitle, null) as TextView
        title.setText(ResourceIds3.giftSelectTitle)
        return ToolbarConfig(title)
    }

    override fun onGiftClick(gift: ShopItemData) {
        // 77 is the request code that onActivityResult matches to handle the reply from this
        // launch.
        transition.openGiftSend(requireActivity(), gift, userId, 77, null)
    }

    override fun onAction() {
        // 88 is the request code that onActivityResult matches for this launch.
        transition.openGiftSelect(requireActivity(), false, userId, 88)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result, such as a cancelled screen, is dropped before the request code is
        // examined.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Both request codes are handled the same way. A null intent does nothing, and a
            // missing flag defaults to false, which handleGiftResult ignores.
            88 -> if (data != null) {
                handleGiftResult(data.getBooleanExtra("GIFT_IS_SEND_EXTRA", false))
            }

            77 -> if (data != null) {
                handleGiftResult(data.getBooleanExtra("GIFT_IS_SEND_EXTRA", false))
            }
        }
    }

    private fun handleGiftResult(giftIsSend: Boolean) {
        if (!giftIsSend) return
        // Finishing is posted to the RecyclerView's message queue, so it runs after
        // onActivityResult returns instead of inside it.
        binding.rvSelectGift.post { finishWithResult() }
    }

    private fun finishWithResult() {
        // Only an ApplicationFragment target receives the result. The back press that pops this
        // screen happens whether or not a result was delivered.
        val target = targetFragment
        if (target is ApplicationFragment) {
            val data = Intent().putExtra("GIFT_IS_SEND_EXTRA", true)
            target.deliverActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
        activity?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes2.fragmentGiftSelect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orientation = resources.configuration.orientation
        // Landscape gives 3 columns and any other orientation gives 2. The same span is passed to
        // the adapter.
        val span: Int = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        val gridLayoutManager = GridLayoutManager(
            requireContext(),
            span
        )
        // View type 0 fills the whole row, view type 1 takes a single cell
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    0 -> span
                    1 -> 1
                    else -> -1
                }
            }
        }
        binding.rvSelectGift.layoutManager = gridLayoutManager
        adapter = ShopItemAdapter(span, this, this)
        binding.rvSelectGift.adapter = adapter
        // The first time, refresh starts loading page 1. When the view is recreated on the same
        // view model, it reposts the cached list instead.
        viewModel.refresh()
        viewModel.giftsLiveData.observe(viewLifecycleOwner) { onGiftsLoaded(it) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { onSendingChanged(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { onGiftError(it) }
        viewModel.firstPageLiveData.observe(viewLifecycleOwner) { onPaginationChanged(it) }
    }

    /**
     * Requests another page once scrolling stops with the final item on screen, unless a load is
     * already running.
     */
    private inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && !viewModel.isLoading
            ) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager. With 10
                // items, the load fires when position 9 is the last visible one.
                if ((recyclerView.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1
                ) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

    companion object
}
