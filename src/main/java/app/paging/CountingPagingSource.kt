package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Paging source over a counted store. The key is the offset of the first item of a page (for a
 * prepend, the offset just past the page), and the
 * count gives the placeholders before and after each page.
 */
abstract class CountingPagingSource<T : Any> : PagingSource<Int, T>() {

    abstract suspend fun countItems(): Int

    abstract suspend fun loadRange(limit: Int, offset: Int): List<T>

    override val jumpingSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val count = countItems()
        val key = params.key ?: 0
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = minOf(if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key, count)
        val items = loadRange(limit, offset)
        val end = offset + items.size
        return LoadResult.Page(
            items,
            if (offset > 0) offset else null,
            if (end < count && items.isNotEmpty()) end else null,
            offset,
            maxOf(0, count - end)
        )
    }
}
