/*
 * Shows a paged rating list in a RecyclerView whose state (rows, page counter, period, loading
 * flags and header items) lives in FenbefenRatingViewModel, so it survives view recreation. On the
 * first view creation it asks the repository for the user's own standing, may store a top and a
 * bottom header item on the view model, and then loads page 0. Later pages are requested when the
 * list stops scrolling on its last row. The fragment is also the adapter's listener, handling
 * profile opens, period changes, the info screen and the category menu, while observers route
 * view-model streams to the adapter, the load indicator and the error dialog.
 */
package app.dramevia

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.dialog.ProfileLimitSheet
import app.links.LazyService
import app.rating.ui.RatingAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentFenbefenRatingBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.FenbefenRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator

class FenbefenRatingFragment : ApplicationFragment(), RatingAdapter.Listener {
    private val viewModel by viewModels<FenbefenRatingViewModel>()

    private val mTransition by LazyService(TransitionManager::class.java)

    private lateinit var mAdapter: RatingAdapter

    /**
     * The binding is built lazily from the already inflated view and dropped when the view
     * lifecycle is destroyed, so a recreated view gets a fresh binding rather than one holding the
     * old views.
     */
    private val binding by object : Lazy<FragmentFenbefenRatingBinding> {
        var cached: FragmentFenbefenRatingBinding? = null

        override val value: FragmentFenbefenRatingBinding
            get() {
                // Reading binding before onCreateView has returned a view, or after it is gone,
                // throws IllegalArgumentException.
                require(view != null) { "viewBinding on null view" }
                if (cached == null) {
                    // Drop the cached binding together with the view
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // The observer removes itself, so each view lifecycle registers at
                            // most one; the next access after destroy registers a new one.
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // Binding is created through its static bind method, looked up by name
                    cached = FragmentFenbefenRatingBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentFenbefenRatingBinding
                }
                return cached!!
            }

        /**
         * This reports only whether a binding is cached for the current view.
         */
        override fun isInitialized(): Boolean = cached != null
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val title = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        title.setText(R.string.sympathy_rating)
        return ToolBarConfig(title = title, actions = emptyList())
    }

