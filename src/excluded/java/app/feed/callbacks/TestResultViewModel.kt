/*
 * Holds a test-result screen's state across view recreation: the ids for the request, a loaded
 * flag the fragment sets once, and the events it observes.
 */
package app.feed.callbacks

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.TestsRepository

class TestResultViewModel(
        val userId: Long,
        val testId: Long
) : ViewModel() {
    private val testsRepoDelegate = LazyService<TestsRepository>(TestsRepository::class.java)
    val mTestsRepo: TestsRepository by testsRepoDelegate
    /**
     * Only the fragment sets this, just before its first request.
     */
    var loaded = false
    val errors = SingleLiveEvent<TaborError>()
    val loading = SingleLiveEvent<Boolean>()

    val title = SingleLiveEvent<String>()
    val subtitle = SingleLiveEvent<String>()
}
