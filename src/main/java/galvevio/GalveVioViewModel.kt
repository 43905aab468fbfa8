/*
 * Holds the paged list of login sessions and reports each change through LiveEvent streams.
 * refresh() resets paging and loads page 1. loadNextPage() appends later pages to the cached items
 * list and posts only the newly added rows. delete() asks the repository to remove a session, then
 * marks the matching cached row inactive and posts its index. Each request posts loadingState true
 * before it starts and false when its callback runs, on success or failure.
 */
package galvevio

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.AuthActivityRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import authactivity.AuthActivityAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.AuthActivityData

class GalveVioViewModel : ViewModel() {

    private val galveVioRepo: AuthActivityRepository by ServiceDelegate(AuthActivityRepository::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    val loadingState = LiveEvent<Boolean>()
    val errorLive = LiveEvent<TaborError>()
    val itemsEvent = LiveEvent<List<Any>>()
    val deactivatedEvent = LiveEvent<Pair<Int, AuthActivityData>>()
    val clearEvent = LiveEvent<Void>()
    val loadMoreVisible = LiveEvent<Boolean>()
    val detailsEvent = LiveEvent<AuthActivityData>()
    val resetEvent = LiveEvent<Void>()

    /**
     * Cached rows in display order: an optional header followed by AuthActivityData entries.
     * Indices sent in deactivatedEvent refer to this list.
     */
    private val items = ArrayList<Any>()
    private var initialized = false
    /**
     * True from the start of loadNextPage until either of its callbacks runs.
     */
    var loading = false
    /**
     * The next page to request, starting at 1.
     */
    private var page = 1

    fun delete(id: Long) {
        loadingState.post(true)
        galveVioRepo.deleteAuthActivity(id, object : AuthActivityRepository.DeleteActivityListener {
            override fun onDeleted(result: Boolean) {
                // A false result leaves the cached row unchanged but still ends loading.
                if (result) {
                    deactivateItem(id)
                }
                loadingState.post(false)
            }

            override fun onFailure(error: TaborError) {
                errorLive.post(error)
                loadingState.post(false)
            }
        })
    }

    fun loadNextPage() {
        loading = true
        loadingState.post(true)
        // page++ passes the current value and then advances it. After refresh, the call asks for
        // page 1 and page becomes 2.
        galveVioRepo.getGalveVio(page++, callback = object : AuthActivityRepository.GalveVioListener {
            override fun onLoaded(galveVio: List<AuthActivityData>, count: Int, currentPage: Int, pageCount: Int) {
                val result = ArrayList<Any>()
                // This is checked before currentPage == 1, so a single-page result (page 1 of 1)
                // hides load-more and gets no header.
                if (currentPage == pageCount) {
                    loadMoreVisible.post(false)
                } else if (currentPage == 1) {
                    // The header is only added on the first of several pages
                    result.add(AuthActivityAdapter.HeaderItem())
                    loadMoreVisible.post(true)
                }
                result.addAll(galveVio)
                // The cache keeps every batch, header included, while the event carries only this
                // batch so it can be appended.
                items.addAll(result)
                itemsEvent.post(result)
                loading = false
                loadingState.post(false)
            }

            override fun onFailure(error: TaborError) {
                // Undoes the increment made when the request was sent, so the next call asks for
                // the same page number again.
                page--
                loading = false
                errorLive.post(error)
                loadingState.post(false)
            }
        })
    }

    fun loadDetails(authId: Long) {
        loadingState.post(true)
        galveVioRepo.getAuthActivity(authId, object : AuthActivityRepository.AuthActivityListener {
            override fun onLoaded(data: AuthActivityData) {
                detailsEvent.post(data)
                loadingState.post(false)
            }

            override fun onFailure(error: TaborError) {
                errorLive.post(error)
                loadingState.post(false)
            }
        })
    }

    fun refresh() {
        // On calls after the first, the cached rows and the last load-more state are posted again
        // before reloading.
        if (initialized) {
            // Re-deliver the cached state before reloading
            itemsEvent.post(items)
            loadMoreVisible.post(loadMoreVisible.value)
        } else {
            initialized = true
        }
        // Sets the per-user shown flag before loading; resetEvent is cleared only when the flag
        // was off.
        ensureEnabled()
        items.clear()
        clearEvent.clear()
        // With the cache cleared and paging back at 1, the first callback rebuilds items from
        // scratch.
        page = 1
        loadNextPage()
    }

    private fun isAuthEnabled(): Boolean {
        // The flag is keyed by the user id taken from the authorization repository.
        return galveVioRepo.isActivityShown(authRepo.userId)
    }

    private fun setAuthEnabled() {
        galveVioRepo.setActivityShown(authRepo.userId, true)
    }

    private fun ensureEnabled() {
        if (!isAuthEnabled()) {
            setAuthEnabled()
            resetEvent.clear()
        }
    }

    private fun deactivateItem(id: Long) {
        // Only AuthActivityData rows match, so the header is skipped, but the index still counts
        // it. An id that is not cached does nothing.
        val index = items.indexOfFirst { it is AuthActivityData && it.id == id }
        if (index > -1) {
            val item = items[index] as AuthActivityData
            // The cached object is changed in place, so later posts of items show it as inactive.
            item.active = false
            deactivatedEvent.post(Pair(index, item))
        }
    }
}
