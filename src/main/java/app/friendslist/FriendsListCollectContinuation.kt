/*
 * Used from FriendsList's LaunchedEffect; run never completes on its own and stops only when that
 * coroutine is cancelled.
 */
package app.friendslist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

// Reports the index of the last visible item each time it changes.
internal class FriendsListCollectContinuation(private val listState: LazyListState, private val onLastVisibleIndexChanged: (Int) -> Unit) {
    suspend fun run() {
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            // This is null when nothing is visible and filterNotNull drops it;
            // distinctUntilChanged then skips layout changes that keep the same last index.
            visibleItems.lastOrNull()?.index
        }.filterNotNull()
            .distinctUntilChanged()
            .collect { index -> onLastVisibleIndexChanged(index) }
    }
}
