package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.messages.TestRepository
import app.services.ScreenNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.MessageDialog
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A user's passed tests as the app's navigator opens them, against the stand-in API: a test she
 * answered to the end is listed under the count of her passed tests and opens its result page
 * with the result her answers gave; with none passed the list shows its empty hint; the result page
 * of a test she hasn't passed shows the server's error and no result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassedTestsJobsTest {

    private lateinit var api: TaborApiStandIn

    private val navigator get() = ServiceLocator.getService(ScreenNavigator::class.java)

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aPassedTestIsListedInHerTestsAndOpensItsResult() {
        val main = AppRunner.openMainScreen(api)
        // "In the mountains" and "I don't pack" score the most points: the test's top result.
        answer(1, 11, 113)
        answer(1, 12, 123)
        navigator.openUserTests(main, ownId())
        val tests = shown(main)
        AppRunner.waitFor("the passed test listed") { "What traveller are you?" in AppRunner.texts(tests) }
        assertTrue(tests.getString(R.string.tests_count, 1) in AppRunner.texts(tests))
        assertEquals(View.GONE, tests.findViewById<View>(R.id.vgEmptyState).visibility)

        click(tests, "What traveller are you?")
        val result = shown(tests)
        AppRunner.waitFor("the test's result") { "An adventurer" in AppRunner.texts(result) }
        assertTrue("What traveller are you?" in AppRunner.texts(result))
        AppRunner.record(result, "passed-tests-result")
        assertTrue("Take the test" in AppRunner.texts(result))
    }

    @Test
    fun withNoTestPassedHerListShowsTheEmptyHint() {
        val main = AppRunner.openMainScreen(api)
        navigator.openUserTests(main, ownId())
        val tests = shown(main)
        AppRunner.waitFor("the empty hint") { tests.findViewById<View>(R.id.vgEmptyState).visibility == View.VISIBLE }
        assertTrue(tests.getString(R.string.tests_count, 0) in AppRunner.texts(tests))
    }

    @Test
    fun theResultOfATestSheHasNotPassedIsRefusedWithTheServersError() {
        val main = AppRunner.openMainScreen(api)
        answer(1, 11, 111)
        navigator.openTestResult(main, ownId(), 1)
        val result = shown(main)
        // The server answers 404, which the client reports by its status text.
        AppRunner.waitFor("the server's error") {
            all(result.supportFragmentManager.fragments).filterIsInstance<MessageDialog>()
                .any { it.requireArguments().getString("ARG_TEXT") == "Not Found" }
        }
        assertEquals("", result.findViewById<TextView>(R.id.tvResultsText).text.toString())
    }

    private fun ownId(): Long = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** Answers the test's current question through the app's tests repository, as the question page does. */
    private fun answer(testId: Long, questionId: Long, answerId: Long) {
        var taken: Boolean? = null
        ServiceLocator.getService(TestRepository::class.java).submitAnswer(testId, questionId, answerId, object : TestRepository.AnswerCallback {
            override fun onAnswerSubmitted(answered: Boolean) { taken = answered }
            override fun onFailure(error: TaborError) { taken = false }
        })
        AppRunner.waitFor("the answer taken") { taken != null }
        assertEquals(true, taken)
    }

    /** The screen a navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        AppRunner.idle(1_000)
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    /** Clicks the shown view that has [text], as a finger would. */
    private fun click(activity: FragmentActivity, text: String) {
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) {
                var target: View = view
                while (!target.isClickable && target.parent is View) target = target.parent as View
                return target
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        find(activity.window.decorView)!!.performClick()
        AppRunner.idle()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
