/*
 * Serves items straight from loadPage as a Paging 3 PagingSource keyed by page number from 0; a
 * refresh also fetches the neighbouring pages so the list reopens around the anchor.
 */
package app.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.dalmenix.search2.data.exceptions.TaborErrorException

abstract class TaborPagingSource<T : Any> : PagingSource<Int, T>() {

    /**
     * Page of the item nearest the anchor, or null, in which case load starts at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestItemToPosition(anchorPosition)?.let { getItemPage(it) }
        }
    }

    protected abstract fun getItemPage(item: T): Int

    protected abstract suspend fun loadPage(page: Int): List<T>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        try {
            val key = params.key ?: 0
            val list = loadPage(key)
            var prevKey = if (key != 0) key - 1 else null
            // An empty page means nothing follows, so nextKey is null.
            var nextKey = if (list.isNotEmpty()) key + 1 else null
            var data = list

            // A refresh also loads the pages directly before and after the requested one
            if (params is LoadParams.Refresh) {
                if (prevKey != null) {
                    val prevList = loadPage(prevKey)
                    data = prevList + data
                    // E.g. a refresh with key 3 fetches pages 3, 2 and 4, leaving prevKey 1 and
                    // nextKey 5 when page 4 is non-empty.
                    prevKey = if (prevKey > 0) prevKey - 1 else null
                }
                if (nextKey != null) {
                    val nextList = loadPage(nextKey)
                    data = data + nextList
                    nextKey = if (nextList.isNotEmpty()) nextKey + 1 else null
                }
            }

            Log.d("123456", "load page $key ${params.javaClass.name}")
            return LoadResult.Page(data, prevKey, nextKey)
        } catch (e: TaborErrorException) {
            // Only TaborErrorException becomes LoadResult.Error; other exceptions propagate to the
            // caller.
            return LoadResult.Error(e)
        }
    }

}
