/*
 * Shows couples in a RecyclerView, fed by a view model whose LiveData streams either append a page
 * or replace the whole list. Pull-to-refresh asks the view model to reset and load the first page
 * again. While pagination is enabled, a scroll listener loads the next page when the list stops on
 * its last item. Progress and error events go to a progress view and to the transition manager,
 * and tapping a user opens their profile.
 */
package ru.dalmenix.search2.activities.hearts.couples

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentNewCouplesBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

class NewCouplesFragment : ApplicationFragment(), NewCouplesAdapter.Callback {
    private val binding by viewBinding<FragmentNewCouplesBinding>()

    private val viewModel: NewCouplesViewModel by viewModels()

    private val transition by ServiceDelegate(TransitionManager::class.java)
    /**
     * Created in onViewCreated before any observer is registered, because every data observer
     * writes into it.
     */
    private lateinit var adapter: NewCouplesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_couples, container, false)
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val view = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        view.setText(R.string.new_couples_title)
        // Reaches into the host activity's layout, so the activity must contain a view with this
        // id.
        val ivMenuBack = requireActivity().findViewById<ImageView>(R.id.toolBarMenuOrBackView)
        ivMenuBack.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icn_sm_toolbar_close))
        return ToolBarConfig(view)
    }

    override fun onUserClick(userId: Long) {
        transition.openProfile(requireActivity(), userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = NewCouplesAdapter(this)
        binding.rvNewCouples.layoutManager = LinearLayoutManager(context)
        binding.rvNewCouples.adapter = adapter

        setupSwipeRefresh()

        viewModel.init()

        viewModel.addData.observe(viewLifecycleOwner) { data: List<CoupleData>? ->
            adapter.addData(data ?: listOf())
        }

        // A replacement also ends a pull-to-refresh, so the spinner stops once fresh data arrives.
        viewModel.replaceData.observe(viewLifecycleOwner) { data: List<CoupleData>? ->
            if(binding.srlNewCouples.isRefreshing) {
                binding.srlNewCouples.isRefreshing = false
            }
            adapter.clearData()
            adapter.addData(data ?: listOf())
        }

        viewModel.isProgressLive().observe(viewLifecycleOwner) { isProgress: Boolean? ->
            binding.popProgressView.setVisible(isProgress == true)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { error: TaborError ->
            transition.openTaborNotify(this, error)
        }

        // Each true emission adds another listener, while false removes every scroll listener on
        // the list, not just these.
        viewModel.enablePagination.observe(viewLifecycleOwner) { enable: Boolean? ->
            if(enable == true) {
                binding.rvNewCouples.addOnScrollListener(CoupleScrollListener())
            } else {
                binding.rvNewCouples.clearOnScrollListeners()
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding.srlNewCouples.setOnRefreshListener {
            viewModel.resetAndFetchFirstPage()
        }
        // Override loading progress icon
        val mCircleViewField: Field = binding.srlNewCouples.javaClass.getDeclaredField("mCircleView")
        mCircleViewField.isAccessible = true
        val anim = ContextCompat.getDrawable(requireContext(), R.drawable.loading) as AnimationDrawable
        val d = resources.displayMetrics.density
        val mCircleView = mCircleViewField[binding.srlNewCouples] as ImageView
        mCircleView.setImageDrawable(anim)
        // Converts 6 dp to pixels for top and bottom padding, e.g. density 2.0 gives 12 px.
        mCircleView.setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
        // Starts the animation from a posted runnable, after the view has been attached, rather
        // than immediately.
        mCircleView.post { anim.start() }
    }

    private inner class CoupleScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checks only once scrolling has stopped and no page request is running, so one fling
            // does not start several fetches.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isFetchPageInProgress()) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // With 20 items the last index is 19, so seeing position 19 loads more; an empty
                // list gives -1 on both sides and also triggers a fetch.
                val isLastItemReached = manager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1
                if (isLastItemReached) {
                    viewModel.fetchNextPage()
                }
            }
        }
    }
}
