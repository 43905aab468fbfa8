/*
 * Hosts the sympathy screen as a Compose view. The main view model's state and two native-ad view
 * models feed FenbefenMainScreen. Both ad view models publish into one shared adState, and changes
 * to it raise the AdUnavailableChanged and AdHiddenChanged settings events. Each ad view model
 * lives in its own fragment-owned ViewModelStore, which onDestroy clears. The pause time is kept
 * on FenbefenMainViewModel at class level, and onResume uses it to decide whether to refresh.
 */
package app.sympathy3

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import app.activity.listeners.ToolbarHost
import app.compose.composeView
import app.links.LazyService
import app.nativead.NativeAdState
import app.nativead.NativeAdViewModel
import app.nativead.asLoaded
import app.fenbefen.SettingsEvent
import app.fenbefen.SuperlikeTab
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.paging.ViewModelStoreProducer
import ru.dalmenix.search2.common.ViewModelFactory
import ru.dalmenix.search2.features.ads.NativeAdsRepository

/**
 * Two separate owners are needed because a ViewModelStore keys view models by class, so two
 * NativeAdViewModel instances could not share one store.
 */
private class FirstStoreOwner : ViewModelStoreOwner {
    private val store = ViewModelStore()
    override fun getViewModelStore(): ViewModelStore = store
}

private class SecondStoreOwner : ViewModelStoreOwner {
    private val store = ViewModelStore()
    override fun getViewModelStore(): ViewModelStore = store
}

internal class FenbefenFragment : BaseFenbefenFragment(), ToolbarHost {
    private val ads: NativeAdsRepository by LazyService(NativeAdsRepository::class.java)
    private val firstStoreOwner: ViewModelStoreOwner = FirstStoreOwner()
    private val secondStoreOwner: ViewModelStoreOwner = SecondStoreOwner()

    /**
     * Resolved lazily from firstStoreOwner's own store; the factory builds a plain
     * NativeAdViewModel through the supplier wrapper.
     */
    override val adViewModel: NativeAdViewModel by createViewModelLazy(
        NativeAdViewModel::class,
        ViewModelStoreProducer { firstStoreOwner },
        factoryProducer = { ViewModelFactory(StoreOwnerSupplier { NativeAdViewModel() }) },
    )

    val secondAdViewModel: NativeAdViewModel by createViewModelLazy(
        NativeAdViewModel::class,
        ViewModelStoreProducer { secondStoreOwner },
        factoryProducer = { ViewModelFactory(ActivityStoreSupplier { NativeAdViewModel() }) },
    )

