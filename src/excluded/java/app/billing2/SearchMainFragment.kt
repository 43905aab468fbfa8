/*
 * Hosts a Compose search-filter screen in a fragment. Every UI callback becomes an Intent sent to
 * SearchMainViewModel, and its one-shot effects are turned into navigation, a VIP dialog or a
 * location update. Location lists from LocationViewModel are forwarded into the search view model
 * as they arrive. On API 29 and below, onResume switches the window to adjustResize and schedules
 * a delayed reset of the activity's IME padding. onPause and onDestroyView cancel that reset and
 * put back the saved soft input mode.
 */
package app.billing2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import activities.ImePaddingActivity
import base.BaseFragment
import app.delegates.ServiceDelegate
import location.LocationViewModel
import app.transition.TransitionManager
import screen.BackPressable
import screen.ComposeScreen
import searchhistory.SearchHistoryFragment
import app.comments.binding.SearchResultsFragment
import searchstate.SearchMainState
import searchstate.SearchMainState.Effect
import searchstate.SearchMainState.Intent
import vip.BuyVipDialog

class SearchMainFragment : BaseFragment(), BackPressable, ComposeScreen {

    /**
     * Soft input mode that was in effect before onResume changed it; null means there is nothing
     * to restore. It is captured only while null, so a second resume cannot save the
     * already-modified mode.
     */
    private var savedSoftInputMode: Int? = null

    private val viewModel: SearchMainViewModel by viewModels()

    private val locationViewModel: LocationViewModel by viewModels()

    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Posted 300 ms after onResume. It is removed in onPause and onDestroyView so it cannot run
     * after the screen is left.
     */
    private val imePaddingRunnable = Runnable {
        (activity as? ImePaddingActivity)?.resetLegacyImePadding()
    }

    override fun onBackPressed(): Boolean {
        // With no sheet open, false lets the host handle back as usual. Otherwise the view model
        // receives BackPressed and the press is consumed.
        if (viewModel.state.value.activeSheet == null) {
            return false
        }
        viewModel.onIntent(Intent.BackPressed)
        return true
    }

    @Composable
    fun SearchMainContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so it starts once when the content enters composition and is cancelled
        // when it leaves. Each emitted location list is submitted to the search view model.
        LaunchedEffect(Unit) {
            locationViewModel.locations.collect { locations ->
                viewModel.submit(Intent.LocationsLoaded(locations))
            }
        }

        LaunchedEffect(Unit) {
            // Effects are collected for the life of the composition, and each is handled as it
            // arrives.
            viewModel.effects.collect { effect ->
                when (effect) {
                    is Effect.OpenSearchResults -> {
                        val bundle = Bundle()
                        // The results fragment receives the search data in its arguments under
                        // this key.
                        bundle.putSerializable("SEARCH_DATA_EXTRA", effect.searchData)
                        val fragment = SearchResultsFragment()
                        fragment.arguments = bundle
                        transitionManager.openFragment(requireActivity(), fragment)
                    }
                    Effect.OpenSearchHistory -> {
                        transitionManager.openFragment(requireActivity(), SearchHistoryFragment())
                    }
                    Effect.OpenVip -> {
                        transitionManager.openVip(requireActivity())
                    }
                    Effect.OpenLogin -> {
                        // Runs only while the fragment is still attached to an activity.
                        activity?.let { transitionManager.openLogin(it, false) }
                    }
                    is Effect.UpdateLocation -> {
                        val selection = locationViewModel.selection
                        // Country and city are written into the selection held by
                        // LocationViewModel before update() is called on it.
                        selection.country = effect.country
                        selection.city = effect.city
                        selection.update()
                    }
                    is Effect.ShowVipDialog -> {
                        val request = effect.request
                        val dialog = BuyVipDialog.newInstance(BuyVipDialog.Feature.VIP_SEARCH, "")
                        // The captured request is reported back whether the user buys or
                        // dismisses, so the view model knows which filter request the outcome
                        // belongs to.
                        dialog.onPurchased = { viewModel.onIntent(Intent.VipFilterPurchased(request)) }
                        dialog.onDismissed = { viewModel.onIntent(Intent.VipFilterDeclined(request)) }
                        dialog.show(parentFragmentManager, null)
                    }
                }
            }
        }

