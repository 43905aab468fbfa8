/*
 * Keeps the list of passed tests and the paging position, and reports every change to the fragment
 * as an event. `loadNextPage` fetches pages from the repository and appends the results.
 * `onTestChanged` keeps the list in step with edits to single tests. `loadInitialData` fetches
 * only once and replays the stored state to later views.
 */
package app.passedtests

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.TestRepository as TestsRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData

class PassedTestsViewModel : ViewModel() {

    val errorEvent = LiveEvent<TaborError>()
    val testsData = LiveEvent<List<TestData>>()
    val testAddedEvent = LiveEvent<Pair<Int, TestData>>()
    val testUpdatedEvent = LiveEvent<Pair<Int, TestData>>()
    val removedIndexEvent = LiveEvent<Int>()
    val scrollToTopEvent = LiveEvent<Void>()
    val scrollListenerFlag = LiveEvent<Boolean>()
    val loadingState = LiveEvent<Boolean>()
    val emptyState = LiveEvent<Boolean>()

    private val repositoryDelegate = ServiceDelegate(TestsRepository::class.java)
    private val testsRepo: TestsRepository by repositoryDelegate
    /**
     * The indices in the add, update and remove events refer to this list, which mirrors the
     * adapter's rows.
     */
    private val tests = ArrayList<TestData>()
    private var initialized = false
    /**
     * The fragment's scroll listener reads this flag to skip paging while a request is running.
     */
    var isLoadingPage = false
    private var page = 1

    fun onTestChanged(test: TestData) {
        // `-1` means no stored test has the same `testId`.
        var index = -1
        for (i in 0 until tests.size) {
            if (tests[i].testId == test.testId) {
                index = i
                break
            }
        }
        // A completed test that is already listed is replaced in place, one that is no longer
        // completed is removed, and a new completed test goes to the top. An unlisted test that is
        // not completed changes nothing.
        if (index > -1 && index < tests.size && test.isCompleted()) {
            tests.removeAt(index)
            tests.add(index, test)
            testUpdatedEvent.post(Pair(index, test))
        } else if (index > -1 && index < tests.size && !test.isCompleted()) {
            tests.removeAt(index)
            removedIndexEvent.post(index)
        } else if (index == -1 && test.isCompleted()) {
            tests.add(0, test)
            testAddedEvent.post(Pair(0, test))
            scrollToTopEvent.clear()
        }
        // Posted after every change, so removing the last item shows the empty state.
        emptyState.post(tests.isEmpty())
    }

    fun loadNextPage() {
        isLoadingPage = true
        loadingState.post(true)
        // The repository's boolean parameter keeps its default value.
        testsRepo.fetchPassedTests(page++, callback = object : TestsRepository.PassedTestsCallback {
            override fun onPassedTestsLoaded(items: List<TestData>, totalCount: Int, loadedPage: Int) {
                // When page 1 comes back empty, the flag is posted `true` and then `false`, so
                // paging ends disabled and the empty state is shown.
                if (loadedPage == 1) {
                    scrollListenerFlag.post(true)
                }
                if (items.isEmpty()) {
                    scrollListenerFlag.post(false)
                }
                if (loadedPage == 1 && items.isEmpty()) {
                    emptyState.post(true)
                }
                tests.addAll(items)
                // Only the new page is sent, because the fragment appends what it receives.
                testsData.value = items
                isLoadingPage = false
                loadingState.post(false)
            }

            override fun onFailure(error: TaborError) {
                // Rolls back the increment, so the next attempt asks for the same page again.
                page--
                isLoadingPage = false
                errorEvent.post(error)
                loadingState.post(false)
            }
        })
    }

    fun loadInitialData() {
        if (initialized) {
            // A recreated view gets the full stored list and the last flag values, without another
            // request.
            testsData.value = tests
            scrollListenerFlag.post(scrollListenerFlag.value)
            emptyState.post(emptyState.value)
        } else {
            initialized = true
            loadNextPage()
        }
    }
}
