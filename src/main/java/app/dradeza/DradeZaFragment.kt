/*
 * Shows a paged ranking of authors in a RecyclerView, with a toolbar title and a star action whose
 * reward dialog depends on the selected period. The fragment asks the view model to refresh, then
 * subscribes to its LiveData streams and feeds them into the adapter, the progress view, error
 * display and the paging scroll listener. The selected period lives in the view model, is written
 * to the saved state bundle and is passed back to refresh when the fragment is recreated. Adapter
 * callbacks report author taps, period switches and the adapter's current items, which are copied
 * into the view model so a later refresh can replay them.
 */
package app.dradeza

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentDradeZaBinding
import feed.dradeza.DradeZaAdapter
import resources.Drawables
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.dialogs.InfoDialogFragment

/**
 * Фрагмент рейтинга "Лучшие авторы".
 */
class DradeZaFragment : ApplicationFragment(), DradeZaAdapter.AuthorClickListener {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Id 0 binds the fragment's root view itself; the binding can only be read while the fragment
     * has a view.
     */
    private val binding by ViewBindingLazy(this, 0)
    private val viewModel: DradeZaViewModel by viewModels()
    private lateinit var adapter: DradeZaAdapter

    /**
     * The title view is inflated without a parent because it is handed to ToolbarConfig instead of
     * being attached here.
     */
    @SuppressLint("InflateParams")
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val titleView =
            layoutInflater.inflate(Layouts.TOOLBAR_TEXT, null) as TextView
        titleView.setText(Strings.title_best_authors)
        // Header actions are chosen from the view model's period at the moment the config is
        // built.
        return ToolbarConfig(titleView, createHeaderItems())
    }

    override fun onAuthorClick(userId: Long) {
        transition.openProfileInterests(requireActivity(), userId)
    }

    override fun onItemsChanged(items: List<Any>) {
        // The adapter's list is copied into a new ArrayList, which refresh re-emits once the view
        // model has started.
        viewModel.items = ArrayList(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(Layouts.BEST_AUTHORS_FRAGMENT, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onViewCreated parses this string back into a period after recreation.
        outState.putString(STATE_PERIOD, viewModel.period.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = DradeZaAdapter(this)
        binding.rvAuthors.layoutManager = LinearLayoutManager(context)
        binding.rvAuthors.adapter = adapter

        // On restore, a missing key falls back to "MONTH". Without saved state, refresh keeps the
        // current period, which is WEEK on a new view model.
        if (savedInstanceState != null) {
            viewModel.refresh(GetDradeZaCommand.SearchPeriod.parse(savedInstanceState.getString(STATE_PERIOD) ?: "MONTH"))
        } else {
            viewModel.refresh()
        }
        // Each emitted list is appended to the adapter, and a null list appends nothing.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items -> adapter.addItems(items ?: emptyList()) }
        // emptyLiveData fires at the start of each successful rating load, so the old rows go
        // before the new rating row arrives.
        viewModel.emptyLiveData.observe(viewLifecycleOwner) { adapter.clear() }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading -> binding.popProgressView.setVisible(loading == true) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error -> transition.showFragmentErrorAlt(this, error) }
        // true adds a PagingScrollListener, and false removes every scroll listener on the list.
        viewModel.endReachedLiveData.observe(viewLifecycleOwner) { end -> updateScrollListener(end == true) }
        // When hasPendingReward is false, the reward is marked seen first and then the week dialog
        // is shown.
        if (!viewModel.hasPendingReward()) {
            viewModel.markRewardSeen()
            showRewardDialog(isWeek = true)
        }
    }

    /**
     * The view model reloads only if the period differs. Choosing MONTH without a reward for the
     * period claims it and shows the month dialog.
     */
    override fun onPeriodChanged(period: GetDradeZaCommand.SearchPeriod) {
        viewModel.setSearchPeriod(period)
        if (period == GetDradeZaCommand.SearchPeriod.MONTH && !viewModel.hasRewardForPeriod()) {
            viewModel.claimReward()
            showRewardDialog(isWeek = false)
        }
        attachToActivity()
    }

    /**
     * WEEK and MONTH each get a star that opens the matching reward dialog, and TOTAL gets no
     * actions.
     */
    private fun createHeaderItems(): List<ToolbarAction> {
        return when (viewModel.period) {
            GetDradeZaCommand.SearchPeriod.WEEK -> listOf(
                ToolbarAction(
                    drawable = Drawables.ic_star,
                    func = { showRewardDialog(isWeek = true) },
                ),
            )

            GetDradeZaCommand.SearchPeriod.MONTH -> listOf(
                ToolbarAction(
                    drawable = Drawables.ic_star,
                    func = { showRewardDialog(isWeek = false) },
                ),
            )

            GetDradeZaCommand.SearchPeriod.TOTAL -> emptyList()
        }
    }

    /**
     * The dialog is shown on the parent fragment manager with no tag, and isWeek picks the message
     * text.
     */
    private fun showRewardDialog(isWeek: Boolean) {
        InfoDialogFragment.DialogFactory.create(
            InfoDialogFragment.DialogType.AUTHOR_REWARD,
            getString(if (isWeek) Strings.popup_week_profile_shown else Strings.popup_month_profile_shown),
        ).show(parentFragmentManager, null)
    }

    private fun updateScrollListener(hasMore: Boolean) {
        if (hasMore) {
            binding.rvAuthors.addOnScrollListener(PagingScrollListener())
        } else {
            binding.rvAuthors.clearOnScrollListeners()
        }
    }

    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Scrolling has to stop, and no page may be loading, before the last position is
            // checked.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading()) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 21 items, lastAdapted is 20, so the next page is requested only when
                // position 20 is visible.
                val lastAdapted = recyclerView.adapter!!.itemCount - 1
                if (lastVisible == lastAdapted) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the selected period.
         */
        private const val STATE_PERIOD = "STATE_PERIOD"
    }
}

/**
 * Привязка вида фрагмента: создаётся при первом обращении и сбрасывается при уничтожении вида.
 */
private class ViewBindingLazy(
    private val fragment: Fragment,
    private val viewId: Int,
) : Lazy<FragmentDradeZaBinding> {

    private var binding: FragmentDradeZaBinding? = null

    override val value: FragmentDradeZaBinding
        get() {
            // Throws IllegalArgumentException before the view exists or after it is gone.
            require(fragment.view != null) { "viewBinding on null view" }
            if (binding == null) {
                // The observer unregisters itself when the view is destroyed and clears the cached
                // binding, so the next view gets a fresh one.
                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                        binding = null
                    }
                })
                // Метод привязки ищется по имени через рефлексию
                val bind = FragmentDradeZaBinding::class.java.getMethod("bind", View::class.java)
                // viewId 0 means the root view; any other id binds the child view with that id.
                val view = if (viewId == 0) {
                    fragment.view
                } else {
                    fragment.view!!.findViewById<View>(viewId)
                }
                binding = bind.invoke(null, view) as FragmentDradeZaBinding
            }
            return binding!!
        }

    /**
     * Reports whether a binding is cached for the current view.
     */
    override fun isInitialized(): Boolean = binding != null
}
