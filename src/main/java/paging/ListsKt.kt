/*
 * Renders a paged list with pull-to-refresh, an empty-state slot, error toasts and automatic
 * next-page requests, plus a progress row that fades in only after a delay. LazyInfiniteList calls
 * onRefresh(false) once on entry, then passes each layout snapshot of the LazyColumn through
 * ScrollIndexFlow, distinctUntilChanged and AppendCheckCollector, which calls onAppend near the
 * list end. InfiniteListState flags choose between the empty slot and the list and gate the
 * refresh spinner.
 */
package paging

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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import resources.DimenIds
import app.ui.content.InfiniteListState
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun ItemsAddIndicator() {
    // Starts false and the effect sets it true after the first composition, so the alpha below
    // animates from 0 to 1.
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        visible.value = true
    }

    // With a 500 ms delay and a 300 ms tween, the spinner stays transparent for half a second and
    // is fully opaque at 800 ms, so a row removed sooner never shows.
    val alpha by animateFloatAsState(
        targetValue = if (visible.value) 1f else 0f,
        animationSpec = tween(durationMillis = 300, delayMillis = 500),
        label = "ProgressAlpha"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .alpha(alpha),
            color = colorResource(DimenIds.indicatorColor),
            strokeWidth = 4.dp,
            strokeCap = StrokeCap.Round
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> LazyInfiniteList(
    listData: List<T>,
    state: InfiniteListState,
    onRefresh: (Boolean) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    emptyContent: @Composable BoxScope.() -> Unit,
    onSaveScroll: (Pair<Int, Int>) -> Unit,
    lazyListState: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    appendThreshold: Int = 10,
    content: LazyListScope.() -> Unit
) {
    val context = LocalContext.current

    // Обработка ошибок
    LaunchedEffect(state.error) {
        // Runs again whenever the error object changes. A null error does nothing, and a non-null
        // one becomes a long toast, with fixed text if it has no message.
        state.error?.let { err ->
            Toast.makeText(context, err.message ?: "Some error", Toast.LENGTH_LONG).show()
            onErrorShowed()
        }
    }

    // Первичная загрузка
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs only when the composable enters composition. The pull
        // gesture below passes true instead.
        onRefresh(false)
    }

    // 🟢 Анимация пустого состояния
    val isEmpty by remember(listData, state.isIdle()) {
        // Empty only when the state is idle and there are no items, so a list that is still
        // loading does not flash the empty content.
        derivedStateOf { state.isIdle() && listData.isEmpty() }
    }

    AnimatedVisibility(
        visible = isEmpty,
        enter = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 150)),
        exit = fadeOut(animationSpec = tween(durationMillis = 150, delayMillis = 0))
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            emptyContent()
        }
    }

    // While the list is empty, this subtree leaves composition, which disposes the scroll-saving
    // effect and cancels the append watcher.
    if (!isEmpty) {
        val isRefreshingState = remember { mutableStateOf(false) }
        LaunchedEffect(state.isRefreshing) {
            val newValue = state.isRefreshing
            // Turning on waits 300 ms and turning off is immediate. If a refresh ends after 200
            // ms, the key change cancels this effect during the delay, so the spinner never
            // appears.
            if (newValue) delay(300)
            isRefreshingState.value = newValue
        }

        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshingState.value,
            onRefresh = { onRefresh(true) }
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            DisposableEffect(lazyListState) {
                onDispose {
                    // Runs when lazyListState changes or this box leaves composition, and hands
                    // back the first visible index with its pixel offset.
                    onSaveScroll(lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset)
                }
            }

            // 🔧 Запуск подписки
            LaunchedEffect(state, lazyListState) {
                // Index of the last visible item
                val visibleIndexFlow = ScrollIndexFlow(snapshotFlow { lazyListState.layoutInfo }).distinctUntilChanged()
                // Example: with 50 items and appendThreshold 10, a last visible index of 40 or
                // more calls onAppend, unless a load is running or pagination has ended.
                val appendChecker = AppendCheckCollector(listData, appendThreshold, state, onAppend)
                visibleIndexFlow.collect(appendChecker)
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = contentPadding,
                reverseLayout = reverseLayout,
                verticalArrangement = verticalArrangement
            ) {
                content()
            }

            // Shares the delayed flag with pullRefreshState, so the indicator and gesture state
            // agree. With scale false, the indicator is not resized as it is pulled.
            PullRefreshIndicator(
                refreshing = isRefreshingState.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
                scale = false
            )
        }
    }
}
