package ru.dalmenix.search2.jobs

import activities.callpermissions.CallHistoryFragment
import activities.callpermissions.CallHistoryViewModel
import activities.callpermissions.CallPermissionsFragment
import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.GravityCompat
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.messages.CallRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The calls pager as the main menu opens it, against the stand-in API: its onboarding (shown
 * once), the call history with a call another user made and its paging to the end, the empty
 * history, the users allowed to call, a permission taken back (the user goes to the blacklist)
 * and given again from the blacklist.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallsJobsTest {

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
    fun theMenusCallsItemOpensThePagerWhoseOnboardingIsShownOnce() {
        val main = openMainScreenOf(AppRunner.register(api, "Ivan", "1"))
        val screen = openFromMenu(main, R.string.nav_calls)
        assertTrue(pager(screen) != null)
        passOnboarding(screen)
        // A new account has made and taken no call: the history shows its empty hint.
        waitForText(screen, screen.getString(R.string.callHistoryEmptyMessage))
        AppRunner.record(screen, "calls-pager")
        assertFalse(screen.getString(R.string.faq_title) in AppRunner.texts(screen))

        screen.onBackPressedDispatcher.onBackPressed()
        AppRunner.idle(1_000)
        val again = openFromMenu(main, R.string.nav_calls)
        AppRunner.waitFor("the pager again") { pager(again) != null }
        AppRunner.idle(1_000)
        assertFalse(AppRunner.texts(again).contains(again.getString(R.string.call_permission_onboarding_next)))
        assertEquals(View.VISIBLE, pager(again)!!.requireView().findViewById<View>(R.id.viewPager).visibility)
    }

    @Test
    fun aCallAnotherUserMadeStandsInTheHistory() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call("PUT", "/call_permissions/${olga.getLong("id")}", token(ivan), JSONObject().put("status_type", "allow"))
        val started = JSONObject(call("POST", "/calls", token(olga), JSONObject().put("user_id", ivan.getLong("id")).put("type", "start")))
        assertEquals("send", started.getString("status"))

        val screen = openFromMenu(openMainScreenOf(ivan), R.string.nav_calls)
        passOnboarding(screen)
        waitForText(screen, "Olga")
        assertTrue(fragment<CallHistoryFragment>(screen) != null)
    }

    @Test
    fun theHistoryAsksTheNextPageAtItsEndAndNoneAfterAnEmptyOne() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        val ivanToken = token(ivan)
        // 26 calls: the app asks 25 a page, newest first.
        for (i in 1..26) {
            val guest = AppRunner.register(api, "Guest$i", "2")
            call("PUT", "/call_permissions/${guest.getLong("id")}", ivanToken, JSONObject().put("status_type", "allow"))
            call("POST", "/calls", token(guest), JSONObject().put("user_id", ivan.getLong("id")).put("type", "start"))
        }
        val screen = openFromMenu(openMainScreenOf(ivan), R.string.nav_calls)
        passOnboarding(screen)
        val history = fragment<CallHistoryFragment>(screen)!!
        val pages = ViewModelProvider(history)[CallHistoryViewModel::class.java].callsPager
        AppRunner.waitFor("the first page") { pages.items.size == 25 }
        assertFalse(pages.isEndReached)

        scrollToEnd(history)
        AppRunner.waitFor("the second page") { pages.items.size == 26 && !pages.isLoading }
        scrollToEnd(history)
        // The third page is empty: the list ends there.
        AppRunner.waitFor("the end of the list") { pages.isEndReached }
        assertEquals(26, pages.items.size)
        waitForText(screen, "Guest1")
    }

    @Test
    fun aPermissionGivenIsListedAndOneTakenBackGoesToTheBlacklistUntilGivenAgain() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        assertEquals("created", JSONObject(call("POST", "/call_permissions", token(olga), JSONObject().put("user_id", ivan.getLong("id")))).getString("status"))
        val main = openMainScreenOf(ivan)
        val calls = ServiceLocator.getService(CallRepository::class.java)
        val olgaId = olga.getLong("id")
        assertTrue(await("Olga allowed") { calls.allowCall(olgaId) }.getOrThrow())

        val screen = openFromMenu(main, R.string.nav_calls)
        passOnboarding(screen)
        clickTab(screen, R.string.call_permissions_pager_tab_writes)
        val allowed = fragment<CallPermissionsFragment>(screen)!!
        AppRunner.waitFor("Olga among those allowed") { "Olga" in texts(allowed.requireView()) }
        assertTrue(canCall(olga, ivan))

        assertTrue(await("Olga forbidden") { calls.forbidCall(olgaId) }.getOrThrow())
        assertFalse(canCall(olga, ivan))
        ServiceLocator.getService(ScreenNavigator::class.java).openForbiddenCallsList(pager(screen)!!)
        AppRunner.waitFor("the blacklist") { fragment<CallPermissionsFragment>(screen)?.let { it !== allowed && it.isResumed } == true }
        val blacklist = fragment<CallPermissionsFragment>(screen)!!
        AppRunner.waitFor("Olga in the blacklist") { "Olga" in texts(blacklist.requireView()) }
        assertTrue(screen.getString(R.string.calls_blacklist) in AppRunner.texts(screen))

        // Her row's delete button allows her again and takes her off the blacklist.
        clickButtonOfRow(blacklist.requireView(), "Olga")
        AppRunner.waitFor("Olga off the blacklist") { "Olga" !in texts(blacklist.requireView()) }
        assertTrue(canCall(olga, ivan))
    }

    @Test
    fun eachTabShowsThePageItsTitleNames() {
        val screen = openFromMenu(openMainScreenOf(AppRunner.register(api, "Ivan", "1")), R.string.nav_calls)
        passOnboarding(screen)
        clickTab(screen, R.string.call_permissions_pager_tab_writes)
        AppRunner.waitFor("the permissions page") { fragment<CallPermissionsFragment>(screen)?.isResumed == true }
        clickTab(screen, R.string.call_permissions_pager_tab_history)
        AppRunner.waitFor("the history page") { fragment<CallHistoryFragment>(screen)?.isResumed == true }
    }

    /** Goes through the three steps of the pager's onboarding, as the user does. */
    private fun passOnboarding(screen: FragmentActivity) {
        val next = screen.getString(R.string.call_permission_onboarding_next)
        for (step in 1..2) {
            waitForText(screen, next)
            clickComposeText(screen, next)
        }
        val start = screen.getString(R.string.call_permission_onboarding_start)
        waitForText(screen, start)
        clickComposeText(screen, start)
        AppRunner.waitFor("the pages shown") { pager(screen)!!.requireView().findViewById<View>(R.id.viewPager).visibility == View.VISIBLE }
    }

    /** Whether the stand-in lets [caller] start a call to [callee]. */
    private fun canCall(caller: JSONObject, callee: JSONObject): Boolean =
        JSONObject(call("GET", "/calls?user_id=${callee.getLong("id")}", token(caller))).getBoolean("can_start")

    private fun token(user: JSONObject): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", user.getString("login")).put("password", "secret"))))
            .getString("token")

    /** Calls the stand-in as another phone would, with that user's token. */
    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ("?" in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** Runs a call of the app's call repository off the main thread, as its screens do, while the main looper runs. */
    private fun <T> await(what: String, block: suspend () -> T): Result<T> {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
        AppRunner.waitFor(what) { job.isCompleted }
        return runBlocking { job.await() }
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

    /** Clicks the main menu's item once the drawer is open, as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
        val drawer = (main as ApplicationActivity).drawer()!!
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("the drawer open") { drawer.isDrawerOpen(GravityCompat.START) }
        var node: SemanticsNode? = null
        AppRunner.waitFor("\"$text\" in the menu") {
            node = nodes(main.window.decorView).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("the drawer closed") { !drawer.isDrawerVisible(GravityCompat.START) }
        return shown(main)
    }

    /** Clicks the tab whose label starts with [label], as a finger would. */
    private fun clickTab(screen: FragmentActivity, label: Int) {
        val text = screen.getString(label)
        var tab: View = views(screen.window.decorView).firstOrNull { it is TextView && it.text.startsWith(text) }
            ?: throw AssertionError("no tab \"$text\" on ${AppRunner.texts(screen)}")
        while (!tab.isClickable && tab.parent is View) tab = tab.parent as View
        tab.performClick()
        AppRunner.idle(1_000)
    }

    /**
     * Clicks as a finger on the label [text] does: the clickable node that holds it, or else the
     * clickable node of the same window under the label's centre (a button drawing its label over
     * its surface).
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

    /** Clicks the button (an icon button) on the list row that shows [text]. */
    private fun clickButtonOfRow(view: View, text: String) {
        val all = nodes(view)
        val label = all.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var row: SemanticsNode? = label
        while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
        val rowBounds = row!!.boundsInRoot
        val button = all.first { node ->
            node.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                rowBounds.top <= node.boundsInRoot.center.y && node.boundsInRoot.center.y <= rowBounds.bottom
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** Scrolls the page's list to its last row, as a finger does. */
    private fun scrollToEnd(page: Fragment) {
        val list = nodes(page.requireView()).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(list.config[SemanticsProperties.CollectionInfo].rowCount - 1)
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

    /** The texts a view shows: its text views and Compose text. */
    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() } +
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun pager(activity: FragmentActivity): Fragment? =
        search(activity.supportFragmentManager.fragments) { it.javaClass.name == "ru.dalmenix.search2.activities.calls.CallsPagerFragment" }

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
        search(activity.supportFragmentManager.fragments) { it is T } as T?

    private fun search(fragments: List<Fragment>, match: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments.reversed()) {
            if (match(fragment)) return fragment
            search(fragment.childFragmentManager.fragments, match)?.let { return it }
        }
        return null
    }
}
