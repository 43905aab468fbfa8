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
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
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
 * A reaction on a chat message: picked in the message's menu (a long press), sent to the stand-in
 * API, shown under the bubble, and taken off again by a tap on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatReactionsJobsTest {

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

    /** The texts, with their tags, of the dialog with [userId] as the stand-in gives them to [token]'s user. */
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
            if (view is ViewRootForTest) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        views.filterIsInstance<View>().forEach { collect(it) }
        return found
    }

    /** The first node that shows [text] (and can be clicked, with [clickable]), with its Compose root. */
    private fun find(text: String, clickable: Boolean = false): Pair<ViewRootForTest, SemanticsNode>? {
        fun shows(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it) }
        fun search(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> search(child)?.let { return it } }
            val own = if (!clickable) node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            else node.config.getOrNull(SemanticsActions.OnClick) != null && shows(node)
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
        val (_, node) = find(text, true)!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    @Test
    fun aReactionPickedInTheMenuIsSentShownAndTakenOff() {
        val boris = AppRunner.register(api, "Boris", "1")
        val vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        val borisToken = token(boris.getString("login"))
        call("POST", "/messages/messages", borisToken, JSONObject().put("user_id", vera.getLong("id")).put("message", "Hello Vera"))
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat: Activity = AppRunner.openStarted(main)
        AppRunner.waitFor("Boris's message") { shown("Hello Vera") }

        // The menu offers the emoji the app loaded at its start (R.raw.emoji_data); the thumbs-up picked.
        val thumbsUp = String(Character.toChars(0x1F44D))
        val smile = String(Character.toChars(0x1F604))
        longPress("Hello Vera")
        AppRunner.waitFor("the menu's reactions") { shown(thumbsUp) && shown(smile) }
        AppRunner.record(chat, "chat-reaction-menu")
        click(thumbsUp)
        val tag = "[reaction#${vera.getLong("id")}#$thumbsUp]"
        AppRunner.waitFor("the reaction under the bubble") { !shown(smile) && shown(thumbsUp) }
        AppRunner.waitFor("the reaction on the server") { dialogMessages(borisToken, vera.getLong("id")) == listOf(tag + "Hello Vera") }
        AppRunner.record(chat, "chat-reaction")

        // A tap on the user's own reaction takes it off, in the chat and on the server.
        click(thumbsUp)
        AppRunner.waitFor("the reaction gone") { !shown(thumbsUp) }
        AppRunner.waitFor("the reaction gone from the server") { dialogMessages(borisToken, vera.getLong("id")) == listOf("Hello Vera") }
    }
}
