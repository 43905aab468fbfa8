/*
 * Loads one passed test for a user from the test repository and exposes it as title, result,
 * loading and error events. Only the first refresh starts a load. The callback posts the title and
 * result, or the error, and then clears loading.
 */
package app.usertest

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.TestRepository as TestsRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData

class UserTestViewModel(
        private val mUserId: Long, private val mTestId: Long
) : ViewModel() {

    /**
     * Set by the first refresh; later refreshes replay the stored values.
     */
    private var started = false

    private val mTestsRepo by ServiceDelegate(TestsRepository::class.java)

    val errorEvent = LiveEvent<TaborError>()

    val loadingEvent = LiveEvent<Boolean>()

    val titleEvent = LiveEvent<String>()

    val resultEvent = LiveEvent<String>()

    private fun loadTest() {
        // Posted true here and false in both callback branches, so loading clears on success and
        // on failure.
        loadingEvent.post(true)

        mTestsRepo.fetchUserPassedTest(mUserId, mTestId, object : TestsRepository.UserPassedTestCallback {

            override fun onUserPassedTestLoaded(test: TestData) {
                titleEvent.post(test.title)
                resultEvent.post(test.result)

                loadingEvent.post(false)
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)

                loadingEvent.post(false)
            }
        })
    }

    fun refresh() {
        // Already loaded once: re-emit the current values instead of loading again
        if (started) {
            // Re-posts the last stored values so observers attached after the load receive them
            // again.
            titleEvent.post(titleEvent.value)
            resultEvent.post(resultEvent.value)
            return
        }

        started = true

        loadTest()
    }
}