        // Callbacks are passed by position, so their order must match SearchMainScreen's
        // parameters. Several have the same shape, such as AgeFromChanged and AgeToChanged, so
        // swapping two would still compile but send events to the wrong handler.
        SearchMainScreen(
            state,
            ::openAppMenu,
            { viewModel.onIntent(Intent.SearchClicked) },
            { viewModel.onIntent(Intent.ResetFiltersClicked) },
            { viewModel.onIntent(Intent.GenderSelected(it)) },
            { viewModel.onIntent(Intent.AgeFromChanged(it)) },
            { viewModel.onIntent(Intent.CountryClicked) },
            { viewModel.onIntent(Intent.AgeToChanged(it)) },
            { viewModel.onIntent(Intent.GoalSelected(it)) },
            { viewModel.onIntent(Intent.OnlineOnlyChanged(it)) },
            { viewModel.onIntent(Intent.WithPhotoChanged(it)) },
            { viewModel.onIntent(Intent.ZodiacSelected(it)) },
            { viewModel.onIntent(Intent.HeightChanged(it)) },
            { viewModel.onIntent(Intent.CityClicked) },
            { from, to -> viewModel.onIntent(Intent.AgeRangeChanged(from, to)) },
            { from, to -> viewModel.onIntent(Intent.HeightRangeChanged(from, to)) },
            { viewModel.onIntent(Intent.CountrySelected(it)) },
            { viewModel.onIntent(Intent.CityQueryChanged(it)) },
            { viewModel.onIntent(Intent.SearchHistoryClicked) },
            { viewModel.onIntent(Intent.ExtendedSearchClicked) },
            { viewModel.onIntent(Intent.VipClicked) },
            { viewModel.onIntent(Intent.SheetDismissed) },
            { viewModel.onIntent(Intent.LoginClicked) },
            { viewModel.onIntent(Intent.RetryClicked) },
            { viewModel.onIntent(Intent.ScrollToTopHandled) },
            { viewModel.onIntent(Intent.CitySelected(it)) },
        )
    }

    // Puts back the soft input mode that was replaced in onResume.
    fun restoreSoftInputMode() {
        // The local copy allows a smart cast from the mutable nullable field.
        val mode = savedSoftInputMode
        if (mode != null) {
            activity?.window?.setSoftInputMode(mode)
            (activity as? ImePaddingActivity)?.resetLegacyImePadding()
            // Clearing the field makes later calls do nothing until onResume saves a mode again.
            savedSoftInputMode = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? ImePaddingActivity)?.suppressLegacyImePadding()
        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view's lifecycle, so the effect collectors
            // stop once the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SearchMainContent()
            }
        }
    }

    override fun onDestroyView() {
        // The pending padding reset is cancelled before the window is restored, so it cannot fire
        // afterwards.
        activity?.window?.decorView?.removeCallbacks(imePaddingRunnable)
        restoreSoftInputMode()
        (activity as? ImePaddingActivity)?.restoreLegacyImePadding()
        super.onDestroyView()
    }

    override fun onPause() {
        activity?.window?.decorView?.removeCallbacks(imePaddingRunnable)
        viewModel.onIntent(Intent.Paused)
        restoreSoftInputMode()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val sdk = Build.VERSION.SDK_INT
        // Up to API 29 the window is switched to adjustResize while this screen is shown.
        if (sdk <= 29) {
            val window = activity?.window
            if (window != null) {
                if (savedSoftInputMode == null) {
                    savedSoftInputMode = window.attributes.softInputMode
                }
                // Only the adjust bits are replaced and the state bits are kept. For example,
                // STATE_HIDDEN|ADJUST_PAN (0x02|0x20 = 0x22) becomes 0x22 and not 0xf0 = 0x02,
                // then or 0x10 = 0x12.
                window.setSoftInputMode(
                    window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST.inv() or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
                (activity as? ImePaddingActivity)?.resetLegacyImePadding()
            }
        }
        if (sdk <= 29) {
            val decorView = activity?.window?.decorView
            if (decorView != null) {
                // Clearing before posting leaves at most one reset pending when the screen is
                // resumed repeatedly.
                decorView.removeCallbacks(imePaddingRunnable)
                decorView.postDelayed(imePaddingRunnable, 300L)
            }
        }
        // Sent last, after the window has been prepared.
        viewModel.onIntent(Intent.Resumed)
    }
}
