/*
 * Opens the services fragment on a signed-in main screen and checks that it shows the balance set
 * for the account on the test API. The test then clicks the Compose control under the service page
 * title and expects the quick sympathy purchase activity to start. clickComposeText collects every
 * Compose root in the window, finds a node by exact text among their unmerged semantics nodes, and
 * clicks the first node with a click action whose bounds contain that text's centre.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.transition.TransitionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.services.ServiceFastFenbefenActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import services.main.ServicesMainFragment
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The services screen (services.main.ServicesMainFragment; nothing in the app opens it, so the
 * test opens it through the navigator after the app's start): the balance the stand-in keeps on
 * its balance plate, and its quick sympathy card opening that service's purchase screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServicesScreenJobsTest {

    /**
     * Started in setUp and stopped in tearDown, after the app is closed.
     */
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

    /** Clicks the Compose control that shows [text]. */
    private fun clickComposeText(activity: Activity, text: String) {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            // Every Compose host view in the tree is collected, including hosts nested inside
            // other views.
            if (view is ViewRootForTest) roots.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // With merging off, each node stays separate, so a text inside a clickable card can be
        // found as a node of its own.
        val nodes = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        // Exact match against any of the node's text values; first throws if no node shows the
        // text.
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The click target is found by position: the first node with a click action whose root
        // bounds contain the label's centre, which may be the label itself or an enclosing card.
        // Bounds are per root, so with several roots a node of another root can also match.
        val node = nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theServicesScreenShowsTheBalanceAndOpensAService() {
        // The balance is set before the sign-in, which stores the own profile the plate follows.
        val account = AppRunner.register(api)
        // The balance is put on the server before sign-in, as the comment above explains.
        MoneyRoutes.setBalance(api, account.getLong("id"), 35)
        AppRunner.signIn(account.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        ServiceLocator.getService(TransitionManager::class.java).openFragment(main, ServicesMainFragment())
        AppRunner.idle(500)
        // If opening the fragment started an activity, the screen is that activity; otherwise the
        // fragment is in main.
        val activity = shadowOf(main).peekNextStartedActivity()?.let { AppRunner.openStarted(main) } ?: main
        // "35" is the balance set above, as a text on the balance plate.
        AppRunner.waitFor("the balance") { AppRunner.texts(activity).contains("35") }
        AppRunner.record(activity, "services")
        clickComposeText(activity, activity.getString(ru.dalmenix.search.R.string.servicePageTitle))
        AppRunner.idle(500)
        // nextStartedActivity takes the intent the click started; its component class must be the
        // quick sympathy purchase activity.
        assertEquals(ServiceFastFenbefenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
