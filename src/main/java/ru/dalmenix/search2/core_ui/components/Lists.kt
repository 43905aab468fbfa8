/*
 * Shows a paging list with pull-to-refresh, or the empty content when there are no items and no
 * refresh is loading. A launched effect runs on each load-state change: it toasts the first error
 * it finds (refresh, then append, then prepend) and copies the refresh-loading flag into local
 * state. That state drives the indicator, and pulling calls refresh on the paging items.
 */
package ru.dalmenix.search2.core_ui.components

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> LazyPagingItemsList(
    itemsData: LazyPagingItems<T>,
    emptyContent: @Composable BoxScope.() -> Unit,
    listContent: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    val refreshing = remember { mutableStateOf(false) }
    // Keyed on loadState, so each new state cancels a pending delay; a refresh that finishes
    // within 250 ms never turns the indicator on.
    LaunchedEffect(itemsData.loadState) {
        val error: LoadState.Error? = when {
            itemsData.loadState.refresh is LoadState.Error -> itemsData.loadState.refresh as? LoadState.Error
            itemsData.loadState.append is LoadState.Error -> itemsData.loadState.append as? LoadState.Error
            itemsData.loadState.prepend is LoadState.Error -> itemsData.loadState.prepend as? LoadState.Error
            else -> null
        }
        error
            ?.also {
                // Falls back to "Some error" when the throwable has no message.
                Toast.makeText(context, it.error.message ?: "Some error", Toast.LENGTH_LONG).show()
            }
        val isRefreshing = itemsData.loadState.refresh is LoadState.Loading
        // Short pause before the refresh indicator is shown
        if (isRefreshing) {
            delay(250L)
        }
        refreshing.value = isRefreshing
    }
    // During the first load the item count is 0 but refresh is Loading, so the list branch is
    // shown instead of the empty content.
    if (itemsData.itemCount == 0 && itemsData.loadState.refresh !is LoadState.Loading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            content = emptyContent
        )
    } else {
        // The pull-refresh state exists only in this branch, so the empty content cannot be pulled
        // to refresh.
        val state = rememberPullRefreshState(refreshing.value, { itemsData.refresh() })
        Box(modifier = Modifier
            .fillMaxWidth()
            .pullRefresh(state)
        ) {
            listContent()
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
                scale = false
            )
        }
    }
}
