package ru.dalmenix.search2.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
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
import org.junit.Assert.assertEquals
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
 * A chat message's menu (chatItemMenu, opened by a long press): copy, edit and
 * delete, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatMenuJobsTest {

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
        // The token goes in the query string, joined with & when the path already has one. Path
        // "/messages/dialogs?user_id=5" with token "t" yields
        // ".../v1/messages/dialogs?user_id=5&token=t"; a null token adds nothing.
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response once its whole body has been read as a string.
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))))
            .getString("token")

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
        // WindowManagerGlobal's mViews holds the root view of every window, so the menu's own
        // window is reached and not only the activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val found = mutableListOf<ViewRootForTest>()
        fun collect(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewRootForTest) found.add(view)
            // ViewGroups are descended even below a Compose root, so nested roots are found too.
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
            // Children are searched before the node itself, so the deepest match wins.
            node.children.forEach { child -> search(child)?.let { return it } }
            // With no action, a node matches on its own text. With an action, it must hold that
            // action and show the text somewhere below it, so click gets the innermost clickable
            // container of a label rather than the bare label node.
            val own = if (action == null) node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            else node.config.getOrNull(action) != null && shows(node)
            return if (own) node else null
        }
        // Windows are tried in mViews order, and the first root with a match is returned together
        // with its node.
        for (root in roots()) search(root.semanticsOwner.unmergedRootSemanticsNode)?.let { return root to it }
        return null
    }

    private fun shown(text: String): Boolean {
        // Idling first lets pending recomposition and server replies land before the tree is read.
        AppRunner.idle(200)
        return find(text) != null
    }

    /** Holds a finger on the message [text] past the long-press time, as a user opens its menu. */
    private fun longPress(text: String) {
        val (root, node) = find(text)!!
        // boundsInRoot is relative to the Compose root view, which is also the view the events go
        // to, so the point needs no conversion.
        val center = node.boundsInRoot.center
        val view = root as View
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // The finger stays down while idling moves the clock 1000 ms, so the gesture is held past
        // the long-press time rather than ending as a tap. The up event reuses the same down time,
        // which keeps both events in one gesture.
        AppRunner.idle(1000)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        AppRunner.idle(300)
    }

    private fun click(text: String) {
        val (_, node) = find(text, SemanticsActions.OnClick)!!
        // The click runs the semantics action directly, with no touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    private fun send(chat: Activity, text: String) {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { search(it) }
        // Only the root whose root view is the chat window's decor view is searched, so an open
        // menu window cannot supply the field. The first node holding SetText is taken as the
        // input.
        val input = search(chat.window.decorView.let { root -> roots().first { (it as View).rootView == root }.semanticsOwner.unmergedRootSemanticsNode })!!
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRunner.idle(200)
        // The idle above lets the new text be applied before the send button is looked up and
        // pressed.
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
            // Icon candidates are clickable nodes with no text anywhere below them, editable text
            // included.
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) icons.add(node)
            node.children.forEach { search(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        inView(chat.window.decorView)
        // With no text field in the tree yet there is no line to match, so null is returned.
        val line = field?.boundsInRoot?.center?.y ?: return null
        // Take density 2 on a 1080 px window: end is 1080 - 76 = 1004. The send button's centre is
        // at 1080 - 56 = 1024, past end, while the sticker button's is at 984 or less, so only the
        // send button passes.
        val end = chat.window.decorView.width - 38 * chat.resources.displayMetrics.density
        return icons.firstOrNull { it.boundsInRoot.top <= line && it.boundsInRoot.bottom >= line && it.boundsInRoot.center.x > end }
    }

    /**
     * Both accounts are filled by openChat and read by the test afterwards.
     */
    private lateinit var boris: JSONObject
    private lateinit var vera: JSONObject

    /** Vera's chat with Boris, opened as his profile opens it, with his message "Hello Vera". */
    private fun openChat(): Activity {
        boris = AppRunner.register(api, "Boris", "1")
        vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // Boris's message is posted with his own token before the chat opens, so the chat receives
        // it from the server.
        call("POST", "/messages/messages", token(boris.getString("login")), JSONObject().put("user_id", vera.getLong("id")).put("message", "Hello Vera"))
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        return AppRunner.openStarted(main)
    }

    @Test
    fun aMessageIsCopiedEditedAndDeletedFromItsMenu() {
        val chat = openChat()
        val ownId = vera.getLong("id")
        val borisToken = token(boris.getString("login"))
        AppRunner.waitFor("Boris's message") { shown("Hello Vera") }
        // This misspelt text is the one the edit step below changes to "Hi Boris".
        send(chat, "Hi Bors")
        AppRunner.waitFor("the sent message") { shown("Hi Bors") }

        // Copy: the text goes to the clipboard.
        longPress("Hello Vera")
        // The screenshot is taken while the menu is open.
        AppRunner.record(chat, "chat-message-menu")
        click("Copy")
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy put the other user's text on the clipboard; it is read back from the clip's first
        // item.
        assertEquals("Hello Vera", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Edit: the own message's text comes into the input; sent again, it changes for Boris too.
        longPress("Hi Bors")
        click("Edit")
        send(chat, "Hi Boris")
        // Both conditions must hold, so an edit that added a new message instead of changing the
        // old one would keep the wait going.
        AppRunner.waitFor("the edited message") { shown("Hi Boris") && !shown("Hi Bors") }
        // Read from Boris's side, newest first: his copy holds the edited text and no extra
        // message.
        assertEquals(listOf("Hi Boris", "Hello Vera"), dialogMessages(borisToken, ownId))

        // Delete: gone from the chat and from Vera's dialog on the server.
        longPress("Hello Vera")
        click("Delete")
        AppRunner.waitFor("the deleted message gone") { !shown("Hello Vera") }
        // Removed for Vera only: Boris keeps it.
        assertEquals(listOf("Hi Boris"), dialogMessages(token(vera.getString("login")), boris.getLong("id")))
        assertEquals(listOf("Hi Boris", "Hello Vera"), dialogMessages(borisToken, ownId))
    }
}
