/*
 * Holds the immutable paging snapshot that LazyInfiniteList reads: fetch, refresh, append and end
 * flags, a scroll pair and the latest error.
 */
package app.ui.content

data class InfiniteListState(
    val scrollPositions: Pair<Int, Int> = Pair(0, 0),
    val wasFetching: Boolean = false,
    val endOfPaginationReached: Boolean = false,
    val isRefreshing: Boolean = false,
    val isAppending: Boolean = false,
    val error: Exception? = null,
) {
    /** Neither refreshing nor loading a page. */
    fun isIdle(): Boolean = !isRefreshing && !isAppending
}
