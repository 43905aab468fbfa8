/*
 * Watches the index of the last visible list item through snapshotFlow and calls onLoadMore when
 * it nears the end of the loaded comments.
 */
package app.comments

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.comments.screen.SearchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ListEndWatcher(private val scrollState: LazyListState, private val commentState: SearchState, private val onLoadMore: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is 0 when nothing is laid out. snapshotFlow emits only when the index actually
        // changes.
        val visibleIndex = snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        visibleIndex.collect(Collector(commentState, onLoadMore))
    }

    // Asks for more comments once one of the last three becomes visible.
    class Collector(private val commentState: SearchState, private val onLoadMore: () -> Unit) : FlowCollector<Int> {
        override suspend fun emit(index: Int) {
            // With 20 items the threshold is 17, so indices 17, 18 and 19 each trigger a load. The
            // non-empty check stops an empty list from firing, since 0 ≥ -3.
            if (commentState.items.isNotEmpty() && index >= commentState.items.size - 3) {
                onLoadMore()
            }
        }
    }
}
