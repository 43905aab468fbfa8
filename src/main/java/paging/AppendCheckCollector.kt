package paging

import app.ui.content.InfiniteListState
import kotlinx.coroutines.flow.FlowCollector

// Requests the next page when the last visible index comes within the threshold of the list end
internal class AppendCheckCollector<T>(
    private val listData: List<T>,
    private val appendThreshold: Int,
    private val state: InfiniteListState,
    private val onAppend: () -> Unit
) : FlowCollector<Int> {
    /**
     * With size 50 and threshold 10, a last visible index of 40 or more requests a page. An empty
     * list never requests one. A request can repeat on every emission while loading is false.
     */
    override suspend fun emit(value: Int) {
        if (
            listData.isNotEmpty() && value >= listData.size - appendThreshold
            && !state.isAppending && !state.endOfPaginationReached && !state.isRefreshing
        ) {
            onAppend()
        }
    }
}
