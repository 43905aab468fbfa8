/*
 * Keeps a paged list as Compose state by fetching pages through the API block and then re-reading
 * the whole list through the store block, never from the API result itself. Each successful API
 * fetch emits on a shared flow, and one collector started in init reloads the stored items at most
 * once per timeout window. Startup order matters: the collector launches first, then the cache is
 * read and page 0 is fetched again. The loading flag is derived from a counter of in-flight
 * fetches, so overlapping loads clear it only when the last one ends.
 */
package app.paging

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Loads pages from an API into a local store and exposes the stored items as Compose state.
 */
class PageLoader<T>(
    private val scope: CoroutineScope,
    private val pageSize: Int,
    private val fetchFromApiBlock:  suspend (page: Int) -> List<T>,
    private val fetchFromDbBlock: suspend () -> List<T>,
    private val deleteFromDbBlock: suspend () -> Unit,
    private val refreshExistingPages: Boolean = true,
    private val invalidateTimeout: Long = 500L,
    private val nextThreshold: Int = 2 * pageSize,
) : CoroutineScope {

    /**
     * Every launch inside this class runs in the supplied scope's context, so it is cancelled
     * along with that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var lastInvalidated = 0L
    var isRefreshRequested by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var isNoItems by mutableStateOf(false)
    var isEndReached by mutableStateOf(false)
    var currentPage by mutableStateOf(0)
    var items by mutableStateOf<List<T>>(emptyList())
    private val loadedPages = mutableSetOf<Int>()
    private var activeLoads = 0
    private val refreshInvalidator = MutableSharedFlow<Unit>()

    init {
        launch {
            // collectLatest drops a pending delay when a newer emission arrives, so a burst of
            // emissions leads to a single reload.
            refreshInvalidator.collectLatest {
                // Reload from the local store at most once per invalidateTimeout
                val nextTimeout = (lastInvalidated + invalidateTimeout) - System.currentTimeMillis()
                // For example, with lastInvalidated 1000, a timeout of 500 and a current time of
                // 1200, the reload waits 300 ms, and a negative wait becomes 0.
                delay(nextTimeout.coerceAtLeast(0))
                val reloaded = fetchFromDbBlock()
                items = reloaded
                lastInvalidated = System.currentTimeMillis()
                isNoItems = items.isEmpty()
            }
        }
        loadFromCache()
    }

    private fun loadFromCache() {
        launch {
            items = fetchFromDbBlock()
            // For example, 45 cached items with a page size of 20 give 2, plus 1 when existing
            // pages are refreshed, so the next page to load is 3.
            currentPage = items.size / pageSize + if (refreshExistingPages) 1 else 0
            fetchPage(0)
        }
    }

    private suspend fun fetchPage(pageNumber: Int) {
        try {
            activeLoads += 1
            isLoading = true
            loadedPages.add(pageNumber)
            fetchFromApiBlock(pageNumber)
            isRefreshRequested = true
            updateCurrentList()
        } catch (e: Exception) {
            loadedPages.remove(pageNumber)
            e.printStackTrace()
        } finally {
            activeLoads -= 1
            isLoading = activeLoads > 0
        }
    }

    suspend fun loadNextPage() {
        // The guard stops a second load from starting while any fetch is running.
        if (isLoading || isEndReached) return
        activeLoads += 1
        isLoading = true
        try {
            val result = fetchFromApiBlock(currentPage)
            isRefreshRequested = true
            updateCurrentList()
            loadedPages.add(currentPage)
            if (result.isNotEmpty()) {
                currentPage++
            } else {
                // An empty API result marks the end, and later calls then return at the guard.
                isEndReached = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activeLoads -= 1
            isLoading = activeLoads > 0
        }
    }

    fun updateCurrentList() {
        // The flag is true only after an API fetch has succeeded since the last reset.
        if (!isRefreshRequested) return
        launch {
            refreshInvalidator.emit(Unit)
        }
    }

    fun reset() {
        isRefreshRequested = false
        isLoading = false
        isNoItems = false
        isEndReached = false
        currentPage = 0
        items = emptyList()
        loadedPages.clear()
        // Resetting this to 0 removes the wait before the next store reload.
        lastInvalidated = 0
        launch {
            deleteFromDbBlock()
            loadFromCache()
        }
    }
}
