/*
 * Drives a paged couples list: start or reload requests page 1 from the heart repository,
 * loadNextPage the next page, and each result is cached and posted to observers as a refreshed or
 * appended batch. The loading flag is set before each request and cleared on its result or error,
 * so callers can check isLoading before asking for more.
 */
package couples

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.HeartRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.hearts.CoupleData

class HeartsViewModel : ViewModel() {
    private val heartsRepoDelegate = ServiceDelegate(HeartRepository::class.java)
    private val heartsRepo by heartsRepoDelegate
    /**
     * Shares the repository's own loading LiveData, not this model's loading flag.
     */
    val availability: MutableLiveData<Boolean> = heartsRepo.loading
    private val errors = LiveEvent<TaborError>()
    private val appendedCouples = LiveEvent<List<CoupleData>>()
    private val refreshedCouples = LiveEvent<List<CoupleData>>()
    private val loadingVisible = LiveEvent<Boolean>()

    private var loadedCouples = arrayListOf<CoupleData>()
    private var page = 0
    private var started = false
    private var endReached = false
    private var loading = false

    fun isLoading() = loading

    fun setLoading(isLoading: Boolean) {
        this.loading = isLoading
    }

    /**
     * The parameter shadows the page field, so the callback handles the page that was requested
     * even if the field has moved on.
     */
    private fun loadPage(page: Int) {
        loading = true
        heartsRepo.getCouples(page, object: HeartRepository.GetCouplesCallback {
            override fun onError(error: TaborError) {
                errors.post(error)
                setLoading(false)
            }

            override fun onResult(couples: List<CoupleData>, pageCount: Int) {
                // The first page replaces the cached list, later pages extend it
                if (page == 1) {
                    loadingVisible.post(true)
                    loadedCouples.clear()
                    refreshedCouples.post(couples)
                } else {
                    appendedCouples.post(couples)
                }

                loadedCouples.addAll(couples)
                // Pages count from 1, so with pageCount 3 the end is reached when page 3 arrives.
                if (page == pageCount) {
                    endReached = true
                    loadingVisible.post(false)
                }
                setLoading(false)
            }
        })
    }

    fun loadNextPage() {
        // Pre-increments, so after start sets page to 1 the first call requests page 2.
        loadPage(++page)
    }

    fun getErrors(): LiveEvent<TaborError> = errors
    fun getAppendedCouples(): LiveEvent<List<CoupleData>> = appendedCouples
    fun getRefreshedCouples(): LiveEvent<List<CoupleData>> = refreshedCouples
    fun getLoadingVisible(): LiveEvent<Boolean> = loadingVisible

    // Replays the cached couples when already started, otherwise loads the first page
    fun start() {
        if (started) {
            // The whole cache goes out as one appended batch.
            appendedCouples.post(loadedCouples)
            if (!endReached) {
                loadingVisible.post(true)
            }
        } else {
            started = true
            page = 1
            loadPage(page)
        }
    }

    fun reload() {
        page = 1
        endReached = false
        loadPage(page)
    }
}
