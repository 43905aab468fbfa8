/*
 * Provides Compose list helpers: a function that interleaves optional separators into a list, a
 * fade-in spinner for appended pages, and a pull-to-refresh lazy list driven by an
 * InfiniteListState. LazyInfiniteList requests an initial refresh and reports errors as toasts.
 * While LoadingVisibility says so, it shows the clickHandler content; otherwise it shows the
 * LazyColumn with a refresh indicator. While the list is shown, pagination is delegated to
 * ScrollDeltas.paginate, and the first visible index goes to onSaveScroll when the list leaves
 * composition.
 */
package app.ui.content

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.theme.AppTheme
import ScrollDeltas

/**
 * Builds a new list in which separator is asked for a value before the first element, between each
 * adjacent pair and after the last, and null results are skipped. For [a, b] the calls are (null,
 * a), (a, b) and (b, null), giving at most five entries. An empty receiver yields an empty list
 * and separator is never called.
 */
fun <T, R> ArrayList<T>.insertSeparators(
    separator: (T?, T?) -> R?,
): ArrayList<Any?> {
    val items: ArrayList<Any?> = arrayListOf()

    if (isNotEmpty()) {
        val separtorBefore = separator(null, first())
        separtorBefore?.let { items.add(separtorBefore) }
    }

    for (elementIndex in 0 until size) {
        val element = this[elementIndex]

        items.add(element)

        if (elementIndex < size - 1) {
            val separator: R? = separator(
                element,
                this[elementIndex + 1],
            )

            separator?.let { items.add(separator) }
        }
    }

    if (isNotEmpty()) {
        val separator = separator(last(), null)
        separator?.let { items.add(separator) }
    }

    return items
}


@Composable
internal fun ItemsAddIndicator() {
    // The flag flips to true once after the first composition, so alpha animates from 0 to 1 over
    // 300 ms after a 500 ms delay, and the spinner stays invisible for its first 500 ms on screen.
    val animatedShow = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        animatedShow.value = true
    }
    val alpha by animateFloatAsState(
        targetValue = if (animatedShow.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300, delayMillis = 500
        ),

        label = "ProgressAlpha",
    )

    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier
                .let {
                    it.size(24.dp).alpha(alpha)
                },
            color = colorResource(id = R.color.base_color_primary),
            strokeWidth = 4.dp
        )
    }
}

@Composable
fun LazyInfiniteList(
    listData: List<Any?>,
    state: InfiniteListState,
    onRefresh: (isAppend: Boolean) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    clickHandler: @Composable BoxScope.() -> Unit,

    onSaveScroll: (Number) -> Unit,
    listState: LazyListState,

    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical,
    contentPadding: PaddingValues,

    initialIndex: Int,

    content: (LazyListScope.() -> Unit),
) {

    val context = LocalContext.current
    // Keyed on the error, so each new error shows one long toast, with a fixed text when the
    // message is null, and then calls onErrorShowed.
    LaunchedEffect(state.error) {
        state.error?.let { error ->
            Toast.makeText(context, error.message ?: "Some error", Toast.LENGTH_LONG).show()
            onErrorShowed()
        }
    }

    // Runs once per entry into composition and requests a non-append refresh.
    LaunchedEffect(Unit) {
        onRefresh(false)
    }

    // The derived value is recreated only when wasFetching or the listData reference changes.
    val showLoader by remember(state.wasFetching, listData) {
        derivedStateOf { LoadingVisibility(state, listData) }
    }

    AnimatedVisibility(
        visible = showLoader,
        enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 150)),
        exit = fadeOut(animationSpec = tween(durationMillis = 150, delayMillis = 0))
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            clickHandler()
        }
    }

    // Returning here removes everything below from composition, so while the loader shows there is
    // no list or pull-to-refresh, and the DisposableEffect below fires onDispose, saving the
    // scroll index.
    if (showLoader) return

    val show = remember { mutableStateOf(false) }
    // Example: refreshing starts and ends after 200 ms; the key change cancels the pending delay,
    // and the restarted effect sets show to false, so the indicator never appears.
    LaunchedEffect(key1 = state.isRefreshing) {
        val isRefreshing = state.isRefreshing
        // The refresh indicator appears only if refreshing lasts longer than the delay
        if (isRefreshing) delay(300L)
        show.value = isRefreshing
    }
    val refreshing = show.value
    // The indicator follows the delayed flag, while a pull always asks for a non-append refresh.
    val pullRefreshState = rememberPullRefreshState(refreshing, {
        onRefresh(false)
    })

    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Saves the first visible index when listState is replaced or the list leaves composition.
        DisposableEffect(listState){
            onDispose {
                onSaveScroll(listState.firstVisibleItemIndex)
            }
        }

        // Relaunched whenever listState or any field of the state changes, because the data class
        // key compares by value.
        LaunchedEffect(state, listState){
            ScrollDeltas.paginate(listState, listData, initialIndex, state, onAppend)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            content = content
        )
        // Drawn after the LazyColumn so that it sits on top, centred at the top edge.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = AppTheme.colors.localSurface.current.refreshIndicator,
        )
    }
}
