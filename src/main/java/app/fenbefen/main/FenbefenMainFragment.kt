/*
 * Hosts a Compose screen that joins the inherited viewModel with two FenbefenSearchViewModel
 * instances, one for the search feed and one for the you-liked feed. Launched effects turn each
 * feed's state into content-ready events for viewModel, and screen callbacks go back to the model
 * that owns them. Age-range results arrive through a fragment result listener. The toolbar is
 * built from viewModel's tab and photo count.
 */
package app.fenbefen.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.compose.content
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.fragment.ToolbarConfigProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.profileactions.SympathyEvent as FenbefenNewMainEvent
import app.profileactions.FenbefenTab
import app.fenbefen.search.FeedSource
import app.fenbefen.search.FenbefenSearchOptionsDialog
import app.fenbefen.search.FenbefenSearchViewModel
import app.fenbefen.search.VoteState
import app.theme.AppTheme
import resources.R
import ru.dalmenix.search2.client.api.TaborError

internal class FenbefenMainFragment : SearchFragment(), ToolbarConfigProvider {
    /**
     * Both feeds use the same view model class, and a store keys view models by class by default,
     * so one shared store would give both properties the same instance. The factory calls
     * requireContext, so this must not be read before the fragment is attached.
     */
    override val screenModel: FenbefenSearchViewModel by createViewModelLazy(
        FenbefenSearchViewModel::class,
        ViewModelStoreProducer(::provideFirstStoreOwner),
        factoryProducer = { ViewModelFactories.factoryOf { createSearchViewModel() } },
    )

    /**
     * The method reference defers reading secondStoreOwner, which is initialised after this line,
     * until first access.
     */
    private val likedViewModel: FenbefenSearchViewModel by createViewModelLazy(
        FenbefenSearchViewModel::class,
        ViewModelStoreProducer(::provideSecondStoreOwner),
        factoryProducer = { ViewModelFactories.factoryOf { createLikedViewModel() } },
    )

