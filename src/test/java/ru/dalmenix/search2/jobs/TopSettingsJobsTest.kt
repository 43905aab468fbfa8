package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.top.CloudsTopSubscribeRenewSettingsFragment
import ru.dalmenix.search2.activities.top.CloudsTopSubscribeSettingsFragment
import ru.dalmenix.search2.widgets.SwitcherWidget
import stubs.api.ProfileUpRoutes
import stubs.api.TaborApiStandIn

/**
 * The top-of-search subscription's settings (activities.top.CloudsTopSubscribeSettingsFragment):
 * for an account whose top subscription is active (paid only by the test's own call), the
 * profile-up link opens them with the plan's raises
 * and period, the renewal on and the own profile's card; its renew page's switch, once its warning is agreed to, turns the
 * renewal off on the server and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopSettingsJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    @Test
    fun theProfileUpLinkOpensTheActiveTopSubscriptionWhoseRenewalIsTurnedOff() {
        val vera = AppRunner.register(api, "Vera", "2")
        val id = vera.getLong("id")
        ProfileUpRoutes.grantTop(api, id, "top7x7")
        AppRunner.signIn(vera.getString("login"))
        val splash = AppRunner.open(
            SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/modal_services/goup"), AppRunner.app, SplashActivity::class.java)
        )
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the top subscription's settings") { fragment<CloudsTopSubscribeSettingsFragment>(screen) != null }
        // Seven raises a week, the renewal on, the own profile's card.
        AppRunner.waitFor("the plan, its renewal and the card") {
            AppRunner.texts(screen).containsAll(listOf("7 times for 1 week", "On", "Vera"))
        }
        // The place in search replaces the first "0" once the server names it.
        AppRunner.waitFor("the place in search") { AppRunner.texts(screen).any { it.startsWith("Place 1 in") } }
        AppRunner.record(screen, "top-subscription-settings")

        screen.findViewById<View>(R.id.renewButton).performClick()
        AppRunner.waitFor("the renew page") { fragment<CloudsTopSubscribeRenewSettingsFragment>(screen)?.isResumed == true }
        val switch = screen.findViewById<SwitcherWidget>(R.id.autoUpdateView)
        AppRunner.waitFor("the renewal switch on") { switch.isShown && switch.isChecked }
        assertTrue("Auto-renewal" in AppRunner.texts(screen))
        switch.performClick()
        AppRunner.waitFor("the warning") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        AppRunner.waitFor("the renewal off on the server") { ProfileUpRoutes.topRenews(api, id) == false }
        AppRunner.waitFor("the page saying so") { AppRunner.texts(screen).contains("Off") && !switch.isChecked }
        assertEquals(false, ProfileUpRoutes.topRenews(api, id))
        AppRunner.record(screen, "top-subscription-renew-off")
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
