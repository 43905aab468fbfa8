/*
 * Wraps the Tabor client's test commands. Each public method raises the shared loading flag,
 * builds one command from its arguments and sends it through client.request. On completion it
 * clears the flag and passes the listener either the error or fields read back from that same
 * command object. All nine request methods follow this shape, so a change to one usually applies
 * to the rest. The flag is a single Boolean rather than a count, so any completion sets it false
 * even while other requests are still pending.
 */
package app.messages

import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetNewTestsCommand
import ru.dalmenix.search2.client.commands.GetPassedTestsCommand
import ru.dalmenix.search2.client.commands.GetTestCommand
import ru.dalmenix.search2.client.commands.GetUserPassedTestCommand
import ru.dalmenix.search2.client.commands.GetUserPassedTestsCommand
import ru.dalmenix.search2.client.commands.PutLikeForTestCommand
import ru.dalmenix.search2.client.commands.PutTestAnswerCommand
import ru.dalmenix.search2.client.commands.PutTestVisibilityCommand
import ru.dalmenix.search2.client.commands.RepeatTestCommand
import ru.dalmenix.search2.data.tests.TestData

class TestRepository(private val client: CoreTaborClient) {
    // True while a request is in flight.
    private val loading = MutableLiveData<Boolean>()
    
    /**
     * The result is command.updated, read only after success; with a null callback the request is
     * still sent and the flag still cleared.
     */
    fun setTestVisibility(testId: Long, visible: Boolean, callback: VisibilityCallback?) {
        loading.value = true
        val command = PutTestVisibilityCommand(testId, visible)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            // On failure the listener runs before the flag is cleared, so observers still see true
            // during it, while on success the flag is cleared first; every method here keeps this
            // order.
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onVisibilityUpdated(command.updated)
            }
        })
    }

    /**
     * Defaults are page 1, no counter and no callback, so a bare fetchNewTests() sends a request
     * whose only visible effect is the flag going true and then false.
     */
    fun fetchNewTests(page: Int = 1, requireCounter: Boolean = false, callback: NewTestsCallback? = null) {
        loading.value = true
        val command = GetNewTestsCommand(page, requireCounter)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                // page is echoed from the argument, not read from the command, so a caller loading
                // several pages can tell which page each result belongs to.
                callback?.onTestsLoaded(command.tests, command.count, page)
            }
        })
    }

    /**
     * Same flow as fetchNewTests, reporting through onPassedTestsLoaded with the requested page
     * echoed back.
     */
    fun fetchPassedTests(page: Int = 1, requireCounter: Boolean = false, callback: PassedTestsCallback? = null) {
        loading.value = true
        val command = GetPassedTestsCommand(page, requireCounter)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onPassedTestsLoaded(command.tests, command.count, page)
            }
        })
    }

    fun fetchTest(testId: Long, callback: TestCallback?) {
        loading.value = true
        // command.test is read only inside onSuccess, after the client has completed the request.
        val command = GetTestCommand(testId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onTestLoaded(command.test)
            }
        })
    }

    fun fetchUserPassedTest(userId: Long, testId: Long, callback: UserPassedTestCallback?) {
        loading.value = true
        // Both ids go into one command, and the single result is reported from command.test.
        val command = GetUserPassedTestCommand(userId, testId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onUserPassedTestLoaded(command.test)
            }
        })
    }

    /**
     * By default the two flags are sent as requireItems true and requireCounter false; the
     * arguments reach the command in the order they are declared here.
     */
    fun fetchUserPassedTests(userId: Long, page: Int = 1, requireItems: Boolean = true, requireCounter: Boolean = false, callback: UserPassedTestsCallback? = null) {
        loading.value = true
        val command = GetUserPassedTestsCommand(userId, page, requireItems, requireCounter)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onUserPassedTestsLoaded(command.tests, command.count, page)
            }
        })
    }

    /**
     * Returns the mutable instance itself, not a read-only LiveData view, so any holder can also
     * write the flag.
     */
    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun submitAnswer(testId: Long, questionId: Long, answerId: Long, callback: AnswerCallback?) {
        loading.value = true
        // The three ids are sent together as one answer command, and the result comes from
        // command.answered.
        val command = PutTestAnswerCommand(testId, questionId, answerId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onAnswerSubmitted(command.answered)
            }
        })
    }

    fun setLike(testId: Long, liked: Boolean, callback: LikeCallback?) {
        loading.value = true
        val command = PutLikeForTestCommand(testId, liked)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                // The callback receives command.put, not the liked argument that was sent.
                callback?.onLikeSet(command.put)
            }
        })
    }

    fun repeatTest(testId: Long, callback: RepeatCallback?) {
        loading.value = true
        val command = RepeatTestCommand(testId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                // Reports command.repeated after a successful request.
                callback?.onRepeated(command.repeated)
            }
        })
    }

    /**
     * The repository calls each interface's success method only from onSuccess and its onFailure
     * only from onFailure.
     */
    interface VisibilityCallback {
        fun onVisibilityUpdated(updated: Boolean)
        fun onFailure(error: TaborError)
    }

    interface NewTestsCallback {
        fun onTestsLoaded(items: List<TestData>, count: Int, page: Int)
        fun onFailure(error: TaborError)
    }

    interface PassedTestsCallback {
        fun onPassedTestsLoaded(items: List<TestData>, count: Int, page: Int)
        fun onFailure(error: TaborError)
    }

    interface TestCallback {
        fun onTestLoaded(test: TestData)
        fun onFailure(error: TaborError)
    }

    interface UserPassedTestCallback {
        fun onUserPassedTestLoaded(test: TestData)
        fun onFailure(error: TaborError)
    }

    interface UserPassedTestsCallback {
        fun onUserPassedTestsLoaded(items: List<TestData>, count: Int, page: Int)
        fun onFailure(error: TaborError)
    }

    interface AnswerCallback {
        fun onAnswerSubmitted(answered: Boolean)
        fun onFailure(error: TaborError)
    }

    interface LikeCallback {
        fun onLikeSet(put: Boolean)
        fun onFailure(error: TaborError)
    }

    interface RepeatCallback {
        fun onRepeated(repeated: Boolean)
        fun onFailure(error: TaborError)
    }
}