    /**
     * Example: Swipes mode with 3 cards gives the filter action followed by the rating action,
     * while any mode with 0 cards gives no actions at all.
     */
    override fun createToolBarConfig(context: LayoutInflater): ToolBarConfig {
        val toolbarView = (context.inflate(R.layout.toolbar2_text, null) as TextView).apply {
            setText(R.string.fenbefen_title)
        }
        val list = arrayListOf(
            ToolBarAction(R.drawable.icn_sm_rating_white, this@FenbefenFragment::onRatingIconClick)
        )
        // The filter action is inserted at index 0 so it comes before the rating action.
        if (viewModel.state.value.mode == SuperlikeTab.Swipes) {
            list.add(0, ToolBarAction(R.drawable.ic_sympathy_filter, this@FenbefenFragment::onFilterClick))
        }

        val toolbarActions = if (viewModel.state.value.cardsCount > 0) list else emptyList()
        return ToolBarConfig(toolbarView, toolbarActions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results sent under this key are handed to onViewModelResult.
        setFragmentResultListener("SEARCH_OPTIONS_REQUEST_KEY", ::onViewModelResult)
    }

    override fun onCreateView(context: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            val scope = rememberCoroutineScope()
            val snackbarHostState = remember { SnackbarHostState() }
            val uiState = viewModel.state.collectAsState()
            val adState = remember { mutableStateOf<NativeAdState>(NativeAdState.Empty) }

            // Runs for the composition's lifetime; showSnackbar suspends until the snackbar is
            // dismissed, so messages are shown one at a time.
            LaunchedEffect(Unit) {
                messages.collect { message -> snackbarHostState.showSnackbar(message) }
            }
            // Keyed on the whole UI state, so attachToActivity runs again after every state
            // change.
            LaunchedEffect(uiState.value) {
                attachToActivity()
            }
            // Both ad view models write into the same adState, so the latest emission from either
            // one wins. observeForever ignores lifecycles, which is why every observer is removed
            // in onDispose.
            DisposableEffect(Unit) {
                val adObserver = Observer<NativeAdState> { adState.value = it }
                // Error messages are re-emitted into messages from a coroutine so the snackbar
                // collector above displays them.
                val messageObserver = Observer<String> { message ->
                    scope.launch { messages.emit(message) }
                }
                adViewModel.adState.observeForever(adObserver)
                secondAdViewModel.adState.observeForever(adObserver)
                adViewModel.errorMessage.observeForever(messageObserver)
                secondAdViewModel.errorMessage.observeForever(messageObserver)
                onDispose {
                    adViewModel.adState.removeObserver(adObserver)
                    secondAdViewModel.adState.removeObserver(adObserver)
                    adViewModel.errorMessage.removeObserver(messageObserver)
                    secondAdViewModel.errorMessage.removeObserver(messageObserver)
                }
            }
            // Loaded with an ad marks the ad as available, and Error or Empty marks it as
            // unavailable. Any other state, including Loaded without an ad, sends no event and
            // leaves the previous value in place.
            LaunchedEffect(adState.value) {
                val value = adState.value
                if (value is NativeAdState.Loaded && value.asLoaded()?.ad != null) {
                    viewModel.onEvent(SettingsEvent.AdUnavailableChanged(false))
                    return@LaunchedEffect
                }
                if (listOf(NativeAdState.Error, NativeAdState.Empty).contains(adState.value)) {
                    viewModel.onEvent(SettingsEvent.AdUnavailableChanged(true))
                }
            }
            // Reruns when either ads are allowed or disallowed or the ad state changes. When ads
            // are allowed but no ad is loaded, no event is sent, so the hidden flag keeps its
            // earlier value.
            LaunchedEffect(uiState.value.adsAllowed, adState.value) {
                if (!uiState.value.adsAllowed) {
                    viewModel.onEvent(SettingsEvent.AdHiddenChanged(true))
                } else {
                    val value = adState.value
                    if (value is NativeAdState.Loaded && value.asLoaded()?.ad != null) {
                        viewModel.onEvent(SettingsEvent.AdHiddenChanged(false))
                    }
                }
            }
            FenbefenMainScreen(
                state = uiState.value,
                adState = adState.value,
                snackbarHostState = snackbarHostState,
                onEvent = viewModel::onEvent,
                onFirstAdAction = adViewModel::onAction,
                onSecondAdAction = secondAdViewModel::onAction,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel
        // Stored at class level rather than on the instance, so a recreated fragment still sees
        // the last pause time; elapsedRealtime keeps counting through device sleep.
        FenbefenMainViewModel.lastPauseTime = SystemClock.elapsedRealtime()
    }

    override fun onResume() {
        super.onResume()
        val mainViewModel = viewModel
        val pauseTime = FenbefenMainViewModel.lastPauseTime
        // Refresh only if the screen was never paused or was paused for at least a minute
        if (pauseTime == null || SystemClock.elapsedRealtime() - pauseTime >= 60000L) {
            mainViewModel.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These stores belong to the fragment rather than the framework, so nothing else clears
        // them or calls onCleared on the ad view models.
        firstStoreOwner.viewModelStore.clear()
        secondStoreOwner.viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells the ads repository that ads loaded from now on belong to the Sympathy placement.
        ads.setPlacement(NativeAdsRepository.Placement.Sympathy)
        val intent = requireActivity().intent
        if (intent != null && intent.hasExtra("PUSH_LIKE_IS_SUPERLIKE_EXTRA")) {
            val tapped = intent.getBooleanExtra("PUSH_LIKE_IS_SUPERLIKE_EXTRA", false)
            // The extra is removed after it is read so that a later view creation on the same
            // activity does not report the push tap again.
            intent.removeExtra("PUSH_LIKE_IS_SUPERLIKE_EXTRA")
            viewModel.tracker.pushLikeReceivedTapped(tapped)
        }
        // Tied to the view lifecycle, so navigation events from the second ad view model stop
        // arriving once the view is destroyed.
        secondAdViewModel.navigationEvent.observe(viewLifecycleOwner, ::onAgeRangeSelected)
    }
}
