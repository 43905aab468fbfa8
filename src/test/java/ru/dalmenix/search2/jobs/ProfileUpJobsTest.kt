package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.SubscriptionPlansFragment
import app.search.paging.SearchFragment
import app.transition.TransitionManager
import java.time.LocalDate
import java.time.Period
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.CheckBoxWidget
import stubs.api.MoneyRoutes
import stubs.api.ProfileUpRoutes
import stubs.api.TaborApiStandIn

/**
 * Raising the own profile in search (the profile-up service) against the stand-in API: search's
 * rate line, shown to a profile placed below the first twenty of its city, opens the purchase
 * screen with the own profile's card and the price of the raise with the star mark; a raise the
 * balance covers is taken from it, the stand-in holds the profile raised and starred, the app
 * thanks and closes the screen, and search back on screen no longer offers it (nor opens the
 * screen again); a short balance opens the not-enough-money dialog and takes nothing; without the
 * star the plain raise is shown and bought at its own price; where the top subscriptions are
 * offered and none is active, the entry opens their plans instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileUpJobsTest {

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

    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    @Test
    fun searchsRateLineOpensThePurchaseScreenWithTheOwnCardAndThePrice() {
        // Twenty women of Moscow registered before Vera: she is the twenty-first in its search.
        repeat(20) { AppRunner.register(api, "Anna$it", "2") }
        val main = AppRunner.openMainScreen(api, "Vera", "2")
        val search = openFromMenu(main, R.string.common_action_search)
        assertTrue(fragment<SearchFragment>(search) != null)

        AppRunner.waitFor("the rate line") { search.findViewById<View>(R.id.profile_up_btn)?.isShown == true }
        assertTrue("Raise profile" in AppRunner.texts(search))
        search.findViewById<View>(R.id.profile_up_btn).performClick()
        val screen = shown(search)
        assertTrue(screen is ServiceProfileUpMainActivity2)
        // The star mark is offered with the raise: 70, 30 more than the plain raise.
        AppRunner.waitFor("the price") { cost(screen) == "70" }
        assertEquals("+30", screen.findViewById<TextView>(R.id.star_cost_text).text.toString())
        val age = Period.between(LocalDate.of(1995, 5, 17), LocalDate.now()).years
        AppRunner.waitFor("the own profile's card") {
            AppRunner.texts(screen).containsAll(listOf("Vera", ", $age", "Москва"))
        }
        AppRunner.record(screen, "profile-up")
        assertTrue(AppRunner.texts(screen).any { it.startsWith("Your place in the search in Москва: ") })
    }

    @Test
    fun aRaiseTheBalanceCoversIsTakenAndSearchNoLongerOffersIt() {
        repeat(20) { AppRunner.register(api, "Anna$it", "2") }
        val main = AppRunner.openMainScreen(api, "Vera", "2")
        val id = ownId
        MoneyRoutes.setBalance(api, id, 100)
        val search = openFromMenu(main, R.string.common_action_search)
        AppRunner.waitFor("the rate line") { search.findViewById<View>(R.id.profile_up_btn)?.isShown == true }
        search.findViewById<View>(R.id.profile_up_btn).performClick()
        val screen = shown(search)
        AppRunner.waitFor("the price") { cost(screen) == "70" }
        dismissDialogs()

        buy(screen)
        AppRunner.waitFor("the raise bought") { MoneyRoutes.balance(api, id) == 30 }
        assertTrue(ProfileUpRoutes.raised(api, id))
        assertTrue(ProfileUpRoutes.marked(api, id))
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        assertEquals(screen.getString(R.string.profile_up_service_bought), ShadowToast.getTextOfLatestToast())

        // Search comes back on screen: the raised profile is first, so the line is gone, and the
        // purchase screen is not opened again.
        returnTo(search)
        assertNull(shadowOf(search).peekNextStartedActivity())
        AppRunner.waitFor("the rate line gone") { search.findViewById<View>(R.id.profile_up_btn)?.isShown == false }
    }

    @Test
    fun aRaiseTheBalanceDoesNotCoverOpensTheNotEnoughMoneyDialog() {
        val main = AppRunner.openMainScreen(api)
        val id = ownId
        MoneyRoutes.setBalance(api, id, 50)
        transition.openProfileUp(main)
        val screen = shown(main)
        assertTrue(screen is ServiceProfileUpMainActivity2)
        // The raise with the star costs 70 and the balance holds 50: 20 are missing.
        AppRunner.waitFor("the missing amount") {
            cost(screen) == "70" && screen.findViewById<View>(R.id.not_enough_layout).isShown &&
                screen.findViewById<TextView>(R.id.service_not_enough_text).text.toString() == "20"
        }
        dismissDialogs()

        buy(screen)
        AppRunner.waitFor("the not-enough-money dialog") { fragment<MoneyInfoDialog>(screen) != null }
        AppRunner.idle(1_000)
        assertEquals(50, MoneyRoutes.balance(api, id))
        assertFalse(ProfileUpRoutes.raised(api, id))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun withoutTheStarThePlainRaiseIsShownAndBoughtAtItsPrice() {
        val main = AppRunner.openMainScreen(api)
        val id = ownId
        MoneyRoutes.setBalance(api, id, 40)
        transition.openProfileUp(main)
        val screen = shown(main)
        AppRunner.waitFor("the price") { cost(screen) == "70" }
        dismissDialogs()

        val star = screen.findViewById<CheckBoxWidget>(R.id.profile_up_star_combo_box)
        clickCompose(star)
        assertFalse(star.isChecked())
        AppRunner.waitFor("the plain raise's price") { cost(screen) == "40" }
        assertFalse(screen.findViewById<View>(R.id.not_enough_layout).isShown)

        buy(screen)
        AppRunner.waitFor("the raise bought") { MoneyRoutes.balance(api, id) == 0 }
        assertTrue(ProfileUpRoutes.raised(api, id))
        assertFalse(ProfileUpRoutes.marked(api, id))
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
    }

    @Test
    fun whereTheTopSubscriptionsAreOfferedAndNoneIsActiveTheEntryOpensTheirPlans() {
        val vera = AppRunner.register(api, "Vera", "2")
        ProfileUpRoutes.offerTopSubscriptions(api, vera.getLong("id"))
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())

        transition.openProfileUp(main)
        AppRunner.waitFor("the plans") { fragment<SubscriptionPlansFragment>(main) != null }
        assertTrue(fragment<SubscriptionPlansFragment>(main)!!.requireArguments().getBoolean("ARG_TOP"))
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    private fun cost(screen: Activity): String? = screen.findViewById<TextView>(R.id.service_cost_text)?.text?.toString()

    /** Taps the buy button, which is usable while the connection is up. */
    private fun buy(screen: Activity) {
        val button = screen.findViewById<View>(R.id.pay_button)
        assertTrue(button.isEnabled)
        button.performClick()
    }

    /** Brings [activity] back on screen as the system does once the screen opened over it closes: paused, then resumed. */
    private fun returnTo(activity: Activity) {
        val controller = AppRunner.opened.first { it.get() === activity }
        controller.pause().resume()
        AppRunner.idle(1_000)
    }

    /** The screen a click or navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        AppRunner.idle(1_000)
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    /** Closes the dialogs shown, as a tap beside them does. */
    private fun dismissDialogs() {
        AppRunner.idle(500)
        for (dialog in ShadowDialog.getShownDialogs()) if (dialog.isShowing) dialog.dismiss()
        AppRunner.idle(500)
    }

    /** Clicks the main menu's item, as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
        // The menu is the main screen's drawer: the toolbar's menu button slides it in.
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        var node: SemanticsNode? = null
        AppRunner.waitFor("\"$text\" in the menu") {
            node = nodes(main.window.decorView).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        return shown(main)
    }

    /** Clicks the first clickable node of a Compose view, as a finger on it does. */
    private fun clickCompose(view: View) {
        val node = nodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    private fun views(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(views(view.getChildAt(i)))
        return found
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        for (root in views(view)) if (root is ViewRootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return found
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
