/*
 * Hosts the system events list: a RecyclerView whose adapter and state come from
 * SystemEventsViewModel through LiveData observers tied to the view lifecycle. Scrolling and
 * resuming report the visible range to the view model, and near the end of the list they request
 * more pages. A tap on an adapter item sends a status command through the view model's service.
 * The view binding is created on first access and dropped when the view is destroyed, so read it
 * only while the view exists.
 */
package app.feature.events

import adapters.AdapterUpdater
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.ToolbarConfig
import databinding.FragmentSystemEventsBinding
import helpers.observeViewModel
import observers.EventsListObserver
import observers.RefreshingObserver
import refresh.RefreshAction
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand
import app.transition.TransitionManager
import app.links.DeepLinkHandler
import app.delegates.ServiceDelegate

class SystemEventsFragment : BaseFragment() {
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    val binding: FragmentSystemEventsBinding by BindingLazy()

    val viewModel: SystemEventsViewModel by viewModels()

    override fun createToolbar(inflater: LayoutInflater): ToolbarConfig {
        val view = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        view.setText(R.string.system_events_title)
        return ToolbarConfig(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_system_events, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reports the visible range again on resume, so the view model sees the current window
        // even without a scroll. With no items, both ends can be RecyclerView.NO_POSITION.
        val layoutManager = binding.recycler.layoutManager as LinearLayoutManager
        viewModel.page(
            IntRange(
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.itemAnimator = null
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                viewModel.page(
                    IntRange(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                )
                // Loads more when the last visible position is within 10 of the end: with 30 items
                // and last visible 21, 20 < 21 triggers it. It requests both the last event's page
                // and the next one, or pages 0 and 1 when there are no events.
                if (layoutManager.itemCount - 10 < layoutManager.findLastVisibleItemPosition()) {
                    val viewModel = viewModel
                    val page = viewModel.events.value?.lastOrNull()?.page ?: 0
                    viewModel.load(page)
                    viewModel.load(page + 1)
                }
            }
        })
        val adapter = SystemEventsAdapter(
            DeepLinkHandler(activity),
            object : SystemEventsAdapter.Listener {
                // Asks the server for the tapped target's status; RenleLioStatusCallback gets the
                // command, the view model and the id to handle the reply.
                override fun onClick(targetId: Long) {
                    val viewModel = viewModel
                    val command = GetRenleLioStatusCommand(targetId)
                    viewModel.service.request(
                        viewModel,
                        command,
                        RenleLioStatusCallback(command, viewModel, targetId)
                    )
                }
            }
        )
        binding.recycler.adapter = adapter
        observeViewModel(this, viewModel, AdapterUpdater(1, adapter))
        binding.swipeRefresh.setOnRefreshListener(RefreshAction(this))
        // The observers use viewLifecycleOwner, so they stop with the view and are not added twice
        // when the view is recreated.
        viewModel.events.observe(viewLifecycleOwner, EventsListObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, RefreshingObserver(this, 1))
        viewModel.empty.observe(viewLifecycleOwner, EmptyStateObserver(this))
        viewModel.renleLioConfirmed.observe(viewLifecycleOwner, RenleLioConfirmedObserver(this))
        viewModel.renleLioRejected.observe(viewLifecycleOwner, RenleLioRejectedObserver(this))
        viewModel.openAlbums.observe(viewLifecycleOwner, EventNavigationObserver(this))
        viewModel.showRenleLio.observe(viewLifecycleOwner, RenleLioDialogObserver(this))
    }

    // Binds through the generated static "a" method on first access; released when the view is destroyed.
    inner class BindingLazy : Lazy<FragmentSystemEventsBinding> {
        /**
         * Null until the first read, and null again after BindingLifecycleObserver clears it on
         * view destroy.
         */
        var binding: FragmentSystemEventsBinding? = null

        override val value: FragmentSystemEventsBinding
            get() {
                // Fails fast when read before onCreateView has produced a view or after the view
                // is gone.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // A new release observer is registered for each binding created, so each
                    // binding is cleared when its own view is destroyed.
                    viewLifecycleOwner.lifecycle.addObserver(
                        BindingLifecycleObserver(this@SystemEventsFragment, this)
                    )
                    // Calls the generated binding class's static bind(View) by reflection on the
                    // fragment's current view.
                    binding = FragmentSystemEventsBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentSystemEventsBinding
                }
                return binding!!
            }

        override fun isInitialized(): Boolean = binding != null
    }
}
