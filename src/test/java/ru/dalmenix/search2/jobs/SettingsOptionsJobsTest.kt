/*
 * A Robolectric test feeds a settings e-mail link to the splash activity as view-intent data and
 * follows it to the activity the splash starts. It checks the e-mail field's hint and the save
 * button's label, then enters an address, presses save, waits for the code step, and expects the
 * API to have mailed a code to that address. Before each test a local API server starts on port
 * 8080; after it the app runner closes and then the server stops. The test registers and signs in
 * first, so the link opens in a signed-in session.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.transition.ScreenFragment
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
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * The settings' e-mail link (/settings/user_email) handed to the app as the system does (the entry
 * screen's intent data), against the stand-in API: TransitionManager.openSettingsOptions opens
 * its screen, the e-mail tab, whose first step mails a code to the address entered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsOptionsJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server stops, the reverse of the order in setUp.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theEmailSettingsLinkOpensTheEmailTab() {
        // Registers a fresh account on the server and signs in with the login it returns.
        AppRunner.signIn(AppRunner.register(api).getString("login"))
        // The intent names SplashActivity explicitly and carries the link as its data.
        val splash = AppRunner.open(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/settings/user_email"), AppRunner.app, SplashActivity::class.java))
        // The splash hands off to another activity, and the test continues on that one.
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        // The safe call covers the time before the tab is inflated, when findViewById returns
        // null.
        AppRunner.waitFor("the e-mail tab") { screen.findViewById<View>(R.id.emailView)?.isShown == true }
        assertTrue(search(screen.supportFragmentManager.fragments) != null)
        // Idles first so the recorded snapshot shows the settled layout.
        AppRunner.idle()
        AppRunner.record(screen, "settings_options")
        assertEquals(screen.getString(R.string.common_email_input_hint), screen.findViewById<TextInputWidget>(R.id.emailView).editText.hint.toString())
        assertEquals(screen.getString(R.string.save), screen.findViewById<TextView>(R.id.saveButton).text.toString())
        screen.findViewById<TextInputWidget>(R.id.emailView).setText("vera.options@example.com")
        screen.findViewById<View>(R.id.saveButton).performClick()
        AppRunner.waitFor("the code step") { screen.findViewById<View>(R.id.codeView)?.isShown == true }
        // A non-null result means the server received the address the form sent.
        assertTrue(AuthRoutes.codeMailedTo("vera.options@example.com") != null)
    }

    /**
     * Searches depth first, checking each fragment before its children, and returns the first
     * ScreenFragment in list order. It returns null when no fragment matches, including for an
     * empty list.
     */
    private fun search(fragments: List<Fragment>): ScreenFragment? {
        for (fragment in fragments) {
            if (fragment is ScreenFragment) return fragment
            search(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
}
