package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.messages.TestRepository
import app.pager.PagerFragmentList
import app.services.ScreenNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The tests catalog as the navigator's openTests opens it (app.tests.TestsFragment), against the
 * stand-in API: its available page lists the tests not passed yet, its passed page (reached by its
 * tab) the tests answered to the end, and not the other way round.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TestsCatalogJobsTest {

    private lateinit var api: TaborApiStandIn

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
    fun theCatalogListsAvailableTestsAndThePassedOnesOnTheirTab() {
        val main = AppRunner.openMainScreen(api)
        answer(1, 11, 111)
        answer(1, 12, 121)
        ServiceLocator.getService(ScreenNavigator::class.java).openTests(main)
        val catalog = shown(main)
        val pager = catalog.findViewById<ViewPager>(R.id.viewPager)
        AppRunner.waitFor("the available test listed") { "Are you an early bird?" in page(pager) }
        assertFalse("What traveller are you?" in page(pager))

        click(catalog, catalog.getString(R.string.tests_tab_passed))
        assertEquals(1, pager.currentItem)
        AppRunner.waitFor("the passed test listed") { "What traveller are you?" in page(pager) }
        assertFalse("Are you an early bird?" in page(pager))
        AppRunner.record(catalog, "tests-catalog-passed")
    }

    /** The texts of the pager's current page. */
    private fun page(pager: ViewPager): List<String> {
        val host = pager.adapter as PagerFragmentList.PagerFragmentAdapter
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        host.getFragment(pager.currentItem)?.view?.let(::collect)
        return texts
    }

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
}
