package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import app.services.ScreenNavigator
import app.settings.SettingsMainFragment
import friends.IgnoredFriendsListFragment
import meldaro.MeldaRoFragment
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
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.friends.FriendsFragment
import ru.dalmenix.search2.activities.settings.SettingsMainActivity
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangingFragment
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.NotificationRoutes
import stubs.api.TaborApiStandIn

/**
 * The screens the app's links and navigator calls open, against the stand-in API: a system
 * event's friend-requests button opens the friends screen with the request on its requests tab; a
 * link handed to the app (an intent's data, which the entry screen routes) opens the ignore list;
 * the navigator opens the settings straight on the e-mail change tab (as the e-mail notifications
 * tab's error button asks) and on the invisibility tab. A link that needs an account, opened
 * before signing in, leads to the sign-in instead; a tab opened that way is left by Back with the
 * settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinkJobsTest {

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
    fun aFriendRequestsEventsButtonOpensTheRequestOnTheFriendsScreen() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        // Ivan is told of the request; the event's button links to /friends/new_requests.
        val events = openFromMenu(openMainScreenOf(ivan), R.string.services_title)
        waitForText(events, "Olga wants to be your friend")
        views(events.window.decorView).filterIsInstance<Button>().first { it.text == "Friend requests" }.performClick()
        val screen = shown(events)
        AppRunner.waitFor("the friends screen") { fragment<FriendsFragment>(screen) != null }
        clickTab(screen, R.string.friends_in_friends_tab)
        waitForText(screen, "Olga")
    }

    @Test
    fun theIgnoreListLinkOpensTheUsersIgnored() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(ivan, "/friends?method_type=create_ignore_request&user_id=${olga.getLong("id")}", JSONObject())
        AppRunner.signIn(ivan.getString("login"))
        val splash = openLink("https://example.com/friends/ignore_list")
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the ignore list") { fragment<IgnoredFriendsListFragment>(screen) != null }
        waitForText(screen, "Olga")
        assertTrue(AppRunner.texts(screen).contains(screen.getString(R.string.ignored_friends_title)))
    }

    @Test
    fun theNavigatorOpensTheSettingsOnTheEmailChangeTab() {
        val main = AppRunner.openMainScreen(api)
        // As the e-mail notifications tab's error button does for an account the server can't mail.
        ServiceLocator.getService(ScreenNavigator::class.java).openEmailChangeSettings(main)
        val settings = AppRunner.openStarted(main) as FragmentActivity
        assertTrue(settings is SettingsMainActivity)
        AppRunner.waitFor("the e-mail tab") { settings.findViewById<View>(R.id.emailView)?.isShown == true }
        assertTrue(fragment<EmailChangingFragment>(settings) != null)
    }

    @Test
    fun theNavigatorOpensTheSettingsOnTheInvisibilityTab() {
        val main = AppRunner.openMainScreen(api)
        NotificationRoutes.grantInvisibility(api, ServiceLocator.getService(AuthorizationRepository::class.java).userId, 30)
        ServiceLocator.getService(ScreenNavigator::class.java).openMeldaRo(main)
        val settings = AppRunner.openStarted(main) as FragmentActivity
        assertTrue(fragment<MeldaRoFragment>(settings) != null)
        AppRunner.waitFor("the loaded switch") { settings.findViewById<View>(R.id.groupContent)?.visibility == View.VISIBLE }
        assertTrue(settings.findViewById<View>(R.id.switcherView).isShown)
    }

    @Test
    fun aLinkThatNeedsAnAccountOpenedBeforeSigningInLeadsToTheSignIn() {
        val splash = openLink("https://example.com/friends/ignore_list")
        val next = shadowOf(AppRunner.app).nextStartedActivity
        // The entry screen again, with no link: it sends a phone without an account to the sign-in.
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals(null, next.data)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        AppRunner.open(SplashActivity::class.java, next)
        var signIn: Intent? = null
        AppRunner.waitFor("the screen after the splash") {
            signIn = signIn ?: shadowOf(AppRunner.app).nextStartedActivity
            signIn != null
        }
        assertEquals(AuthorizationActivity::class.java.name, signIn!!.component!!.className)
    }

    @Test
    fun aTabTheSettingsOpenedOnIsLeftByBackWithTheSettings() {
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(ScreenNavigator::class.java).openEmailChangeSettings(main)
        val settings = AppRunner.openStarted(main) as FragmentActivity
        AppRunner.waitFor("the e-mail tab") { settings.findViewById<View>(R.id.emailView)?.isShown == true }
        // The tab replaced the menu without a back stack entry: Back doesn't show the menu.
        assertEquals(0, settings.supportFragmentManager.backStackEntryCount)
        settings.onBackPressed()
        AppRunner.idle(500)
        assertTrue(settings.isFinishing)
        assertEquals(null, fragment<SettingsMainFragment>(settings)?.takeIf { it.isResumed })
    }

    /** Hands [url] to the app as the system does with a link it opens (the entry screen's intent data). */
    private fun openLink(url: String): Activity =
        AppRunner.open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url), AppRunner.app, SplashActivity::class.java))

    /** A call of [user]'s own phone to the API: signs in, then posts [body] to [path]. */
    private fun post(user: JSONObject, path: String, body: JSONObject): JSONObject {
        val http = OkHttpClient()
        fun call(url: String, json: JSONObject) = http.newCall(
            Request.Builder().url(url).post(json.toString().toRequestBody("application/json".toMediaType())).build()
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

    /** Clicks the main menu's item (the drawer, by its toolbar button), as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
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
