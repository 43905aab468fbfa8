package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.hearts.offer.RenleLioFragment
import app.services.ScreenNavigator
import app.transition.TransitionManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn
import stubs.billing.ShadowBillingClientBuilder

/**
 * The heart offer (RenleLio) as the app's navigator opens it, against the stand-in API: the screen
 * shows the heart's price from the price list; an offer the balance doesn't cover is refused with
 * the missing amount and nothing taken, and is bought once the test's own call has set a balance,
 * which closes the screen; an offer to no user (the navigator's openRenleLio names none) is refused
 * with the server's error, not the money dialog, whatever the balance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class HeartsJobsTest {

    /**
     * Assigned anew in every setUp, so each test talks to its own server; using it before setUp
     * throws.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed first, while the server it talks to is still up.
        AppRunner.close()
        api.stop()
    }

    /**
     * Both getters look the service up on every access, so they resolve only after AppRunner has
     * started the app.
     */
    private val navigator get() = ServiceLocator.getService(ScreenNavigator::class.java)
    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)

    @Test
    fun theHeartOfferOpenedByTheNavigatorShowsTheHeartsPrice() {
        val main = AppRunner.openMainScreen(api)
        navigator.openRenleLio(main)
        // The navigator may show the offer in place or start another activity; shown() returns
        // whichever holds it.
        val screen = shown(main)
        AppRunner.waitFor("the heart offer screen") { fragment<RenleLioFragment>(screen) != null }
        AppRunner.waitFor("the heart's price") { cost(screen) == "30" }
        AppRunner.record(screen, "hearts-offer")
        assertTrue("Offer your heart" in AppRunner.texts(screen))
    }

    @Test
    fun anOfferIsRefusedForTheMissingAmountAndBoughtOnceTheBalanceIsSet() {
        val oleg = AppRunner.register(api, "Oleg", "1")
        val vera = AppRunner.register(api, "Vera", "2")
        val veraId = vera.getLong("id")
        MoneyRoutes.setBalance(api, veraId, 10)
        val main = openMainScreenOf(vera)
        // Built by hand so the offer names Oleg under USER_ID_ARG, which the navigator's call does
        // not do.
        transition.openFragment(main, RenleLioFragment().apply { arguments = bundleOf("USER_ID_ARG" to oleg.getLong("id")) })
        val screen = shown(main)
        AppRunner.waitFor("the heart's price") { fragment<RenleLioFragment>(screen) != null && cost(screen) == "30" }
        // Closes the offer's description, which opens by itself the first time, so later dialog
        // checks see only the money dialog.
        dismissDialogs()

        screen.findViewById<View>(R.id.bwOfferHeart).performClick()
        // The heart costs 30 and the balance holds 10: the dialog asks for the 20 missing.
        AppRunner.waitFor("the not-enough-money dialog") {
            val texts = dialogTexts()
            texts.contains(screen.getString(R.string.moneyInfoTitle)) && texts.any { "20" in it }
        }
        // The refusal must leave the server's balance untouched.
        assertEquals(10, MoneyRoutes.balance(api, veraId))
        dismissDialogs()

        // With 50 on the balance, the 30 heart leaves 20, which is the value the next wait looks
        // for.
        MoneyRoutes.setBalance(api, veraId, 50)
        screen.findViewById<View>(R.id.bwOfferHeart).performClick()
        AppRunner.waitFor("the heart bought") { MoneyRoutes.balance(api, veraId) == 20 }
        // Either condition counts, since the offer may close its own activity or just be removed
        // from the main one.
        AppRunner.waitFor("the offer screen closed") { screen.isFinishing || fragment<RenleLioFragment>(screen) == null }
    }

    @Test
    fun anOfferToNoUserIsRefusedWithTheServersErrorAndNothingTaken() {
        val main = AppRunner.openMainScreen(api)
        // The signed-in user's id, known only after openMainScreen has signed someone in.
        val ownId = ServiceLocator.getService(ru.dalmenix.search2.repositories.AuthorizationRepository::class.java).userId
        MoneyRoutes.setBalance(api, ownId, 100)
        navigator.openRenleLio(main)
        val screen = shown(main)
        AppRunner.waitFor("the heart's price") { fragment<RenleLioFragment>(screen) != null && cost(screen) == "30" }
        dismissDialogs()

        screen.findViewById<View>(R.id.bwOfferHeart).performClick()
        AppRunner.waitFor("the server's error") { dialogTexts().any { "User not found" in it } }
        // The server's error must come instead of the money dialog, even though 100 covers the
        // price.
        assertFalse(dialogTexts().contains(screen.getString(R.string.moneyInfoTitle)))
        assertEquals(100, MoneyRoutes.balance(api, ownId))
        assertTrue(fragment<RenleLioFragment>(screen) != null)
    }

    /**
     * Yields null while the fragment or its view is missing, so the waits that call it keep
     * polling instead of failing.
     */
    private fun cost(screen: FragmentActivity): String? =
        fragment<RenleLioFragment>(screen)?.view?.findViewById<TextView>(R.id.costForPaymentText)?.text?.toString()

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
    }

    /** The screen a navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        // Gives the navigator a second to start any activity; both the activity's and the
        // application's shadow are checked, since a start may go through either context.
        AppRunner.idle(1_000)
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    /** Closes the dialogs shown (the offer's description opens by itself the first time), as a tap beside them does. */
    private fun dismissDialogs() {
        AppRunner.idle(500)
        // Only dialogs still showing are dismissed; earlier ones stay in Robolectric's shown list
        // after they close.
        for (dialog in ShadowDialog.getShownDialogs()) if (dialog.isShowing) dialog.dismiss()
        AppRunner.idle(500)
    }

    /**
     * Walks every showing dialog's window depth-first, taking text from non-blank TextViews and
     * from each unmerged Compose semantics node. A Compose text is therefore read once from its
     * own node and not again from a merged parent.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        for (dialog: Dialog in ShadowDialog.getShownDialogs()) if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    /**
     * Checks the newest fragments first and descends into child fragment managers, so a nested
     * offer is found too. It returns the first match, or null when none exists.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
