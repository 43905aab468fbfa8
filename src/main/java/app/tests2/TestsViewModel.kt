/*
 * Keeps an in-memory, page-by-page list of tests fetched from TestRepository and publishes changes
 * through LiveEvent streams. loadNextPage asks for the current page and waits for the callback. On
 * success the page is appended, the page counter advances and only the new items go out on
 * testsList. On failure an error is posted. refresh triggers the first load once and afterwards
 * re-emits everything already loaded. updateTest removes or inserts single tests in the same list.
 */
package app.tests2

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.TestRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData

class TestsViewModel : ViewModel() {

    private val testsRepo by ServiceDelegate(TestRepository::class.java)

    val errors = LiveEvent<TaborError>()

    val testsList = LiveEvent<List<TestData>>()

    val testInserted = LiveEvent<Pair<Int, TestData>>()

    val testUpdated = LiveEvent<Pair<Int, TestData>>()

    val testRemoved = LiveEvent<Int>()

    val hasMore = LiveEvent<Boolean?>()

    val loadingState = LiveEvent<Boolean>()

    /**
     * Cumulative list of every loaded page; indexes posted on testRemoved and testInserted refer
     * to positions in this list.
     */
    private var loadedTests = ArrayList<TestData>()
    private var page: Int = 1
    private var started = false
    /**
     * Set by loadNextPage and cleared in both callback paths; nothing here checks it before
     * starting another fetch, callers read it through isLoading.
     */
    private var loading = false

    fun isLoading() = loading

    fun setLoading(loading:Boolean) {
        this.loading = loading
    }

    fun loadNextPage() {
        loading = true
        loadingState.post(true)
        val callback = object : TestRepository.NewTestsCallback {
            override fun onTestsLoaded(items: List<out TestData>, totalCount: Int, page: Int) {
                // Here page is the callback's argument, not the field; the first page re-arms
                // hasMore, and an empty first page then posts true followed by false.
                if (page == 1) {
                    hasMore.post(true)
                }
                if (items.isEmpty()) {
                    hasMore.post(false)
                }
                loadedTests.addAll(items)
                // Qualified this targets the view model's counter, since the callback's parameter
                // shadows it.
                this@TestsViewModel.page++
                testsList.value = items
                setLoading(false)
                loadingState.post(false)
            }

            override fun onFailure(error: TaborError) {
                setLoading(false)
                errors.post(error)
                loadingState.post(false)
            }

        }
        // The current page is sent and incremented only once it loads, so a failed page is asked
        // for again on the next call.
        testsRepo.fetchNewTests(page, callback = callback)
    }

    fun updateTest(test: TestData) {
        val index = loadedTests.indexOfFirst { it.testId == test.testId }
        // indexOfFirst gives -1 for an absent test, so this reduces to index >= 0.
        val isFound = index > -1 && index < loadedTests.size
        // A completed test already in the list is removed and its former index posted.
        if (isFound && test.isCompleted) {
            loadedTests.removeAt(index)
            testRemoved.post(index)
            return
        }
        // An unfinished test not yet listed goes to the front at index 0; a listed unfinished test
        // or an unlisted completed one leaves the list unchanged.
        if (!isFound && !test.isCompleted) {
            loadedTests.add(0, test)
            testInserted.post(Pair(0, test))
        }
    }

    fun refresh() {
        // Once started, re-emit the already loaded data instead of fetching again
        if (started) {
            // Emits the whole cumulative list, whereas loadNextPage emits only the newest page.
            testsList.value = loadedTests
            // Re-posts the last hasMore value, which is null if no page has reported yet.
            hasMore.post(hasMore.value)
            return
        }
        started = true
        loadNextPage()
    }

}
