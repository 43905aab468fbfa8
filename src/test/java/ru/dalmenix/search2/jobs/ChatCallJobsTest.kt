package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.dialog.CallErrorContent
import app.services.ScreenNavigator
import chat.ChatFragment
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn
import java.io.File

/**
 * A chat's call controls, in chats opened from the dialogs list, against the stand-in API: the
 * call-permission request's allow and forbid buttons, a shared post's open button, and the chat's
 * call (ChatFragment.voipCall), which opens the call screen to a user who allowed it and the error
 * dialog for one who forbade it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatCallJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The chat's record button pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_FULL_SCREEN_INTENT)
        // The call's tones play on the device's player: a second of sound each.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    /** Calls the stand-in as another user's phone would, with that user's token. */
    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val send = body ?: if (method == "POST" || method == "PUT") JSONObject() else null
        val request = Request.Builder().url(url)
            .method(method, send?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(user: JSONObject): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", user.getString("login")).put("password", "secret"))))
            .getString("token")

    /** What [callee] lets [caller] do: nil, wait, allow or forbid. */
    private fun permission(caller: JSONObject, callee: JSONObject): String =
        JSONObject(call("GET", "/call_permissions/${caller.getLong("id")}?user_id=${callee.getLong("id")}", token(caller))).getString("status")

    /** [user] signed in on this phone, on the main screen as the launcher opens it. */
    private fun openMainScreenOf(user: JSONObject): Activity {
        AppRunner.signIn(user.getString("login"))
        return AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
    }

    /** Opens the dialogs list as the main menu's "dialogs" item does. */
    private fun openDialogs(main: Activity): Activity {
        ServiceLocator.getService(ScreenNavigator::class.java).openMessages(main)
        AppRunner.idle()
        val started = shadowOf(main).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return if (started != null) AppRunner.openStarted(main) else main
    }

    /** The chat with [name], opened by a click on its row in the dialogs list. */
    private fun openChat(dialogs: Activity, name: String): Activity {
        try {
            AppRunner.waitFor("$name in the dialogs list") { shown(dialogs).contains(name) }
        } catch (e: AssertionError) {
            throw AssertionError("no $name in the dialogs list, which shows ${AppRunner.texts(dialogs)}", e)
        }
        // The row's own click: the outermost clickable node that shows the name.
        fun row(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && shows(node, name)) node else node.children.firstNotNullOfOrNull { row(it) }
        roots(dialogs).firstNotNullOf { row(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
        val chat = AppRunner.openStarted(dialogs)
        assertTrue((chat as ApplicationActivity).currentFragment() is ChatFragment)
        return chat
    }

    /**
     * The screen's texts once its Compose views are laid out again: under Robolectric a Compose
     * list that gets new rows is measured only when a layout is asked for.
     */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(200)
        return AppRunner.texts(activity)
    }

    /** The root semantics nodes of the activity's Compose views. */
    private fun roots(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<SemanticsNode>()
        fun inView(view: View) {
            if (view is ViewRootForTest) roots.add(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        inView(activity.window.decorView)
        return roots
    }

    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it, text) }

    /**
     * What a finger on the label [text] presses: the smallest clickable node of the activity's
     * Compose views under the label's centre (a button draws its label over its surface).
     */
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { collect(it) }
        }
        roots(activity).forEach { collect(it) }
        val label = nodes.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: return null
        return nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minByOrNull { it.boundsInRoot.width * it.boundsInRoot.height }
    }

    private fun click(activity: Activity, text: String) {
        clickable(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /** The Compose texts a window shows. */
    private fun texts(window: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach { walk(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) { view.measureAndLayoutForTest(); walk(view.semanticsOwner.unmergedRootSemanticsNode) }
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        inView(window)
        return texts
    }

    /** Writes a dialog's window to target/start-screens as a PNG, as AppRunner.record does a screen. */
    private fun record(window: View, name: String) {
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/start-screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start-screens/$name.txt").writeText(texts(window).joinToString("\n") + "\n")
    }

    /** Publishes a public text post through the API, as [user]'s app does; returns its id. */
    private fun publish(user: JSONObject, text: String): Long {
        val token = token(user)
        val id = JSONObject(call("POST", "/feeds/feeds", token, JSONObject().put("read", true))).getLong("post_id")
        val content = "[{\"type\":\"text\",\"value\":\"$text\"}]"
        call("PUT", "/feeds/feeds/$id", token, JSONObject().put("interest_id", 1).put("post_type", 0).put("full_content", content).put("draft", 0))
        return id
    }

    @Test
    fun aCallPermissionRequestIsAllowedOrForbiddenAndASharedPostOpensFromTheChat() {
        val olga = AppRunner.register(api, "Olga", "2")
        val anna = AppRunner.register(api, "Anna", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        val main = openMainScreenOf(ivan)
        // Olga shares her post with Ivan and asks him to let her call; so does Anna, without a post.
        val postId = publish(olga, "Sunset at the lake")
        call("POST", "/messages/messages", token(olga), JSONObject().put("user_id", ivan.getLong("id")).put("message", "[feed#$postId]"))
        call("POST", "/call_permissions", token(olga), JSONObject().put("user_id", ivan.getLong("id")))
        call("POST", "/call_permissions", token(anna), JSONObject().put("user_id", ivan.getLong("id")))
        assertEquals("wait", permission(olga, ivan))

        val dialogs = openDialogs(main)
        val olgasChat = openChat(dialogs, "Olga")
        val allow = olgasChat.getString(R.string.allowCallButton)
        val open = olgasChat.getString(R.string.chat_feed_open_message)
        // The open button waits for the post's preview, which the stand-in answers.
        AppRunner.waitFor("the request and the shared post") {
            shown(olgasChat).containsAll(listOf(allow, "Sunset at the lake")) && clickable(olgasChat, open)?.config?.getOrNull(SemanticsProperties.Disabled) == null
        }
        AppRunner.record(olgasChat, "chat-call-permission-request")

        click(olgasChat, allow)
        AppRunner.waitFor("Olga allowed on the server") { permission(olga, ivan) == "allow" }
        AppRunner.waitFor("the request answered in the chat") { olgasChat.getString(R.string.statusOwnAllowed) in shown(olgasChat) && allow !in shown(olgasChat) }
        AppRunner.record(olgasChat, "chat-call-permission-allowed")

        click(olgasChat, open)
        val post = AppRunner.openStarted(olgasChat)
        AppRunner.waitFor("the shared post's page") { "Sunset at the lake" in shown(post) }
        AppRunner.record(post, "chat-shared-post-opened")

        val annasChat = openChat(dialogs, "Anna")
        click(annasChat, annasChat.getString(R.string.forbidCallButton))
        AppRunner.waitFor("Anna forbidden on the server") { permission(anna, ivan) == "forbid" }
        AppRunner.waitFor("the request answered in the chat") { annasChat.getString(R.string.statusOwnForbidden) in shown(annasChat) }
        AppRunner.record(annasChat, "chat-call-permission-forbidden")
    }

    @Test
    fun theChatsCallReachesTheCallScreenOrTheErrorDialog() {
        val olga = AppRunner.register(api, "Olga", "2")
        val anna = AppRunner.register(api, "Anna", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        // Olga and Anna are Ivan's friends; Olga lets him call her, Anna forbids it.
        for (friend in listOf(olga, anna)) {
            call("POST", "/friends?method_type=new_request&user_id=${friend.getLong("id")}", token(ivan))
            call("POST", "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", token(friend))
        }
        call("PUT", "/call_permissions/${ivan.getLong("id")}", token(olga), JSONObject().put("status_type", "allow"))
        call("PUT", "/call_permissions/${ivan.getLong("id")}", token(anna), JSONObject().put("status_type", "forbid"))
        call("POST", "/messages/messages", token(olga), JSONObject().put("user_id", ivan.getLong("id")).put("message", "Call me"))
        call("POST", "/messages/messages", token(anna), JSONObject().put("user_id", ivan.getLong("id")).put("message", "Just write"))
        val main = openMainScreenOf(ivan)

        val dialogs = openDialogs(main)
        val annasChat = openChat(dialogs, "Anna") as FragmentActivity
        AppRunner.waitFor("Anna's message") { "Just write" in shown(annasChat) }
        // What the call-permission item's call button runs; the item shows that button only with
        // the owner's canCall, which the chat's owner state does not carry yet.
        ((annasChat as ApplicationActivity).currentFragment() as ChatFragment).voipCall()
        AppRunner.waitFor("the call error dialog") { annasChat.supportFragmentManager.fragments.any { it is CallErrorContent && it.isResumed } }
        val dialog = annasChat.supportFragmentManager.fragments.first { it is CallErrorContent } as CallErrorContent
        val window = dialog.requireDialog().window!!.decorView
        AppRunner.waitFor("the dialog's text") { annasChat.getString(R.string.calls_user_cant_receive_call_error) in texts(window) }
        record(window, "chat-call-forbidden")
        dialog.dismiss()
        AppRunner.idle(300)

        val olgasChat = openChat(dialogs, "Olga")
        AppRunner.waitFor("Olga's message") { "Call me" in shown(olgasChat) }
        ((olgasChat as ApplicationActivity).currentFragment() as ChatFragment).voipCall()
        AppRunner.waitFor("the call screen started") {
            shadowOf(olgasChat).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null
        }
        val screen = AppRunner.openStarted(olgasChat)
        assertTrue(screen is WebRTCCallActivity)
        AppRunner.waitFor("the callee's name") { "Olga" in AppRunner.texts(screen) }
        AppRunner.record(screen, "chat-call-screen")
    }
}
