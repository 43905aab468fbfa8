package ru.dalmenix.search2.jobs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A chat's message list (ChatList) against the stand-in API: the messages seen
 * are marked read, older messages load at the list's top, a message's Reply quotes it in the next
 * message, and a tap on the quote scrolls back to it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatListJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The chat's record button pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))))
            .getString("token")

    /** Sends [text] from [token]'s user to [userId]; gives the message's id. */
    private fun post(token: String, userId: Long, text: String): Long {
        val events = JSONArray(call("POST", "/messages/messages", token, JSONObject().put("user_id", userId).put("message", text)))
        return events.getJSONObject(0).getJSONObject("data").getLong("message_id")
    }

    /** The token the stand-in gave the account [id] at its last sign-in. */
    private fun sessionToken(id: Long): String {
        val account = api.javaClass.getDeclaredMethod("account", Long::class.javaPrimitiveType).apply { isAccessible = true }.invoke(api, id)
        return account.javaClass.getDeclaredField("token").apply { isAccessible = true }.get(account) as String
    }

    /** The ids of [userId]'s messages that [token]'s user has not read, as the stand-in keeps them. */
    private fun unread(token: String, userId: Long): List<Long> {
        val events = JSONArray(call("GET", "/messages/users?user_id=$userId", token))
        for (i in 0 until events.length()) {
            if (events.getJSONObject(i).getString("type") != "unread_by_user") continue
            val ids = events.getJSONObject(i).getJSONObject("data").getJSONArray(userId.toString())
            return (0 until ids.length()).map { ids.getLong(it) }
        }
        return emptyList()
    }

    /** The messages of the dialog with [userId] as the stand-in gives them to [token]'s user, newest first. */
    private fun dialogMessages(token: String, userId: Long): List<String> {
        val events = JSONArray(call("POST", "/messages/dialogs?user_id=$userId", token, JSONObject()))
        val texts = mutableListOf<String>()
        for (i in 0 until events.length()) {
            if (events.getJSONObject(i).getString("type") != "messages") continue
            val list = events.getJSONObject(i).getJSONArray("data")
            for (j in 0 until list.length()) texts.add(list.getJSONObject(j).getString("message"))
        }
        return texts
    }

    /** Every window's Compose roots: the chat's and the menu dialog's. */
    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val found = mutableListOf<ViewRootForTest>()
        fun collect(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewRootForTest) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        views.filterIsInstance<View>().forEach { collect(it) }
        return found
    }

    /** The first node that shows [text] (and holds [action] when given), with its Compose root. */
    private fun find(text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<*>? = null): Pair<ViewRootForTest, SemanticsNode>? {
        fun shows(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it) }
        fun search(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> search(child)?.let { return it } }
            val own = if (action == null) node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            else node.config.getOrNull(action) != null && shows(node)
            return if (own) node else null
        }
        for (root in roots()) search(root.semanticsOwner.unmergedRootSemanticsNode)?.let { return root to it }
        return null
    }

    private fun shown(text: String): Boolean {
        AppRunner.idle(200)
        return find(text) != null
    }

    /** Holds a finger on the message [text] past the long-press time, as a user opens its menu. */
    private fun longPress(text: String) {
        val (root, node) = find(text)!!
        val center = node.boundsInRoot.center
        val view = root as View
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        AppRunner.idle(1000)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        AppRunner.idle(300)
    }

    private fun click(text: String) {
        val (_, node) = find(text, SemanticsActions.OnClick)!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /** Drags the message list down with a finger, towards its oldest messages. */
    private fun scrollUp(chat: Activity) {
        val view = chat.window.decorView
        val x = view.width / 2f
        val top = view.height * 0.3f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, top, 0))
        for (step in 1..10) {
            AppRunner.idle(20)
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, top + step * view.height * 0.04f, 0))
        }
        AppRunner.idle(100)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, top + view.height * 0.4f, 0))
        AppRunner.idle(300)
    }

    private fun send(chat: Activity, text: String) {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { search(it) }
        val input = search(chat.window.decorView.let { root -> roots().first { (it as View).rootView == root }.semanticsOwner.unmergedRootSemanticsNode })!!
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRunner.idle(200)
        sendButton(chat)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /**
     * The input bar's send button: an icon with no text on the message field's line, centred 28 dp
     * in from its end; the sticker button, also on that line, is centred 48 dp in or more.
     */
    private fun sendButton(chat: Activity): SemanticsNode? {
        fun texts(node: SemanticsNode): List<String> = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) + node.children.flatMap { texts(it) }
        val icons = mutableListOf<SemanticsNode>()
        var field: SemanticsNode? = null
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.SetText) != null) field = node
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) icons.add(node)
            node.children.forEach { search(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        inView(chat.window.decorView)
        val line = field?.boundsInRoot?.center?.y ?: return null
        val end = chat.window.decorView.width - 38 * chat.resources.displayMetrics.density
        return icons.firstOrNull { it.boundsInRoot.top <= line && it.boundsInRoot.bottom >= line && it.boundsInRoot.center.x > end }
    }

    @Test
    fun olderMessagesLoadSeenOnesAreReadAndAQuoteLeadsBackToItsMessage() {
        val boris = AppRunner.register(api, "Boris", "1")
        val vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        val borisToken = token(boris.getString("login"))
        // The app's own session: a new token would sign the app out.
        val veraToken = sessionToken(vera.getLong("id"))
        val borisId = boris.getLong("id")
        // Three old messages, a second before 25 new ones: one page of the dialog holds 25.
        val old = (1..3).map { post(borisToken, vera.getLong("id"), "Old $it") }
        Thread.sleep(1100)
        val new = (1..25).map { post(borisToken, vera.getLong("id"), "New $it") }
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, borisId)
        val chat = AppRunner.openStarted(main)

        // The newest messages show and, seen, are read on the stand-in; the old ones, not loaded, are not.
        AppRunner.waitFor("the newest message") { shown("New 25") }
        AppRunner.waitFor("the seen message read") { new.last() !in unread(veraToken, borisId) }
        assertTrue(unread(veraToken, borisId).containsAll(old))
        assertFalse(shown("Old 3"))
        AppRunner.record(chat, "chat-list-newest")

        // At the list's top the older page loads; its messages, seen, are read too.
        AppRunner.waitFor("the older messages") { scrollUp(chat); shown("Old 1") }
        AppRunner.record(chat, "chat-list-older")
        AppRunner.waitFor("the older messages read") { unread(veraToken, borisId).none { it in old } }

        // Reply quotes the message; the answer goes with the quote to Boris.
        longPress("Old 1")
        click("Reply")
        AppRunner.record(chat, "chat-list-reply")
        send(chat, "Answer to old")
        AppRunner.waitFor("the answer") { shown("Answer to old") }
        AppRunner.waitFor("the answer at the stand-in") {
            dialogMessages(borisToken, vera.getLong("id")).first() == "[replay#${old[0]}#$borisId#->>Old 1<<-]Answer to old"
        }
        AppRunner.waitFor("the list back at its newest") { !shown("Old 2") }
        AppRunner.record(chat, "chat-list-answer")

        // A tap on the quote scrolls back to the quoted message.
        click("Old 1")
        AppRunner.waitFor("the quoted message") { shown("Old 2") }
        AppRunner.record(chat, "chat-list-quote")
    }
}
