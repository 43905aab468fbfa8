package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events.SystemEventsFragment
import app.vip.VipCloudsSubscribeFragment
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
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.friends.FriendsFragment
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn
import stubs.billing.ShadowBillingClientBuilder

/**
 * The system events screen (the service's notifications to the account) as the main menu opens
 * it, against the stand-in API: what the service notified, an empty list, its second page, a pull
 * to refresh, the counter it clears, an event's button; and the guests screen's more-guests page, whose VIP card opens the purchase
 * offer, not the VIP settings, to an account that has not bought VIP.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class EventsJobsTest {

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
    fun theSystemEventsScreenShowsWhatTheServiceNotifiedTheAccount() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())

        val screen = openFromMenu(openMainScreenOf(ivan), R.string.services_title)
        assertTrue(fragment<SystemEventsFragment>(screen) != null)
        waitForText(screen, "Olga wants to be your friend")
        AppRunner.record(screen, "events-system")
        assertTrue(AppRunner.texts(screen).contains("Friend requests"))
    }

    @Test
    fun withNothingNotifiedTheScreenShowsItsEmptyHint() {
        val screen = openFromMenu(openMainScreenOf(AppRunner.register(api, "Ivan", "1")), R.string.services_title)
        val hint = screen.findViewById<TextView>(R.id.emptyListHintView)
        AppRunner.waitFor("the empty hint") { hint.visibility == View.VISIBLE }
        assertEquals(0, list(screen).adapter!!.itemCount)
    }

    @Test
    fun scrollingToTheEndLoadsTheSecondPageAfterTheFirst() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        // 25 notifications: the service gives 20 a page, newest first.
        for (i in 1..25) {
            post(AppRunner.register(api, "Guest$i", "2"), "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        }
        val screen = openFromMenu(openMainScreenOf(ivan), R.string.services_title)
        val list = list(screen)
        AppRunner.waitFor("the first page") { list.adapter!!.itemCount == 20 }
        list.scrollToPosition(19)
        list.scrollBy(0, 100)
        AppRunner.waitFor("the second page") { list.adapter!!.itemCount == 25 }
        list.scrollToPosition(24)
        // The oldest notification comes last.
        waitForText(screen, "Guest1 wants to be your friend")
    }

    @Test
    fun pullingToRefreshShowsWhatWasNotifiedSinceTheScreenOpened() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        val screen = openFromMenu(openMainScreenOf(ivan), R.string.services_title)
        waitForText(screen, "Olga wants to be your friend")

        post(AppRunner.register(api, "Pavel", "1"), "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        // The pull-to-refresh gesture ends in the refresh listener the screen set.
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitForText(screen, "Pavel wants to be your friend")
        assertEquals(2, list(screen).adapter!!.itemCount)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun theSystemEventsCounterIsClearedOnceTheScreenHasLoaded() {
        val main = openMainScreenOf(AppRunner.register(api, "Ivan", "1"))
        val counters = ServiceLocator.getService(CountersRepository::class.java)
        counters.setCount(CounterType.SystemEventCount, 3)
        AppRunner.idle(500)
        assertEquals(3, counters.getCount(CounterType.SystemEventCount))
        openFromMenu(main, R.string.services_title)
        AppRunner.waitFor("the counter cleared") { counters.getCount(CounterType.SystemEventCount) == 0 }
    }

    @Test
    fun anEventsButtonOpensTheScreenItsLinkNames() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        post(ivan, "/friends?method_type=accept_request&user_id=${olga.getLong("id")}", JSONObject())
        // Olga is told that Ivan accepted; the event's button links to her friends.
        val screen = openFromMenu(openMainScreenOf(olga), R.string.services_title)
        waitForText(screen, "Ivan accepted your friend request")
        val button = views(screen.window.decorView).filterIsInstance<Button>().first { it.text == "Friends" }
        button.performClick()
        val opened = shown(screen)
        AppRunner.waitFor("the friends screen") { fragment<FriendsFragment>(opened) != null }
    }

    @Test
    fun moreGuestsOffersVipForPurchaseToAnAccountWithoutIt() {
        val vera = AppRunner.register(api, "Vera", "2")
        // Ivan opens Vera's profile from his phone: he is her guest.
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(ivan, "/users?id=${vera.getLong("id")}", null)
        val main = openMainScreenOf(vera)
        val guests = openFromMenu(main, R.string.nav_guests)
        clickTab(guests, R.string.watchers)
        assertTrue(fragment<MoreGuestsFragment>(guests) != null)
        waitForText(guests, guests.getString(R.string.lbl_adults))
        AppRunner.record(guests, "events-more-guests")

        clickComposeText(guests, guests.getString(R.string.lbl_adults))
        AppRunner.waitFor("the VIP screen started") {
            shadowOf(guests).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null
        }
        // Without VIP the card opens the purchase offer with the store's plans, not the VIP settings.
        val vip = AppRunner.openStarted(guests) as FragmentActivity
        assertTrue(fragment<VipCloudsSubscribeFragment>(vip) != null)
        AppRunner.waitFor("the store's offers") { AppRunner.texts(vip).joinToString("\n").contains("149") }
        assertFalse(ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile().profileInfo.vip)
    }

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

    /** The screen a click opened: in place, or in the activity it started. */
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

    /**
     * Clicks as a finger on the label [text] does: the clickable node that holds it (a card), or else
     * the clickable node of the same window under the label's centre (a button drawing its label
     * over its surface).
     */
    private fun clickComposeText(activity: Activity, text: String) {
        val window = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().map { root ->
            val found = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                found.add(node)
                node.children.forEach { walk(it) }
            }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            found
        }.first { found -> found.any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }
        val label = window.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = label
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node = node ?: window.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** Waits until the screen shows [text]; a timeout names what it showed instead. */
    private fun waitForText(screen: Activity, text: String) {
        try {
            AppRunner.waitFor(text) { layOut(screen); text in AppRunner.texts(screen) }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" on the screen, which shows ${AppRunner.texts(screen)}", e)
        }
    }

    /** Measures and lays out the screen's Compose views as a frame does. */
    private fun layOut(screen: Activity) {
        for (view in views(screen.window.decorView)) if (view is ViewRootForTest) view.measureAndLayoutForTest()
    }

    private fun list(screen: FragmentActivity): RecyclerView =
        fragment<SystemEventsFragment>(screen)!!.requireView().findViewById(R.id.recyclerView)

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
