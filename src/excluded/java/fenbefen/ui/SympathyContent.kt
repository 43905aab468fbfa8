/*
 * Shows a paged list of sympathy cards inside a constraints box, but only while isVisible is true.
 * The items collected from the flow can be refreshed in three ways: a pull gesture, emissions from
 * refreshEvents, or the error action. Layers are drawn in order: skeleton placeholders, a fading
 * card grid, then an error or empty placeholder, with the pull indicator on top. The local
 * isRefreshing flag drives the indicator. Only the pull gesture sets it, and it is cleared once
 * the paging refresh stops loading.
 */
package fenbefen.ui

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme.LocalColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun BoxWithConstraintsScope.SympathyContent(
    fenbefen: Flow<PagingData<SympathyData>>,
    refreshEvents: SharedFlow<Unit>,
    spacing: Dp,
    onRetryPhoto: () -> Unit,
    onRefresh: () -> Unit,
    type: SympathyType,
    showHint: Boolean,
    onOpenSwipes: () -> Unit,
    onEnableServices: () -> Unit,
    isVisible: MutableState<Boolean>,
    isHighlighted: Boolean,
    onVote: (SympathyData, Boolean) -> Unit,
    selectedIndex: MutableState<Int>,
    visibleCount: MutableState<Int>,
    onItemClick: (ProfileData) -> Unit,
    onBack: () -> Unit,
    onSwipe: (SympathyData) -> Unit,
    onCardAction: (SympathyData, Int) -> Unit
) {
    // While this is false nothing is composed, so the paging collection, the grid state and both
    // effects leave composition and start again when it becomes true.
    if (isVisible.value) {
        val items = fenbefen.collectAsLazyPagingItems()
        val gridState = rememberLazyGridState()
        // Keyed on Unit, so one collector runs for as long as this block stays composed. Every
        // emission refreshes the paging items without touching isRefreshing, so these refreshes
        // show no pull indicator.
        LaunchedEffect(Unit) {
            refreshEvents.collect { items.refresh() }
        }
        var isRefreshing by remember { mutableStateOf(false) }
        // The pull gesture only refreshes the paging items. The function's onRefresh parameter is
        // called only from the error action further down.
        val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh = {
            isRefreshing = true
            items.refresh()
        })
        // Re-runs whenever the refresh state changes and clears the flag once it is NotLoading or
        // Error, which hides the indicator.
        LaunchedEffect(items.loadState.refresh) {
            if (items.loadState.refresh !is LoadState.Loading) {
                isRefreshing = false
            }
        }

        // Three columns in landscape, two in portrait
        val columns =
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        // Three spacings are subtracted whatever the column count. For example, maxWidth 360dp,
        // spacing 8dp and 2 columns give (360 - 24) / 2 = 168dp.
        val cardWidth = (maxWidth - spacing * 3) / columns
        val showPlaceholderProgress = items.loadState.refresh is LoadState.Loading ||
            !isVisible.value && items.itemCount == 0 && items.loadState.refresh !is LoadState.Error

        // With fewer than six items, including none and the error case, skeleton cards fill the
        // space. The grid and the overlays composed after them are drawn on top.
        if (items.itemCount < 6) {
            SympathyPlaceholders(cardWidth, columns, showPlaceholderProgress)
        }

        // The grid appears only after a refresh has finished with at least one item. It fades out
        // over 500ms when a new refresh starts or the list becomes empty.
        AnimatedVisibility(
            visible = items.loadState.refresh is LoadState.NotLoading && items.itemCount > 0,
            enter = fadeIn(),
            exit = fadeOut(tween(500, easing = FastOutLinearInEasing))
        ) {
            SympathyGrid(
                pullRefreshState,
                columns,
                gridState,
                items,
                cardWidth,
                isHighlighted,
                onVote,
                selectedIndex,
                visibleCount,
                onItemClick,
                onBack,
                onSwipe,
                onCardAction
            )
        }

        when (val refresh = items.loadState.refresh) {
            is LoadState.Error -> {
                // A refresh error other than TaborErrorException gives no error object.
                val error = (refresh.error as? TaborErrorException)?.error
                // Code 100 selects the no-photo variant. Code 1000 shows the no-connection text,
                // and any other code shows the server's text. A non-TaborErrorException error, or
                // a missing text, ends up as an empty message through the elvis.
                val noPhoto = error != null && error.firstErrorCode == 100
                val message = when {
                    noPhoto -> stringResource(R.string.fenbefen_search_error_no_photo_subtitle)
                    error != null && error.firstErrorCode == 1000 ->
                        stringResource(R.string.fenbefen_no_connection)
                    error != null -> error.firstErrorText
                    else -> null
                } ?: ""
                val actionText = stringResource(
                    if (noPhoto) R.string.fenbefen_search_error_no_photo_action
                    else R.string.fenbefen_refresh
                )
                val actionColor = if (noPhoto) LocalColors.current.accent else LocalColors.current.primary
                // The no-photo action only calls onRetryPhoto. Any other error calls the caller's
                // onRefresh and then reloads the paging items.
                val onAction: () -> Unit = if (noPhoto) {
                    { onRetryPhoto() }
                } else {
                    {
                        onRefresh()
                        items.refresh()
                    }
                }
                SympathyErrorPlaceholder(
                    message = message,
                    actionText = actionText,
                    actionColor = actionColor,
                    onAction = onAction
                )
            }
            is LoadState.NotLoading -> {
                // Shown only when a refresh has finished with zero items. The vertical scroll
                // makes the non-scrolling content respond to the pull-refresh gesture.
                if (items.itemCount == 0) {
                    // For example, MUTUAL gets the mutuals title, the first-step subtitle and the
                    // open-swipes action, while the other two types get no subtitle.
                    val title = when (type) {
                        SympathyType.YOU_LIKE -> R.string.fenbefen_empty_you_like
                        SympathyType.YOU_LIKED -> R.string.fenbefen_empty_you_liked
                        SympathyType.MUTUAL -> R.string.fenbefen_empty_mutuals
                    }
                    val subtitle = when (type) {
                        SympathyType.MUTUAL -> R.string.fenbefen_first_step
                        else -> null
                    }
                    val action = when (type) {
                        SympathyType.YOU_LIKE, SympathyType.MUTUAL -> R.string.fenbefen_open_swipes
                        SympathyType.YOU_LIKED -> R.string.fenbefen_enable_services
                    }
                    EmptySearchPlaceholder(
                        Modifier
                            .pullRefresh(pullRefreshState)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        stringResource(title),
                        if (subtitle == null) null else stringResource(subtitle),
                        stringResource(action),
                        showHint,
                        {
                            // The branches match the action labels above: YOU_LIKED enables
                            // services, while YOU_LIKE and MUTUAL open swipes.
                            when (type) {
                                SympathyType.YOU_LIKED -> onEnableServices()
                                else -> onOpenSwipes()
                            }
                        }
                    )
                }
            }
            // Nothing is added while loading, because the skeleton placeholders with their
            // progress already cover this state.
            LoadState.Loading -> Unit
        }

        // Composed last so it draws above the grid and the placeholders, centred at the top of the
        // box.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = LocalColors.current.progress
        )
    }
}
