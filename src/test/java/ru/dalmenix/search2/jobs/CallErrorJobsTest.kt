package ru.dalmenix.search2.jobs

import activities.callpermissions.CallHistoryFragment
import activities.callpermissions.CallPermissionsFragment
import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.CallErrorContent
import dialog.CardBrand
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
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.exceptions.CallErrorDialogByException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.dialogs.CallPermissionCreateDialog
import ru.dalmenix.search2.dialogs.CallPermissionForbidDialog
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.dialogs.MessageDialog
import ru.dalmenix.search2.dialogs.NotFriendDialog
import stubs.api.TaborApiStandIn

/**
 * The call-error dialogs against the stand-in API: a call back from the call history refused for
 * what the callee's state holds (no friend, a friend not allowed yet, a caller the callee put on
 * its blacklist) shows its dialog, whose button does what it offers; the calls pager's toolbar
 * entry opens the blacklist; which error shows which dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallErrorJobsTest {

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
    fun aCallBackToAUserNotAFriendShowsItsDialogWhoseButtonAsksFriendship() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        olgaCalled(olga, ivan)

        val screen = openHistory(ivan)
        clickButtonOfRow(fragment<CallHistoryFragment>(screen)!!.requireView(), "Olga")
        val dialog = dialog<NotFriendDialog>(screen)
        waitForText(dialog, screen.getString(R.string.call_not_friend_dialog_title))
        assertTrue(screen.getString(R.string.call_not_friend_dialog_details) in texts(dialog.requireView()))
        AppRunner.record(screen, "call-not-friend")

        clickText(dialog.requireView(), screen.getString(R.string.not_friend_dialog_add_friend))
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        assertEquals("Friend request sent", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Olga has Ivan's friend request.
        assertEquals(listOf(ivan.getLong("id")), users(olga, "in_requests"))
    }

    @Test
    fun aFriendNotAllowedYetIsAskedForPermissionByTheDialogsButton() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        olgaCalled(olga, ivan)
        call("POST", "/friends?method_type=new_request&user_id=${olga.getLong("id")}", token(ivan))
        call("POST", "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", token(olga))

        val screen = openHistory(ivan)
        clickButtonOfRow(fragment<CallHistoryFragment>(screen)!!.requireView(), "Olga")
        val dialog = dialog<CallPermissionCreateDialog>(screen)
        waitForText(dialog, screen.getString(R.string.call_permission_create_dialog_title))
        assertEquals("nil", permission(ivan, olga))

        clickText(dialog.requireView(), screen.getString(R.string.call_permission_create_dialog_button))
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        // Ivan's request waits for Olga's answer: a call now is refused with that.
        assertEquals("wait", permission(ivan, olga))
        val refused = JSONObject(call("POST", "/calls", token(ivan), JSONObject().put("user_id", olga.getLong("id")).put("type", "start")))
        assertEquals(104, refused.getJSONArray("code_errors").getInt(0))
    }

    @Test
    fun closingThePermissionDialogWhileItsRequestRunsShowsNoError() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        olgaCalled(olga, ivan)
        call("POST", "/friends?method_type=new_request&user_id=${olga.getLong("id")}", token(ivan))
        call("POST", "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", token(olga))

        val screen = openHistory(ivan)
        clickButtonOfRow(fragment<CallHistoryFragment>(screen)!!.requireView(), "Olga")
        val dialog = dialog<CallPermissionCreateDialog>(screen)
        waitForText(dialog, screen.getString(R.string.call_permission_create_dialog_title))
        // The stand-in answers nothing while the test holds it, so the request still runs when the dialog closes.
        synchronized(api) {
            clickText(dialog.requireView(), screen.getString(R.string.call_permission_create_dialog_button))
            dialog.dismiss()
            AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        }
        AppRunner.idle(1_000)
        assertEquals(listOf<Fragment>(), screen.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>())
    }

    @Test
    fun aCallerOnTheCalleesBlacklistIsToldTheCalleeCantReceiveItUntilOkClosesIt() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        olgaCalled(olga, ivan)
        call("PUT", "/call_permissions/${ivan.getLong("id")}", token(olga), JSONObject().put("status_type", "forbid"))

        val screen = openHistory(ivan)
        clickButtonOfRow(fragment<CallHistoryFragment>(screen)!!.requireView(), "Olga")
        val dialog = dialog<CallErrorContent>(screen)
        waitForText(dialog, screen.getString(R.string.calls_user_cant_receive_call_error))
        clickText(dialog.requireView(), screen.getString(android.R.string.ok))
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
    }

    @Test
    fun thePagersCallPermissionsEntryOpensTheBlacklist() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call("PUT", "/call_permissions/${olga.getLong("id")}", token(ivan), JSONObject().put("status_type", "forbid"))
        val screen = openFromMenu(openMainScreenOf(ivan), R.string.nav_calls)
        passOnboarding(screen)
        val pages = fragments<CallPermissionsFragment>(screen)

        screen.findViewById<ViewGroup>(R.id.toolBarActions).getChildAt(0).performClick()
        AppRunner.waitFor("the blacklist") { fragments<CallPermissionsFragment>(screen).any { it !in pages && it.isResumed } }
        val blacklist = fragments<CallPermissionsFragment>(screen).first { it !in pages }
        AppRunner.waitFor("Olga in the blacklist") { "Olga" in texts(blacklist.requireView()) }
        assertTrue(screen.getString(R.string.calls_blacklist) in AppRunner.texts(screen))
    }

    @Test
    fun eachCallErrorShowsItsDialogAndOnlyTheVipAndWaitOnesNeedNoCallee() {
        val olga = AppRunner.register(api, "Olga", "2")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        val callee = ProfileData().apply {
            id = olga.getLong("id")
            profileInfo.name = "Olga"
        }
        val dialogs = mapOf(
            102 to NotFriendDialog::class.java,
            103 to CallPermissionCreateDialog::class.java,
            104 to CardBrand::class.java,
            105 to CallPermissionForbidDialog::class.java,
            107 to InfoDialogFragment::class.java,
            1020 to CallErrorContent::class.java,
            1021 to CallErrorContent::class.java,
        )
        for ((code, type) in dialogs) {
            assertEquals("code $code", type, showError(main, TaborErrorException(TaborError.makeErrorWithString(code, "CALL_ERROR")), callee)?.javaClass)
        }
        // Without the callee's profile only the VIP offer and the wait notice are shown.
        for (code in dialogs.keys) {
            val shown = showError(main, TaborErrorException(TaborError.makeErrorWithString(code, "CALL_ERROR")), null)
            assertEquals("code $code", code == 107 || code == 104, shown != null)
        }
        // Any other API error is no call dialog: the screen shows its text; what is no API error shows nothing.
        assertEquals(MessageDialog::class.java, showError(main, TaborErrorException(TaborError.makeErrorWithString("Other")), callee)?.javaClass)
        assertEquals(null, showError(main, IllegalStateException("no connection"), callee))
    }

    /** Shows the dialog of [error] for a call to [callee] on [activity]; the dialog shown, closed again, or null. */
    private fun showError(activity: FragmentActivity, error: Throwable, callee: ProfileData?): DialogFragment? {
        val before = activity.supportFragmentManager.fragments.toList()
        CallErrorDialogByException.show(activity, error, callee, activity.supportFragmentManager)
        AppRunner.idle(500)
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it !in before }
        shown?.dismiss()
        AppRunner.idle(300)
        assertFalse(shown?.isAdded == true)
        return shown
    }

    /** Ivan ([callee]) allowed Olga ([caller]) to call him, and she did: the call stands in both histories. */
    private fun olgaCalled(caller: JSONObject, callee: JSONObject) {
        call("PUT", "/call_permissions/${caller.getLong("id")}", token(callee), JSONObject().put("status_type", "allow"))
        val started = JSONObject(call("POST", "/calls", token(caller), JSONObject().put("user_id", callee.getLong("id")).put("type", "start")))
        assertEquals("send", started.getString("status"))
    }

    /** The calls pager of [user] from the main menu, on its history showing Olga's call. */
    private fun openHistory(user: JSONObject): FragmentActivity {
        val screen = openFromMenu(openMainScreenOf(user), R.string.nav_calls)
        passOnboarding(screen)
        AppRunner.waitFor("Olga in the history") { fragment<CallHistoryFragment>(screen)?.view?.let { "Olga" in texts(it) } == true }
        return screen
    }

    /** What [caller]'s permission to call [callee] stands at: nil, wait, allow or forbid. */
    private fun permission(caller: JSONObject, callee: JSONObject): String =
        JSONObject(call("GET", "/call_permissions/${caller.getLong("id")}?user_id=${callee.getLong("id")}", token(callee))).getString("status")

    /** The ids of the users in [user]'s friends list of [listType]. */
    private fun users(user: JSONObject, listType: String): List<Long> {
        val users = JSONObject(call("GET", "/friends?list_type=$listType&page=1&limit=20", token(user))).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it).getLong("id") }
    }

    /** Goes through the three steps of the pager's onboarding, as the user does. */
    private fun passOnboarding(screen: FragmentActivity) {
        val next = screen.getString(R.string.call_permission_onboarding_next)
        for (step in 1..2) {
            waitForText(screen, next)
            clickText(screen.window.decorView, next)
        }
        val start = screen.getString(R.string.call_permission_onboarding_start)
        waitForText(screen, start)
        clickText(screen.window.decorView, start)
        AppRunner.waitFor("the pages shown") { pager(screen)!!.requireView().findViewById<View>(R.id.viewPager).visibility == View.VISIBLE }
    }

    private fun token(user: JSONObject): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", user.getString("login")).put("password", "secret"))))
            .getString("token")

    /** Calls the stand-in as another phone would, with that user's token. */
    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ("?" in path) "&" else "?") + "token=$token")
        val send = body ?: if (method == "POST" || method == "PUT") JSONObject() else null
        val request = Request.Builder().url(url)
            .method(method, send?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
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

    /**
     * Clicks as a finger on the label [text] within [view] does: the clickable node that holds it,
     * or else the clickable node under the label's centre (a button drawing its label over its
     * surface).
     */
    private fun clickText(view: View, text: String) {
        val all = nodes(view)
        val label = all.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = label
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node = node ?: all.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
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

    /** Waits until the screen shows [text]; a timeout names what it showed instead. */
    private fun waitForText(screen: Activity, text: String) {
        try {
            AppRunner.waitFor(text) { layOut(screen.window.decorView); text in AppRunner.texts(screen) }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" on the screen, which shows ${AppRunner.texts(screen)}", e)
        }
    }

    /** Waits until the dialog shows [text]; a timeout names what it showed instead. */
    private fun waitForText(dialog: DialogFragment, text: String) {
        try {
            AppRunner.waitFor(text) { dialog.view?.let { layOut(it); text in texts(it) } == true }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" in the dialog, which shows ${dialog.view?.let { texts(it) }}", e)
        }
    }

    /** The dialog of [T] the screen shows, once it is there. */
    private inline fun <reified T : DialogFragment> dialog(screen: FragmentActivity): T {
        AppRunner.waitFor("the dialog ${T::class.java.simpleName}, with ${screen.supportFragmentManager.fragments}") {
            screen.supportFragmentManager.fragments.any { it is T && it.isResumed }
        }
        return screen.supportFragmentManager.fragments.first { it is T } as T
    }

    /** Measures and lays out the Compose views under [view] as a frame does. */
    private fun layOut(view: View) {
        for (root in views(view)) if (root is ViewRootForTest) root.measureAndLayoutForTest()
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

    private inline fun <reified T : Fragment> fragments(activity: FragmentActivity): List<T> =
        all(activity.supportFragmentManager.fragments).filterIsInstance<T>()

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun search(fragments: List<Fragment>, match: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments.reversed()) {
            if (match(fragment)) return fragment
            search(fragment.childFragmentManager.fragments, match)?.let { return it }
        }
        return null
    }
}
