/*
 * Keeps a paged list in Compose state, where the items shown are always read from the database
 * block and the API block is called once per page. On construction it loads the cached rows, works
 * out the next page number from them, then requests page 0. As rows render, lazyItems refreshes
 * any page not yet fetched and calls fetchNext near the end of the list. Each successful fetch
 * calls invalidate, which sends a request through a shared flow to a throttled database reload.
 * reset clears all state, runs the delete block and starts again.
 */
package ru.dalmenix.search2.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.math.max

class PagingFetchController<T>(
    scope: CoroutineScope,
    private val pageSize: Int,
    private val fetchFromApiBlock: suspend (page: Int) -> List<T>,
    private val fetchFromDbBlock: suspend () -> List<T>,
    private val deleteFromDbBlock: suspend () -> Unit,
    private val refreshExistingPages: Boolean = true,
    private val invalidateTimeout: Long = 500L,
    private val nextThreshold: Int = pageSize * 2,
) : CoroutineScope by scope {
    /**
     * Time of the last database reload in epoch milliseconds; zero lets the first reload run
     * without waiting.
     */
    private var lastInvalidate: Long = 0L

    var isActivated by mutableStateOf(false)
    var fetching by mutableStateOf(false)
    var isEmpty by mutableStateOf(false)
    var endOfList by mutableStateOf(false)
    var page by mutableStateOf(0)
    var items: List<T> by mutableStateOf(emptyList())

    private val refreshedPages = mutableSetOf<Int>()
    /**
     * Counts fetchPage and fetchNext calls in flight, so fetching stays true until the last one
     * finishes.
     */
    private var activeFetches = 0
    private val invalidateRequest = MutableSharedFlow<Unit>()

    init {
        launch {
            // Reloads from the database at most once per invalidateTimeout; a newer request replaces a pending one
            invalidateRequest.collectLatest {
                // Waits out the rest of the window: with lastInvalidate 1000, timeout 500 and now
                // 1200, it delays 300 ms.
                delay(max(0L, lastInvalidate + invalidateTimeout - System.currentTimeMillis()))
                items = fetchFromDbBlock()
                lastInvalidate = System.currentTimeMillis()
                isEmpty = items.isEmpty()
            }
        }
        fetchFirst()
    }

    private fun fetchFirst() {
        launch {
            items = fetchFromDbBlock()
            // With 45 cached items and pageSize 20 this gives 2, plus 1 when existing pages are
            // refreshed, because pages holding cached rows are then fetched through lazyItems.
            page = items.size / pageSize + if (refreshExistingPages) 1 else 0
            fetchPage(0)
        }
    }

    private suspend fun fetchPage(itPage: Int) {
        try {
            activeFetches += 1
            fetching = true
            // The page is marked before the call, so rows rendered in the meantime do not launch
            // the same fetch again. It is removed on failure, so a later render retries it.
            refreshedPages += itPage
            fetchFromApiBlock(itPage)
            isActivated = true
            invalidate()
        } catch (e: Exception) {
            refreshedPages -= itPage
            e.printStackTrace()
        } finally {
            activeFetches -= 1
            fetching = activeFetches > 0
        }
    }

    suspend fun fetchNext() {
        if (fetching || endOfList) return
        activeFetches += 1
        fetching = true
        try {
            val list = fetchFromApiBlock(page)
            isActivated = true
            invalidate()
            refreshedPages += page
            if (list.isNotEmpty()) {
                page += 1
            } else {
                endOfList = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activeFetches -= 1
            fetching = activeFetches > 0
        }
    }

    fun invalidate() {
        // No reload is requested until an API call has succeeded.
        if (!isActivated) return
        launch {
            invalidateRequest.emit(Unit)
        }
    }

    fun lazyItems(
        scope: LazyListScope,
        key: ((index: Int, item: T) -> Any)? = null,
        content: @Composable (T) -> Unit,
    ) {
        // Takes a snapshot, so the threshold check below uses the same list that was passed to
        // itemsIndexed.
        val items = items
        scope.itemsIndexed(items, key = key) { index, item ->
            content(item)
            // Refreshes pages that were loaded from the database but not yet from the API
            if (refreshExistingPages) {
                val itPage = index / pageSize
                if (itPage !in refreshedPages) {
                    launch {
                        fetchPage(itPage)
                    }
                }
            }
            // With 100 items and nextThreshold 40, indices 61 and above call fetchNext, which
            // returns at once while any fetch is running.
            if (index > items.size - nextThreshold) {
                launch {
                    fetchNext()
                }
            }
        }
    }

    fun reset() {
        isActivated = false
        fetching = false
        isEmpty = false
        endOfList = false
        page = 0
        items = emptyList()
        refreshedPages.clear()
        lastInvalidate = 0L
        // The delete block finishes before fetchFirst reads the database again.
        launch {
            deleteFromDbBlock()
            fetchFirst()
        }
    }
}
