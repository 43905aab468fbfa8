package ru.dalmenix.search2.jobs

import android.Manifest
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
import androidx.viewpager.widget.ViewPager
import app.profile.daybycity.DayByCityConfigurationFragment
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import profile.dayinfo.VelsaVikInfoFragment
import profiletabs.LocationTabsFragment
import promotion.PromotionFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.dialogs.MoneyInfoDialog
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn
import stubs.billing.ShadowBillingClientBuilder

/**
 * The profile of the day's location tabs (LocationTabsFragment) against the stand-in API: the
 * guests' country card opens them on the country page, which loads the country service and offers
 * its configuration; the city page (TransitionManager.openVelsaVikCity) loads the city service and
 * offers its configuration with the own city and the price of the first variant, and a purchase the
 * balance doesn't cover shows the money dialog and takes nothing; a paid one (the balance set by
 * the test's own call) is bought, its information page reads the saved cities and shows back, and
 * the tabs opened again without a tab open on the running city service; the information page
 * pauses a running service. The guests list's footer opens the tabs on the city page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class LocationTabsJobsTest {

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
    fun theGuestsCountryCardOpensTheTabsOnTheCountryPage() {
        val vera = AppRunner.register(api, "Vera", "2")
        // Ivan opens Vera's profile from his phone: he is her guest.
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(ivan, "/users?id=${vera.getLong("id")}", null)
        val main = openMainScreenOf(vera)
        val guests = openFromMenu(main, R.string.nav_guests)
        clickTab(guests, R.string.watchers)
        assertTrue(fragment<MoreGuestsFragment>(guests) != null)
        clickComposeText(guests, guests.getString(R.string.lbl_infants))
        val screen = shown(guests)
        AppRunner.waitFor("the location tabs") { fragment<LocationTabsFragment>(screen) != null }
        assertEquals(0, pager(screen).currentItem)
        // No service is bought yet: the country page offers its configuration.
        AppRunner.waitFor("the country configuration") { fragment<PromotionFragment>(screen)?.view != null }
        AppRunner.record(screen, "location-tabs-country")
        assertTrue(AppRunner.texts(screen).containsAll(listOf("Refill", "Turn on", "Country", "Views a day")))
    }

    @Test
    fun theGuestsListFooterOpensTheTabsOnTheCityPage() {
        val main = AppRunner.openMainScreen(api)
        // The empty guests list animates without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        try {
            val guests = openFromMenu(main, R.string.nav_guests)
            clickComposeText(guests, guests.getString(R.string.guestsFooterText))
            val screen = shown(guests)
            AppRunner.waitFor("the location tabs") { fragment<LocationTabsFragment>(screen) != null }
            assertEquals(1, pager(screen).currentItem)
            AppRunner.waitFor("the city configuration") { fragment<DayByCityConfigurationFragment>(screen)?.view != null }
            AppRunner.record(screen, "location-tabs-guests-footer")
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun theCityPageOffersTheOwnCityAndAPurchaseTheBalanceDoesNotCoverTakesNothing() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        val screen = openCityTab(main)
        AppRunner.waitFor("the own city") { ownCity() in AppRunner.texts(screen) }
        val configuration = fragment<DayByCityConfigurationFragment>(screen)!!.requireView()
        // 2000 shows at 15 a thousand.
        AppRunner.waitFor("the cost") { configuration.findViewById<TextView>(R.id.costForPaymentText).text.toString() == "30" }
        AppRunner.record(screen, "location-tabs-city")
        // The chosen city reads on one line, and the slider is as wide as its column.
        assertEquals(1, configuration.findViewById<TextView>(R.id.itemText).lineCount)
        assertEquals(configuration.width, configuration.findViewById<View>(R.id.showingVariantsSlider).width)
        assertTrue(AppRunner.texts(screen).containsAll(listOf("Balance", "Refill", "Cost", "Not enough coins", "Turn on", "Age", "Views a day")))
        assertEquals("Greeting", configuration.findViewById<TextInputWidget>(R.id.greetingTextView).editText.hint.toString())

        configuration.findViewById<View>(R.id.buyServiceButton).performClick()
        AppRunner.waitFor("the not-enough-money dialog") { fragment<MoneyInfoDialog>(screen) != null }
        AppRunner.idle(1_000)
        assertEquals(0, MoneyRoutes.balance(api, ownId))
        assertTrue(fragment<VelsaVikInfoFragment>(screen) == null)
    }

    @Test
    fun aPaidPurchaseIsSavedAndReadBackWhenTheTabsOpenAgain() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        MoneyRoutes.setBalance(api, ownId, 50)
        val screen = openCityTab(main)
        AppRunner.waitFor("the own city") { ownCity() in AppRunner.texts(screen) }
        fragment<DayByCityConfigurationFragment>(screen)!!.requireView().findViewById<View>(R.id.buyServiceButton).performClick()
        AppRunner.waitFor("the service bought") { MoneyRoutes.balance(api, ownId) == 20 }
        AppRunner.waitFor("the information page") { fragment<VelsaVikInfoFragment>(screen)?.view != null }
        val information = fragment<VelsaVikInfoFragment>(screen)!!.requireView()
        AppRunner.waitFor("the shows left") { information.findViewById<TextView>(R.id.remainingImpressionsText).text.toString() == "2000" }
        assertEquals(ownCity(), information.findViewById<TextView>(R.id.geoTargetText).text.toString())

        // Opened again with no tab named, the tabs turn to the running city service's page.
        val first = fragment<LocationTabsFragment>(screen)
        navigator.openLocationTabs(main)
        val again = shown(main)
        AppRunner.waitFor("the city page chosen") {
            all(again.supportFragmentManager.fragments).any {
                it is LocationTabsFragment && it !== first && (it.view as? ViewPager)?.currentItem == 1
            }
        }
    }

    @Test
    fun theInformationPagePausesARunningService() {
        val main = AppRunner.openMainScreen(api)
        MoneyRoutes.setBalance(api, ownId(), 50)
        val screen = openCityTab(main)
        AppRunner.waitFor("the own city") { ownCity() in AppRunner.texts(screen) }
        fragment<DayByCityConfigurationFragment>(screen)!!.requireView().findViewById<View>(R.id.buyServiceButton).performClick()
        AppRunner.waitFor("the information page") { fragment<VelsaVikInfoFragment>(screen)?.view != null }
        val information = fragment<VelsaVikInfoFragment>(screen)!!.requireView()
        val status = information.findViewById<TextView>(R.id.informationEnabledText)
        AppRunner.waitFor("the service running") { status.text.toString() == screen.getString(R.string.profile_day_status_enabled) }
        assertEquals("Extend", information.findViewById<TextView>(R.id.prolongButton).text.toString())

        information.findViewById<View>(R.id.enabledToggleButton).performClick()
        AppRunner.waitFor("the service paused") { status.text.toString() == screen.getString(R.string.profile_day_status_disabled) }
        assertEquals(
            screen.getString(R.string.profile_day_button_disabled),
            information.findViewById<TextView>(R.id.enabledToggleButton).text.toString()
        )
    }

    @Test
    fun aPaidCountryPurchaseShowsItsSummaryOnTheCountryPage() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ownId()
        MoneyRoutes.setBalance(api, ownId, 1_000)
        transition.openVelsaVikCountry(main)
        val screen = shown(main)
        AppRunner.waitFor("the country configuration") { fragment<PromotionFragment>(screen)?.view != null }
        AppRunner.idle(1_000)
        fragment<PromotionFragment>(screen)!!.requireView().findViewById<View>(R.id.buyServiceButton).performClick()
        AppRunner.waitFor("the service bought") { MoneyRoutes.balance(api, ownId) < 1_000 }
        AppRunner.waitFor("the country summary") { fragment<app.summary.SummaryFragment>(screen)?.view != null }
    }

    /** Opens the tabs on the city page as the app's transition does, and waits for its configuration. */
    private fun openCityTab(main: FragmentActivity): FragmentActivity {
        transition.openVelsaVikCity(main)
        val screen = shown(main)
        AppRunner.waitFor("the location tabs") { fragment<LocationTabsFragment>(screen) != null }
        assertEquals(1, pager(screen).currentItem)
        AppRunner.waitFor("the city configuration") { fragment<DayByCityConfigurationFragment>(screen)?.view != null }
        return screen
    }

    /** The own city, as the own profile names it. */
    private fun ownCity(): String =
        ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile().profileInfo.city

    private fun ownId(): Long =
        ServiceLocator.getService(ru.dalmenix.search2.repositories.AuthorizationRepository::class.java).userId

    private fun pager(screen: FragmentActivity): ViewPager =
        fragment<LocationTabsFragment>(screen)!!.requireView() as ViewPager

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }

    /** A call of [user]'s own phone to the API: signs in, then posts [body] to [path] (or gets [path] when [body] is null). */
    private fun post(user: JSONObject, path: String, body: JSONObject?): JSONObject {
        val http = OkHttpClient()
        fun call(url: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).apply { if (json != null) post(json.toString().toRequestBody("application/json".toMediaType())) }.build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = call(api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return call(api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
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
