/*
 * Runs the chat's report flow under Robolectric against a local API. Two accounts are registered,
 * the second signs in and opens a chat with the first, and the test sends the report event to the
 * chat's view model. It then picks options in the ignore-and-complain dialog and in the reasons
 * dialog, and finally reads back over HTTP the complaint kept by the server and the reporter's
 * ignore list. clickText resolves Compose labels to the nearest clickable that covers them. search
 * finds fragments newest-first at any depth. call and ignoredBy talk to the API directly through
 * OkHttp.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.ComplaintReasonOptions
import app.transition.TransitionManager
import chat.ChatFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.dialogs.IgnoreComplaintUserDialogFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.ComplaintRoutes
import stubs.api.TaborApiStandIn

/**
 * The ignore-and-complain dialog (IgnoreComplaintUserDialogFragment) from the chat's report: the
 * complaint box ticked asks for the complaint's reason, and the complaint reaches the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserComplaintJobsTest {

    /**
     * Assigned anew in setUp for every test and also used by call for the base URL.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Port 8080 is fixed, so each test's server must be stopped in tearDown before the next
        // one starts.
        api = TaborApiStandIn.start(8080)
        // The chat's record button pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server stops.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aComplaintAboutAUserFromTheChatReachesTheServer() {
        // Boris is the reported user; Vera, registered with the default arguments, is the one who
        // reports.
        val boris = AppRunner.register(api, "Boris", "1")
        val vera = AppRunner.register(api)
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // The chat opens in a newly started activity, which openStarted then brings up from main.
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main) as FragmentActivity
        AppRunner.waitFor("the chat") { fragment<ChatFragment>(chat)?.isResumed == true }
        // The test sends the report event as the chat's menu does.
        fragment<ChatFragment>(chat)!!.viewModel.sendAction(ChatActionEvent.ReportUser)
        // Waiting for the resumed state makes sure the dialog's view exists before requireView
        // below.
        AppRunner.waitFor("the ignore-and-complain dialog") { fragment<IgnoreComplaintUserDialogFragment>(chat)?.isResumed == true }
        val dialog = fragment<IgnoreComplaintUserDialogFragment>(chat)!!.requireView()
        // Both labels are Compose text, so clickText climbs to the clickable that holds each one.
        clickText(dialog, chat.getString(R.string.screen_rude_complain_decline_radio_title))
        clickText(dialog, chat.getString(R.string.screen_rude_complain_button))
        // The complaint alone: the reasons dialog, whose answer sends it.
        AppRunner.waitFor("the complaint's reasons") { fragment<ComplaintReasonOptions>(chat)?.view != null }
        val reasons = fragment<ComplaintReasonOptions>(chat)!!.requireView()
        // The click goes to the inner radioButton view, not to the RadioWidget wrapper.
        reasons.findViewById<RadioWidget>(R.id.userComplaintHamitRadio).findViewById<View>(R.id.radioButton).performClick()
        AppRunner.idle(500)
        AppRunner.record(chat, "user-complaint")
        // The comment field is left empty, so only its hint is checked.
        assertEquals(chat.getString(R.string.dialog_user_complaint_comment_hint), reasons.findViewById<TextInputWidget>(R.id.commentText).editText.hint?.toString())
        reasons.findViewById<View>(R.id.sendButton).performClick()
        // The reason sent is Hamit's place among the reasons, with no comment written.
        AppRunner.waitFor("the complaint kept") { ComplaintRoutes.complaintsAbout(api, boris.getLong("id")).isNotEmpty() }
        // Expected entry: the reporter's id, then "reason 1", then nothing after the colon because
        // no comment was typed.
        assertEquals(listOf("${vera.getLong("id")} reason 1: "), ComplaintRoutes.complaintsAbout(api, boris.getLong("id")))
        // An empty ignore list shows that the complaint alone did not add Boris to it.
        assertEquals(emptyList<Long>(), ignoredBy(vera))
    }

    /** The users on the account's ignore list, as the stand-in keeps it (a new token signs the app out). */
    private fun ignoredBy(account: JSONObject): List<Long> {
        // Requests a new token with the account's login; per the doc comment this signs the app
        // out, so it runs only after every UI step.
        val token = call(null, "POST", "/token", """{"user":{"login":"${account.getString("login")}","password":"secret"}}""").getString("token")
        // Reads only the first page of up to 20 users.
        val users = call(token, "GET", "/friends?list_type=ignore_list&page=1&limit=20").getJSONArray("users")
        return List(users.length()) { users.getJSONObject(it).getLong("id") }
    }

    /** Clicks as a finger on the Compose label [text] within [view] does: the nearest clickable under it. */
    private fun clickText(view: View, text: String) {
        // Measure and layout run first so that positions and sizes in the semantics tree are
        // current.
        val roots = views(view).filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
        val nodes = roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Clickable nodes in the subtree, with the node itself first.
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap { clickables(it) }
        // Area in root coordinates, from the node's position and size.
        fun area(node: SemanticsNode) = Rect(node.positionInRoot, node.size.toSize())
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val center = area(label).center
        var around: SemanticsNode? = label
        // Climbs from the label through its ancestors until one's subtree holds a clickable
        // covering the label's centre. Example: a text that sits beside a radio inside a clickable
        // row has no OnClick of its own, but its parent row does and covers it.
        while (around != null && clickables(around).none { area(it).contains(center) }) around = around.parent
        // around!! throws when the climb passed the root without a match.
        clickables(around!!).first { area(it).contains(center) }.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /**
     * Pre-order list of the node and all its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Pre-order list of the view and all its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    /**
     * Reversed order checks the most recently added fragment first, so a dialog shown on top is
     * found before earlier fragments.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * One client serves every call in the test.
     */
    private val http = OkHttpClient()

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        // The token is appended with "&" when the path already has a query and with "?" otherwise.
        // Example: "/friends?list_type=ignore_list&page=1&limit=20" gets "&token=…".
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // The response is closed by use; a body that is not a JSON object makes JSONObject throw.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
