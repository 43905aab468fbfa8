/*
 * Shows a paged list of system events with pull-to-refresh, and leaves all loading to the view
 * model. onViewCreated wires three things: scroll-driven paging, user clicks from the adapter, and
 * seven LiveData observers. Those observers render items, toggle indicators, show text dialogs or
 * open the favorites screen. The binding is resolved lazily from the current view and cleared when
 * the view lifecycle ends, so it can only be read while a view exists.
 */
package app.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.FragmentSystemEventsBinding
import app.links.DeepLinkHandler
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import app.services.ScreenNavigator
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.structures.SystemEventData

class SystemEventsFragment : ApplicationFragment() {
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val navigator: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Passing 0 as the view id makes the lazy bind the fragment's root view itself rather than a
     * child found by id.
     */
    private val binding by FragmentBindingLazy(this, 0)

    private val viewModel: SystemEventsViewModel by viewModels()

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val titleView = layoutInflater.inflate(
            LayoutRes.toolbar_simple_title,
            null,
        ) as TextView
        titleView.setText(ResourceIds.system_events_title)
        return ToolbarConfig(titleView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_system_events, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reading binding here needs a live view, or the lazy throws. With an empty list both
        // positions are RecyclerView.NO_POSITION, giving the range -1..-1.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // Re-requests the pages that are visible when the screen returns to the foreground.
        viewModel.loadPagesInRange(layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Runs on every scroll callback, even for tiny offsets; the fragment does no
                // deduplication of its own.
                viewModel.loadPagesInRange(layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition())
                // Request the next page once the last visible item is within 10 of the end
                if (layoutManager.itemCount - 10 < layoutManager.findLastVisibleItemPosition()) {
                    // For example, with 50 items a last visible position of 41 gives 40 < 41 and
                    // loads, while 40 does not. Every further qualifying scroll event calls this
                    // again.
                    viewModel.loadNextPage()
                }
            }
        })
        // Clicks hand only the user id to the view model; the heart observers below react to the
        // outcome.
        binding.recyclerView.adapter = SystemEventAdapter(DeepLinkHandler(requireActivity()), object : SystemEventAdapter.UserClickListener {
            override fun onUserClick(userId: Long) {
                viewModel.checkRenleLio(userId)
            }
        })

        binding.swipeRefreshView.setOnRefreshListener {
            refreshEvents()
        }

        viewModel.systemEvents.observe(viewLifecycleOwner) { submitEvents(it) }
        // loadingState feeds updateEmptyState, which toggles the progress view and always stops
        // the swipe-refresh spinner.
        viewModel.loadingState.observe(viewLifecycleOwner) { updateEmptyState(it) }
        // emptyState feeds updateProgress, which shows the empty-list hint only for true.
        viewModel.emptyState.observe(viewLifecycleOwner) { updateProgress(it) }
        // Confirmed and rejected outcomes show fixed text dialogs and ignore the id; pending opens
        // the favorites screen for that user.
        viewModel.confirmedHearts.observe(viewLifecycleOwner) { openUserProfile(it) }
        viewModel.rejectedHearts.observe(viewLifecycleOwner) { openMessages(it) }
        viewModel.pendingHearts.observe(viewLifecycleOwner) { openDialog(it) }
        viewModel.errors.observe(viewLifecycleOwner) { showError(it) }
    }

    private fun refreshEvents() {
        viewModel.refresh()
    }

    private fun submitEvents(list: List<SystemEventData>?) {
        val adapter = binding.recyclerView.adapter as SystemEventAdapter
        // A null list is submitted as empty, which clears the adapter.
        adapter.updateItems(list ?: listOf())
    }

    private fun updateEmptyState(visible: Boolean?) {
        // Null counts as hidden.
        binding.popProgressView.setVisible(visible == true)
        binding.swipeRefreshView.isRefreshing = false
    }

    private fun updateProgress(visible: Boolean?) {
        binding.emptyListHintView.isVisible = visible == true
    }

    private fun openUserProfile(userId: Long?) {
        transitionManager.showFragmentTextDialog(
            this,
            ResourceIds.heart_you_already_have_a_heart,
        )
    }

    private fun openMessages(userId: Long?) {
        transitionManager.showFragmentTextDialog(
            this,
            ResourceIds.heart_user_not_need_heart,
        )
    }

    private fun openDialog(userId: Long?) {
        // A null id is ignored, so nothing opens.
        if (userId != null) {
            navigator.openFavoritesScreen(requireActivity(), userId)
        }
    }

    private fun showError(error: TaborError) {
        transitionManager.showFragmentError(this, error)
    }
}

/**
 * Binds [FragmentSystemEventsBinding] to the fragment's view on first access
 * and drops it when the view lifecycle is destroyed.
 */
private class FragmentBindingLazy(
    private val fragment: Fragment,
    private val viewId: Int,
) : Lazy<FragmentSystemEventsBinding> {
    private var binding: FragmentSystemEventsBinding? = null

    override val value: FragmentSystemEventsBinding
        get() {
            // Throws when the fragment has no view, for example after the view has been destroyed.
            if (fragment.view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (binding == null) {
                // The observer is registered on the current view lifecycle, so destroying this
                // view clears the cache and the next view gets a fresh binding. It removes itself
                // so it is not kept by that lifecycle.
                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        binding = null
                    }
                })
                // bind(View) is found by reflection and invoked statically, with a null receiver,
                // once per created view.
                val bindMethod = FragmentSystemEventsBinding::class.java.getMethod("bind", View::class.java)
                // The `!!` relies on the null-view check above.
                val view = if (viewId == 0) fragment.view else fragment.view!!.findViewById<View>(viewId)
                binding = bindMethod.invoke(null, view) as FragmentSystemEventsBinding
            }
            return binding!!
        }

    /**
     * Returns false before the first access and again after the view is destroyed.
     */
    override fun isInitialized(): Boolean = binding != null
}
