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
import app.services.ScreenNavigator
import app.transition.TransitionManager
import guests.MoreGuestsFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import ru.dalmenix.search2.activities.services.ServiceFastFenbefenActivity
import ru.dalmenix.search2.activities.services.ServiceWriteMeActivity
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TaborFixedSeekBar
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn
import stubs.billing.ShadowBillingClientBuilder

/**
 * The guests' paid services "write me" and fast sympathy against the stand-in API: the guests'
 * children and rooms cards open their screens with the price of the bar's first package (a unit
 * price from the price list times its count); a purchase the balance doesn't cover is refused with
 * the money dialog and nothing taken; a paid one (the balance set by the test's own call) takes the
 * package picked on the bar, closes the screen, and the screen opened again reads the service back
 * as running with the age group bought; the sympathy link's openForceInfo opens fast sympathy.
 * The guests lists show the card of another account whose profile of the day runs: above the third
 * guest, and in an empty list with its promo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class GuestServicesJobsTest {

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

    private val navigator get() = ServiceLocator.getService(ScreenNavigator::class.java)
    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)

    @Test
    fun theGuestsServiceCardsOpenWriteMeAndFastSympathyWithTheirPrices() {
        val vera = AppRunner.register(api, "Vera", "2")
        // Ivan opens Vera's profile from his phone: he is her guest.
        val ivan = AppRunner.register(api, "Ivan", "1")
        get(ivan, "/users?id=${vera.getLong("id")}")
        // Olga's profile of the day runs (paid from the balance the test gives her), and two more guests come.
        val olga = AppRunner.register(api, "Olga", "2")
        MoneyRoutes.setBalance(api, olga.getLong("id"), 10)
        get(olga, "/services/days", JSONObject().put("total_show_remain", 1000).put("show_country_id", 1).put("greeting", "Hello"))
        for (name in listOf("Petr", "Oleg")) get(AppRunner.register(api, name, "1"), "/users?id=${vera.getLong("id")}")
        val main = openMainScreenOf(vera)
        val guests = openFromMenu(main, R.string.nav_guests)
        // Her promo card stands above the third guest, and in the empty list of invitations.
        AppRunner.waitFor("the promo card") {
            val texts = AppRunner.texts(guests)
            val promo = texts.indexOfFirst { it.startsWith("Olga") }
            promo > texts.indexOfFirst { it.startsWith("Petr") } && promo < texts.indexOfFirst { it.startsWith("Ivan") }
        }
        AppRunner.record(guests, "guests-promo")
        clickTab(guests, R.string.my_invites)
        AppRunner.waitFor("the empty list's promo") { guests.getString(R.string.guestsEmptyPromoTitle) in AppRunner.texts(guests) }
        AppRunner.record(guests, "guests-empty-promo")
        clickTab(guests, R.string.watchers)
        assertTrue(fragment<MoreGuestsFragment>(guests) != null)

        clickComposeText(guests, guests.getString(R.string.lbl_children))
        val writeMe = shown(guests)
        assertTrue(writeMe is ServiceWriteMeActivity)
        // Three messages at 10 each.
        AppRunner.waitFor("the write-me price") { cost(writeMe) == "30" }
        AppRunner.waitFor("the buy label") { payLabel(writeMe) == writeMe.getString(R.string.service_write_me_buy_button) }
        AppRunner.record(writeMe, "guests-write-me")
        assertTrue(AppRunner.texts(writeMe).containsAll(listOf("Refill", "Age", "Country")))

        clickComposeText(guests, guests.getString(R.string.lbl_rooms))
        val fastSympathy = shown(guests)
        assertTrue(fastSympathy is ServiceFastFenbefenActivity)
        // Ten likes at 5 each.
        AppRunner.waitFor("the fast-sympathy price") { cost(fastSympathy) == "50" }
        AppRunner.waitFor("the buy label") {
            payLabel(fastSympathy) == fastSympathy.getString(R.string.service_fast_fenbefen_buy_button)
        }
        AppRunner.record(fastSympathy, "guests-fast-sympathy")
        assertTrue(AppRunner.texts(fastSympathy).containsAll(listOf("Refill", "Age", "Country")))
    }

    @Test
    fun aWriteMePurchaseTheBalanceDoesNotCoverIsRefusedWithNothingTaken() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        MoneyRoutes.setBalance(api, ownId, 20)
        navigator.openWriteMe(main)
        val screen = shown(main)
        AppRunner.waitFor("the balance read") { screen.findViewById<TextView>(R.id.your_balance_text).text.toString() == "20" }
        // The package of 30 lacks 10.
        AppRunner.waitFor("the missing amount") {
            cost(screen) == "30" && screen.findViewById<View>(R.id.not_enough_layout).visibility == View.VISIBLE &&
                screen.findViewById<TextView>(R.id.service_not_enough_text).text.toString() == "10"
        }
        dismissDialogs()

        screen.findViewById<View>(R.id.pay_button).performClick()
        AppRunner.waitFor("the not-enough-money dialog") { fragment<MoneyInfoDialog>(screen) != null }
        AppRunner.idle(1_000)
        assertEquals(20, MoneyRoutes.balance(api, ownId))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aPaidWriteMePackageIsTakenFromTheBalanceAndReadBackAsRunning() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        MoneyRoutes.setBalance(api, ownId, 250)
        navigator.openWriteMe(main)
        val screen = shown(main)
        AppRunner.waitFor("the write-me price") { cost(screen) == "30" }
        dismissDialogs()

        // The third package on the bar is 10 messages, 100; the fourth age group is 30 to 35.
        screen.findViewById<TaborFixedSeekBar>(R.id.seek_bar).setPosition(2)
        assertEquals("100", cost(screen))
        screen.findViewById<SelectWidget>(R.id.age_group_select).selectedId = 3
        screen.findViewById<View>(R.id.pay_button).performClick()
        AppRunner.waitFor("the package bought") { MoneyRoutes.balance(api, ownId) == 150 }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }

        navigator.openWriteMe(main)
        val again = shown(main)
        AppRunner.waitFor("the running service") { payLabel(again) == again.getString(R.string.service_write_me_extend_button) }
        assertEquals(3, again.findViewById<SelectWidget>(R.id.age_group_select).selectedId)
    }

    @Test
    fun theSympathyLinksCallOpensFastSympathyWhichIsBoughtAndReadBackAsRunning() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        MoneyRoutes.setBalance(api, ownId, 80)
        transition.openForceInfo(main)
        val screen = shown(main)
        assertTrue(screen is ServiceFastFenbefenActivity)
        AppRunner.waitFor("the fast-sympathy price") { cost(screen) == "50" }
        dismissDialogs()

        screen.findViewById<View>(R.id.pay_button).performClick()
        AppRunner.waitFor("the likes bought") { MoneyRoutes.balance(api, ownId) == 30 }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }

        navigator.openFastFenbefen(main)
        val again = shown(main)
        AppRunner.waitFor("the running service") { payLabel(again) == again.getString(R.string.service_fast_fenbefen_extend_button) }
    }

    private fun cost(screen: Activity): String? = screen.findViewById<TextView>(R.id.service_cost_text)?.text?.toString()

    private fun payLabel(screen: Activity): String? = screen.findViewById<TextView>(R.id.pay_button)?.text?.toString()

    private fun ownId(): Long =
        ServiceLocator.getService(ru.dalmenix.search2.repositories.AuthorizationRepository::class.java).userId

    /** A call of [user]'s own phone to the API: signs in, then gets [path] (or posts [body] to it). */
    private fun get(user: JSONObject, path: String, body: JSONObject? = null): JSONObject {
        val http = OkHttpClient()
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val signIn = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", credentials).toString().toRequestBody("application/json".toMediaType())).build()
        val token = http.newCall(signIn).execute().use { JSONObject(it.body!!.string()) }.getString("token")
        val request = Request.Builder().url(api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token")
            .apply { if (body != null) post(body.toString().toRequestBody("application/json".toMediaType())) }.build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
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

    /** Closes the dialogs shown (the service's description opens by itself), as a tap beside them does. */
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

    /** Clicks the tab whose label starts with [label] (a count may follow it), as a finger would. */
    private fun clickTab(screen: FragmentActivity, label: Int) {
        val text = screen.getString(label)
        var tab: View = views(screen.window.decorView).firstOrNull { it is TextView && it.text.startsWith(text) }
            ?: throw AssertionError("no tab \"$text\" on ${AppRunner.texts(screen)}")
        while (!tab.isClickable && tab.parent is View) tab = tab.parent as View
        tab.performClick()
        AppRunner.idle(1_000)
    }

    /** Clicks as a finger on the label [text] does: the clickable node that holds it (a card). */
    private fun clickComposeText(screen: FragmentActivity, text: String) {
        var node: SemanticsNode? = null
        AppRunner.waitFor("\"$text\" on the screen") {
            node = nodes(screen.window.decorView).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            }
            node != null
        }
        while (node != null && node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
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
