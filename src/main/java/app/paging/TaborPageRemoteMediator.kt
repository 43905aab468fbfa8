/*
 * Bridges Paging 3's RemoteMediator to a page-numbered backend: subclasses fetch a page by number
 * with loadPage, store results through saveItems and report each item's page with getItemPage. A
 * refresh clears the record of fetched pages and runs prepare. It then fetches the anchor page and
 * its neighbours. Prepend and append each step one page outward from the first or last loaded
 * item. The page set is shared by all load types, so a fetched page is not requested again until
 * the next refresh.
 */
package app.paging

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

@OptIn(ExperimentalPagingApi::class)
abstract class TaborPageRemoteMediator<T : Any> : RemoteMediator<Int, T>() {

    /**
     * Page numbers fetched since the last refresh; a number is added only after its loadPage call
     * returns.
     */
    private val loadedPages = mutableSetOf<Int>()

    /**
     * Hook run at the start of every refresh, before any page is fetched.
     */
    protected open suspend fun prepare() {
        // do nothing
    }

    /**
     * Receives each fetched batch; the default discards it, so nothing is stored unless a subclass
     * overrides this.
     */
    protected open suspend fun saveItems(list: List<T>) {
        // do nothing
    }

    protected abstract suspend fun loadPage(page: Int): List<T>

    protected abstract fun getItemPage(item: T): Int

    override suspend fun load(loadType: LoadType, state: PagingState<Int, T>): MediatorResult {
        return try {
            when (loadType) {
                LoadType.REFRESH -> {
                    // Cleared first so pages fetched before the refresh can be requested again.
                    loadedPages.clear()
                    prepare()
                    // Page of the item nearest the anchor, or 0 without an anchor; e.g. an item
                    // from page 3 makes this refresh fetch pages 2, 3 and 4.
                    val anchorPage = state.anchorPosition?.let { anchorPosition ->
                        state.closestItemToPosition(anchorPosition)?.let { getItemPage(it) }
                    } ?: 0
                    // Load the previous, the anchor and the next page together
                    val list = mutableListOf<T>()
                    if (anchorPage > 0) {
                        list.addAll(loadPage(anchorPage - 1))
                        loadedPages.add(anchorPage - 1)
                    }
                    val page = loadPage(anchorPage)
                    loadedPages.add(anchorPage)
                    // An empty anchor page ends pagination; the preceding page, if fetched, is
                    // still saved and the next page is not requested.
                    if (page.isEmpty()) {
                        saveItems(list)
                        Log.d("TaborPageRemoteMediator", "load mediator REFRESH $anchorPage true")
                        MediatorResult.Success(true)
                    } else {
                        val nextPage = loadPage(anchorPage + 1)
                        loadedPages.add(anchorPage + 1)
                        // End of pagination is reported only when the following page is empty;
                        // otherwise all three pages are saved in page order.
                        if (nextPage.isEmpty()) {
                            saveItems(list + page)
                            Log.d("TaborPageRemoteMediator", "load mediator REFRESH $anchorPage true")
                            MediatorResult.Success(true)
                        } else {
                            saveItems(list + page + nextPage)
                            Log.d("TaborPageRemoteMediator", "load mediator REFRESH $anchorPage false")
                            MediatorResult.Success(false)
                        }
                    }
                }
                LoadType.PREPEND -> {
                    val last = state.firstItemOrNull()
                    // With no loaded items this is 0, which falls into the end-reached branch
                    // below.
                    val lastPage = if (last != null) getItemPage(last) else 0
                    if (lastPage > 0) {
                        // An already fetched page is skipped, reporting success without ending
                        // pagination.
                        if (!loadedPages.contains(lastPage - 1)) {
                            val page = loadPage(lastPage - 1)
                            loadedPages.add(lastPage - 1)
                            saveItems(page)
                            Log.d("TaborPageRemoteMediator", "load mediator PREPEND ${lastPage - 1} ${page.isEmpty()}")
                            MediatorResult.Success(page.isEmpty())
                        } else {
                            Log.d("TaborPageRemoteMediator", "load mediator PREPEND ${lastPage - 1} false")
                            MediatorResult.Success(false)
                        }
                    } else {
                        Log.d("TaborPageRemoteMediator", "load mediator PREPEND ${lastPage - 1} true")
                        MediatorResult.Success(true)
                    }
                }
                LoadType.APPEND -> {
                    val last = state.lastItemOrNull()
                    // With no loaded items this is 0, so page 1 is requested next.
                    val lastPage = if (last != null) getItemPage(last) else 0
                    if (!loadedPages.contains(lastPage + 1)) {
                        val page = loadPage(lastPage + 1)
                        loadedPages.add(lastPage + 1)
                        saveItems(page)
                        Log.d("TaborPageRemoteMediator", "load mediator APPEND ${lastPage + 1} ${page.isEmpty()}")
                        MediatorResult.Success(page.isEmpty())
                    } else {
                        Log.d("TaborPageRemoteMediator", "load mediator APPEND ${lastPage + 1} false")
                        MediatorResult.Success(false)
                    }
                }
            }
        } catch (e: Exception) {
            // A page whose fetch threw is not recorded, so a later load requests it again.
            Log.d("TaborPageRemoteMediator", "load mediator Error $e")
            MediatorResult.Error(e)
        }
    }
}