    // Each feed keeps its view model in a store of its own.
    private val firstStoreOwner = FirstViewModelStoreOwner()
    private val secondStoreOwner = SecondViewModelStoreOwner()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one the options dialog sets its result under.
        setFragmentResultListener("SEARCH_OPTIONS_REQUEST_KEY", ::onSearchOptionsResult)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = content {
        AppTheme {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val searchState by screenModel.state.collectAsStateWithLifecycle()
            val likedContentState by likedViewModel.state.collectAsStateWithLifecycle()
            // Runs on first composition and again whenever the tab or the photo count changes.
            LaunchedEffect(uiState.currentTab, uiState.photosAvailableCount) {
                closeScreen()
            }
            LaunchedEffect(searchState) {
                // Branch order matters: a state with cached data sends a non-forced event even if
                // it is also ErrorLimit, and a state matching neither sends nothing.
                when {
                    searchState.hasCachedData -> {
                        viewModel.onEvent(FenbefenNewMainEvent.SearchContentReady(force = false))
                    }
                    searchState is VoteState.ErrorLimit -> {
                        viewModel.onEvent(FenbefenNewMainEvent.SearchContentReady(force = true))
                    }
                }
            }
            // Keyed on the whole uiState, so any change to it reruns the check and may send the
            // same event again.
            LaunchedEffect(likedContentState, uiState) {
                when {
                    // An unavailable you-liked feed sends a forced event without waiting for
                    // cached data.
                    uiState.availableYouLiked.not() -> {
                        viewModel.onEvent(FenbefenNewMainEvent.LikesContentReady(force = true))
                    }
                    likedContentState.hasCachedData -> {
                        viewModel.onEvent(FenbefenNewMainEvent.LikesContentReady(force = false))
                    }
                }
            }
            SympathyMainScreen(
                uiState = uiState,
                searchUiState = searchState,
                likesUiState = likedContentState,
                fenbefenMutualPager = viewModel.mutualFenbefen,
                fenbefenYouLikedPager = viewModel.youLikedFenbefen,
                fenbefenYouLikePager = viewModel.youLikeFenbefen,
                pagingRefreshEvent = viewModel.refreshEvents,
                onEvent = viewModel::onEvent,
                onSearchEvent = screenModel::onEvent,
                onLikeEvent = likedViewModel::onEvent,
                onResetToolbar = ::closeScreen,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle drops the observer when the view is destroyed, so a
        // new view gets a fresh observer.
        likedViewModel.errors.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These stores are fields of this object, not the fragment's own store, so nothing else
        // clears them. Clearing calls onCleared on each view model.
        firstStoreOwner.viewModelStore.clear()
        secondStoreOwner.viewModelStore.clear()
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with a null root, so the layout root's layout parameters are not applied here.
        val titleText = (layoutInflater.inflate(R.layout.toolbar_title, null) as TextView).apply {
            setText(R.string.fenbefen)
        }
        return ToolbarConfig(
            hideShadow = true,
            content = titleText,
            toolbarActions = buildList {
                // Example: on the Swipes tab with 3 photos, the actions are tune then add photo,
                // because tune is inserted at index 0. On another tab only add photo remains. With
                // 0 photos, takeIf and orEmpty give an empty list. Values are read once, when the
                // config is built.
                add(ToolbarAction(R.drawable.ic_add_photo, ::onActionButtonClicked))
                if (viewModel.uiState.value.currentTab == FenbefenTab.Swipes) {
                    add(0, ToolbarAction(R.drawable.ic_tune, ::onSecondaryActionClicked))
                }
            }.takeIf { viewModel.uiState.value.photosAvailableCount > 0 }.orEmpty()
        )
    }

    // The toolbar depends on the tab and the photo count, so it is built again when they change.
    private fun closeScreen() {
        attachToActivity()
    }

    private fun onSearchOptionsResult(key: String, bundle: Bundle) {
        val min = FenbefenSearchOptionsDialog.getMinAge(bundle)
        val max = FenbefenSearchOptionsDialog.getMaxAge(bundle)
        // Both bounds go to viewModel exactly as read from the bundle, with no check here.
        viewModel.setAgeRange(min, max)
    }

    private fun onActionButtonClicked() {
        transition.openAddPhotoAdvice(requireActivity())
    }

    private fun onSecondaryActionClicked() {
        viewModel.loadAgeFilter()
    }

    private fun showError(it: TaborError) {
        transition.showFragmentErrorAlt(this, it)
    }

    /**
     * The application context keeps the activity out of the view model. The two factories differ
     * only in the feed source.
     */
    private fun createSearchViewModel(): FenbefenSearchViewModel =
        FenbefenSearchViewModel(
            fragmentType = FeedSource.SEARCH,
            appContext = requireContext().applicationContext,
        )

    private fun createLikedViewModel(): FenbefenSearchViewModel =
        FenbefenSearchViewModel(
            fragmentType = FeedSource.YOU_LIKED,
            appContext = requireContext().applicationContext,
        )

    /**
     * Returns the field, so every lookup reaches the same store that onDestroy clears.
     */
    private fun provideFirstStoreOwner(): ViewModelStoreOwner = firstStoreOwner

    /**
     * Wraps one store for the life of this owner object. A rebuilt fragment object gets new owners
     * and so new view models.
     */
    private class FirstViewModelStoreOwner : ViewModelStoreOwner {
        private val store: ViewModelStore = ViewModelStore()

        override val viewModelStore: ViewModelStore get() = store
    }

    private fun provideSecondStoreOwner(): ViewModelStoreOwner = secondStoreOwner

    private class SecondViewModelStoreOwner : ViewModelStoreOwner {
        private val store: ViewModelStore = ViewModelStore()

        override val viewModelStore: ViewModelStore get() = store
    }
}