    /**
     * The current profile is read synchronously, then the view-scoped coroutine waits for the
     * first emission of the target's profile flow; a null user does nothing, otherwise the VIP
     * flag decides between the photos screen and the limit sheet.
     */
    override fun openProfile(userId: Long) {
        val profile = (ServiceLocator.getService(CurrentProfileProvider::class.java) as CurrentProfileProvider).loadCurrentProfile()
        viewLifecycleOwner.lifecycleScope.launch {
            val user = (ServiceLocator.getService(ProfilesRepository::class.java) as ProfilesRepository).profileFlow(userId).first()
            if (user != null) {
                val transition = ServiceLocator.getService(TransitionManager::class.java) as TransitionManager?
                if (profile.profileInfo.vip || SympathyType.Mutual == null) {
                    transition!!.openProfilePhotos(requireActivity(), userId, true)
                } else {
                    ProfileLimitSheet.newInstance(
                        user,
                        ProfileLimitSheet.Type.VIP_REQUIRE_FROM_SYMPATHY
                    ).show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * Reselecting the current period is ignored; a new period restarts paging from page 0.
     */
    override fun onPeriodChanged(period: GetFenbefenRatingCommand.SearchPeriod) {
        if (viewModel.searchPeriod == period) return
        viewModel.searchPeriod = period
        viewModel.pageNumber = 0
        viewModel.loadRatingPage(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fenbefen_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter = RatingAdapter(this)
        binding.ratingList.layoutManager = LinearLayoutManager(context)
        binding.ratingList.adapter = mAdapter
        viewModel.items.observe(viewLifecycleOwner) { it?.let { mAdapter.submitList(it) } }
        viewModel.results.observe(viewLifecycleOwner) { items ->
            items?.forEach { binding.ratingList.addOnScrollListener(PaginationScrollListener()) }
        }
        viewModel.resetEvent.observe(viewLifecycleOwner) { it?.let(mAdapter::reset) }
        viewModel.refreshing.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.loadIndicator.show()
            } else {
                binding.loadIndicator.hide()
            }
        }
        viewModel.errors.observe(viewLifecycleOwner) { it?.let(this::showServerErrorDialog) }
        // Every loading event scrolls toward the adapter's last position.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { binding.ratingList.smoothScrollToPosition(mAdapter.itemCount - 1) }
        // isEnabled lives on the fragment-scoped view model, so when the view is recreated the
        // cached loadedItems and the last loading value are pushed again instead of reloading;
        // only the first creation goes to the repository.
        if (viewModel.isEnabled) {
            viewModel.results.l(viewModel.loadedItems)
            viewModel.loadingEvent.l(viewModel.loadingEvent.value)
        } else {
            viewModel.isEnabled = true
            viewModel.refreshing.l(true)

            val info = viewModel.profilesLiveData.value?.profileInfo
            // Age 30 or above selects OLDER_THEN_30; a missing profile or age counts as 0 and
            // gives UNDER_30, and a missing gender falls back to Male.
            val age = if ((info?.age ?: 0) >= 30) GetFenbefenRatingCommand.Age.OLDER_THEN_30 else GetFenbefenRatingCommand.Age.UNDER_30
            viewModel.fenbefenRepo.loadFenbefenRating(99,
                GetFenbefenRatingCommand.SearchPeriod.WEEK,
                info?.gender ?: Gender.Male,
                age,
                1,
                true,
                object : FenbefenRepository.LoadCallback {
                    override fun onItemsLoaded(
                        top: Int,
                        position: Int,
                        count: Int,
                        items: MutableList<FenbefenRatingUser>
                    ) {
                        // Header items are built only when position is positive, the list is
                        // non-empty and position is below the first user's score; for example,
                        // score 120 and position 100 give TopItem(20, top, …) and BottomItem(100).
                        if (position > 0 && items.isNotEmpty() && position < items[0].score) {
                            val profileData = viewModel.profilesLiveData.value
                            val profileInfo = profileData?.profileInfo
                            val gender = profileInfo?.gender
                            val age = profileInfo?.age ?: 0
                            // Only Male and Female map to a category; any other gender leaves sort
                            // untouched, but filter is still set below.
                            val category = when {
                                age >= 30 && gender == Gender.Male -> RatingCategory.MEN_OLDER_THAN_30
                                age < 30 && gender == Gender.Male -> RatingCategory.MEN_UNDER_30
                                age >= 30 && gender == Gender.Female -> RatingCategory.GIRLS_OLDER_THAN_30
                                age < 30 && gender == Gender.Female -> RatingCategory.GIRLS_UNDER_30
                                else -> null
                            }
                            if (category != null) viewModel.sort = RatingAdapter.TopItem(
                                items[0].score - position,
                                top,
                                category,
                                info?.country ?: Country.Unknown
                            )
                            viewModel.filter = RatingAdapter.BottomItem(position)
                        }
                        // Whether or not header items were stored, paging restarts at page 0 once
                        // the standing has arrived.
                        viewModel.pageNumber = 0
                        viewModel.loadRatingPage(0)
                    }

                    // On failure no page is requested and isEnabled stays true, so a later view
                    // recreation takes the cached branch instead of retrying.
                    override fun onFailure(e: TaborError?) {
                        viewModel.errors.j(e)
                        viewModel.refreshing.l(false)
                    }
                })
        }
    }
    override fun showInfo() {
        mTransition.openForceInfo(requireActivity())
    }

    /**
     * The four item ids, 1 to 4, are resolved by RatingCategoryFilterListener, which receives this
     * fragment.
     */
    override fun showPeriodMenu(anchorView: View) {
        PopupMenu(requireContext(), anchorView, Gravity.LEFT).apply {
            menu.add(0, 1, 0, R.string.fenbefen_rating_girls_under_30)
            menu.add(0, 2, 0, R.string.fenbefen_rating_girls_older_than_30)
            menu.add(0, 3, 0, R.string.fenbefen_rating_men_under_30)
            menu.add(0, 4, 0, R.string.fenbefen_rating_men_older_than_30)
            setOnMenuItemClickListener(RatingCategoryFilterListener(this@FenbefenRatingFragment))
        }.show()
    }

    /**
     * The next page is requested only when scrolling has settled, no load is pending and the last
     * visible position reported by the layout manager equals the adapter's last index.
     */
    inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && !viewModel.loadRequested
                && (recyclerView.layoutManager as LinearLayoutManager).u()
                == recyclerView.adapter!!.itemCount - 1
            ) {
                // The pre-increment stores the new page number on the view model before it is
                // passed to the load.
                viewModel.loadRatingPage(++viewModel.pageNumber)
            }
        }
    }
}
