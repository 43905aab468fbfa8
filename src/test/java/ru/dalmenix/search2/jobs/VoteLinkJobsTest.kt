package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fenbefen.main.FenbefenMainFragment
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import stubs.api.TaborApiStandIn

/**
 * The sympathy vote link (/fenbefen/vote, TransitionManager.openPolls) opening the voting screen
 * on its swipes tab with another user's card to vote on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoteLinkJobsTest {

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
    fun theVoteLinkOpensTheVotingScreenWithACard() {
        // Olga is registered but never signed in, so she is the other user whose card Ivan, the
        // signed-in user, is expected to be offered.
        AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        AppRunner.signIn(ivan.getString("login"))
        val splash = AppRunner.open(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/fenbefen/vote"), AppRunner.app, SplashActivity::class.java))
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the voting screen") { fragment(screen.supportFragmentManager.fragments) != null }
        AppRunner.waitFor("Olga's card") { shown(screen).any { it.startsWith("Olga, ") } }
        AppRunner.record(screen, "vote-link")
    }

    /** The screen's texts once its Compose views are laid out again (see SympathyJobsTest). */
    private fun shown(activity: Activity): List<String> {
        // Walks the view tree depth first and requests layout on every Compose root it finds;
        // plain views are only descended into.
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        // Gives the requested layouts time to run before the texts are read.
        AppRunner.idle(200)
        return AppRunner.texts(activity)
    }

    /**
     * Depth-first search in which each fragment is checked before its child fragments, and the
     * first match in list order wins. Returns null when no nested manager holds one.
     */
    private fun fragment(fragments: List<Fragment>): FenbefenMainFragment? {
        for (fragment in fragments) {
            if (fragment is FenbefenMainFragment) return fragment
            fragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
}
