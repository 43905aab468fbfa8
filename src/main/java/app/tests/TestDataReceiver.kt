package app.tests

import ru.dalmenix.search2.data.tests.TestData

/**
 * The fragment which must be notified about the test data acquisition
 */
interface TestDataReceiver {
    /**
     * Called by TestsFragment with the updated test after a test is passed.
     */
    fun applyTestData(test: TestData)
}
