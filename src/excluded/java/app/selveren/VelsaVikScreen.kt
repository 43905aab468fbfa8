/*
 * Shows a pager with one page per VelsaVikViewModel.Kind and keeps the pager position and
 * state.kind in step in both directions. It also runs a city search through LocationViewModel. The
 * query, result list, pending and visibility holders are created here and passed to
 * VelsaVikContent, which reads and writes them. Actions from the content go through a wrapper that
 * hides the keyboard for some actions before forwarding them to dispatch.
 */
package app.selveren

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.velsavik.VelsaVikLabels
import app.theme.AppTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.ui5.z2_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.location.LocationViewModel
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel

@Composable
fun VelsaVikScreen(
    state: VelsaVikViewModel.State,
    snackbarHostState: z2_2,
    locationViewModel: LocationViewModel,
    onRefillBalance: () -> Unit,
    onClose: () -> Unit,
    onRulesClick: (VelsaVikViewModel.Kind) -> Unit,
    dispatch: (VelsaVikViewModel.Action) -> Unit,
) {
    val kind = state.kind
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val firstScrollState = rememberScrollState()
    val secondScrollState = rememberScrollState()
    // The page count is the number of Kind entries, and the first page shown is kind.id, so each
    // kind's id serves as its page index.
    val pagerState = rememberPagerState(initialPage = kind.id) { VelsaVikViewModel.Kind.entries.size }
    val context = LocalContext.current
    // Each group's label is read at its ordinal minus one. For example, ordinal 3 reads labels[2].
    val ageGroupItems = remember {
        context.resources
            .getStringArray(R.array.age_groups)
            .let { labels ->
                VelsaVikLabels.ageGroups.map { group -> labels[group.ordinal - 1] }
            }
    }
    val currentQuery = remember { mutableStateOf<String?>(null) }
    // Only the city filter flag is saveable. The query, results and search flags start empty again
    // whenever this screen's state is recreated.
    val cityFilterEnabled = rememberSaveable { mutableStateOf(false) }
    val cityItems = remember { mutableStateOf<List<IdNameData>>(emptyList()) }
    val citySearchPending = remember { mutableStateOf(false) }
    val citySearchVisible = remember { mutableStateOf(false) }

    // When state.kind changes, the pager jumps to the matching page without animation. The check
    // skips the scroll when the pager is already there, as it is when the change came from
    // swiping.
    LaunchedEffect(kind) {
        if (pagerState.currentPage != kind.id) {
            pagerState.scrollToPage(kind.id)
        }
    }
    // distinctUntilChanged sends one SelectKind per page change. An index with no matching entry
    // falls back to City. This dispatch bypasses actionDispatch, so it never hides the keyboard.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { index ->
            dispatch(VelsaVikViewModel.Action.SelectKind(VelsaVikViewModel.Kind.values().getOrElse(index) { VelsaVikViewModel.Kind.City }))
        }
    }
    LaunchedEffect(locationViewModel) {
        // Every emission ends the pending state and replaces the whole result list.
        locationViewModel.cityFlow.collect { results ->
            citySearchPending.value = false
            cityItems.value = results
        }
    }

    // The listed actions force the keyboard hidden and focus cleared before the action reaches
    // dispatch. Every other action is forwarded unchanged.
    val actionDispatch: (VelsaVikViewModel.Action) -> Unit = { action ->
        when (action) {
            VelsaVikViewModel.Action.Dismiss,
            VelsaVikViewModel.Action.Retry,
            VelsaVikViewModel.Action.Close,
            VelsaVikViewModel.Action.Refill,
            VelsaVikViewModel.Action.Rules,
            is VelsaVikViewModel.Action.Filter,
            is VelsaVikViewModel.Action.Search,
            VelsaVikViewModel.Action.Confirm,
            VelsaVikViewModel.Action.Finish -> {
                keyboardController?.hide()
                focusManager.clearFocus(force = true)
            }
            else -> Unit
        }
        dispatch(action)
    }

    fun updateCityQuery(country: Country, query: String) {
        // The raw text is kept for the input field, while the normalized form drives the search.
        currentQuery.value = query
        // Queries shorter than two characters are treated as empty
        val normalized = query.trim().takeIf { it.length >= 2 }.orEmpty()
        // For example, " a " trims to "a", which becomes empty: pending turns false and the list
        // is cleared. For "Os ", pending turns true and the old list stays until cityFlow emits.
        citySearchPending.value = normalized.isNotEmpty()
        if (normalized.isEmpty()) {
            cityItems.value = emptyList()
        }
        // Country and query are set before update() so that the refresh uses the new values. This
        // also happens for an empty query.
        val cityState = locationViewModel.cityState
        cityState.currentCountry = country
        cityState.currentQuery = normalized
        cityState.update()
    }

    AppTheme {
        // onPageSelected only scrolls the pager. The SelectKind dispatch then comes from the
        // pager's snapshotFlow collector.
        VelsaVikContent(
            keyboardController = keyboardController,
            focusManager = focusManager,
            state = state,
            ageGroupItems = ageGroupItems,
            dispatch = actionDispatch,
            snackbarHostState = snackbarHostState,
            onClose = onClose,
            scope = scope,
            pagerState = pagerState,
            onPageSelected = { page -> scope.launch { pagerState.scrollToPage(page) } },
            secondScrollState = secondScrollState,
            onRefillBalance = onRefillBalance,
            onRulesClick = onRulesClick,
            firstScrollState = firstScrollState,
            cityFilterEnabled = cityFilterEnabled,
            locationViewModel = locationViewModel,
            currentQuery = currentQuery,
            cityItems = cityItems,
            citySearchPending = citySearchPending,
            citySearchVisible = citySearchVisible,
            updateCityQuery = ::updateCityQuery,
        )
    }
}
