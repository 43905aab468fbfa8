/*
 * Shows a paged list of authors for a chosen period, and the view model keeps the data and the
 * period when the fragment is recreated. After the view is created, the fragment builds the
 * adapter and restores or keeps the period. It then subscribes separate observer classes that
 * append items, clear them, show the progress view, handle errors and switch pagination on.
 * Scrolling to the last item while idle asks the view model for the next page. The toolbar actions
 * and the rewards dialogs depend on the current period, and each rewards dialog appears once per
 * user id.
 */
package app.sessionui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import app.dialog.DismissibleDialogFragment
import app.links.LazyService
import app.ui3.DradeZaAdapter
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentDradeZaBinding
import ru.dalmenix.search2.client.commands.GetDradeZaCommand.SearchPeriod
import app.transition.TransitionManager

class DradeZaFragment : ApplicationFragment(), DradeZaAdapter.DradeZaCallback {

    /**
     * Created in onViewCreated before any observer is registered, because the observers read and
     * change its items list and notify it.
     */
    lateinit var adapter: DradeZaAdapter

    private val transition: TransitionManager by LazyService(TransitionManager::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_best_authors, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment can reapply the same period in onViewCreated.
        outState.putString(STATE_PERIOD, viewModel.period.value)
    }

    // Cached until the view lifecycle is destroyed
    internal var bindingCache: FragmentDradeZaBinding? = null
    /**
     * Binds on first access while a view exists and throws IllegalArgumentException when there is
     * none. The first bind registers BindingLifecycleObserver, which clears the cache when this
     * view is destroyed.
     */
    internal val binding: FragmentDradeZaBinding
        get() {
            view ?: throw IllegalArgumentException("viewBinding on null view")
            bindingCache ?: run {
                viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(this))
                FragmentDradeZaBinding.bind(requireView()).also { bindingCache = it }
            }
            return  bindingCache!!
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter and layout manager are set before the observers below are subscribed,
        // because those observers expect the adapter to exist.
        adapter = DradeZaAdapter(this)
        binding.rvAuthors.layoutManager = LinearLayoutManager(context)
        binding.rvAuthors.adapter = adapter
        // After recreation the saved period is parsed, falling back to the string MONTH when it is
        // missing. A fresh start passes null, which keeps the view model's current period.
        if (savedInstanceState != null) {
            viewModel.applyPeriod(
                SearchPeriod.parse(
                    savedInstanceState.getString(STATE_PERIOD) ?: "MONTH"
                )
            )
        } else {
            viewModel.applyPeriod(null)
        }
        viewModel.authorsLiveData.observe(viewLifecycleOwner, AuthorsAddObserver(this))
        viewModel.clearLiveData.observe(viewLifecycleOwner, AuthorsClearObserver(this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, AuthorsVisibilityObserver(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel.rewardsLiveData.observe(viewLifecycleOwner, ScrollListenerToggleObserver(this))

        val repo = viewModel.feedsRepo
        // The week rewards dialog shows once per current user id, and it is marked shown before it
        // is displayed.
        if (!repo.rewardsStorage.isWeekRewardShown(viewModel.authRepo.currentUserId())) {
            repo.rewardsStorage.markWeekRewardShown(viewModel.authRepo.currentUserId())
            showRewardsDialog(true)
        }
    }

    inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Loads only when scrolling has stopped, no load is running and the layout manager's
            // u() value equals the last item index, for example 19 when there are 20 items.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            if (viewModel.isLoading) return
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.u() != recyclerView.adapter!!.itemCount - 1) return
            // Increments the stored page before the call, so page 0 requests page 1.
            viewModel.loadPage(++viewModel.page)
        }
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? {
        val content = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        content.setText(R.string.best_authors_title)

        // WEEK and MONTH each get an info action that opens their own rewards dialog, and TOTAL
        // gets no actions.
        val toolbarActions = when(viewModel.period) {
            SearchPeriod.WEEK -> listOf<ToolBarAction>(
                ToolBarAction(
                    R.drawable.icn_sm_navigation_desc,
                    { showRewardsDialog(true) }
                )
            )
            SearchPeriod.MONTH -> listOf<ToolBarAction>(
                ToolBarAction(
                    R.drawable.icn_sm_navigation_desc,
                    { showRewardsDialog(false) }
                )
            )
            SearchPeriod.TOTAL -> emptyList<ToolBarAction>()
        }
        return ToolBarConfig(
            content, toolbarActions
        )
    }

    override fun onPeriodSelected(period: SearchPeriod) {
        // The rating reloads only when the period actually changes, but attachToActivity runs on
        // every selection.
        if (viewModel.period != period) {
            viewModel.period = period
            viewModel.loadMyRating()
        }
        if (period == SearchPeriod.MONTH) {
            val repo = viewModel.feedsRepo
            // The month rewards dialog likewise appears once per user, and only when MONTH is
            // selected.
            if (!repo.rewardsStorage.isMonthRewardShown(viewModel.authRepo.currentUserId())) {
                repo.rewardsStorage.markMonthRewardShown(viewModel.authRepo.currentUserId())
                showRewardsDialog(false)
            }
        }
        attachToActivity()
    }

    override fun onAuthorClick(id: Long) {
        transition.openUserList(requireActivity(), id)
    }

    /**
     * Scoped to this fragment by viewModels(), so authors, page and period outlive configuration
     * changes.
     */
    private val viewModel: DradeZaViewModel by viewModels()

    fun setAuthors(items: List<Any>) {
        // Stores a copy, so later changes to the adapter's list do not alter the view model's
        // list.
        viewModel.authors = ArrayList(items)
    }

    fun showRewardsDialog(week: Boolean) {

        DismissibleDialogFragment.newInstance(
            DismissibleDialogFragment.DialogType.AUTHOR_REWARD,
            getString(if (week) R.string.best_authors_rewards_week else R.string.best_authors_rewards_month)
        ).show(parentFragmentManager, null)
    }

    companion object {
        private const val STATE_PERIOD: String = "STATE_PERIOD"
    }
}
