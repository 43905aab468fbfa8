package ru.dalmenix.search2.jobs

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
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn
import java.io.File

/**
 * The chat's top bar (chat.ui.ChatBar): its more menu's entries (ignore and
 * unignore, clear chat, a gift, the call permission) and its inbox button, against the stand-in
 * API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatBarJobsTest {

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

    /** The texts of the dialog with [userId] as the stand-in gives them to [token]'s user. */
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

    /** Whether [userId] ignores [token]'s user, as that user's view of their profile says. */
    private fun ignores(userId: Long, token: String): Boolean =
        JSONObject(call("GET", "/users?id=$userId", token)).getBoolean("is_opposite_ignored")

    /** Every window's Compose roots: the chat's, the menu's and the dialogs'. */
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

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /** What a finger on the text [text] clicks: the nearest clickable under its centre. */
    private fun clickable(text: String): SemanticsNode? {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun clickables(node: SemanticsNode): List<SemanticsNode> = all(node).filter { SemanticsActions.OnClick in it.config }
        for (root in roots()) {
            val label = all(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: continue
            val center = label.boundsInRoot.center
            var around: SemanticsNode? = label
            while (around != null && clickables(around).none { it.boundsInRoot.contains(center) }) around = around.parent
            return around?.let { node -> clickables(node).first { it.boundsInRoot.contains(center) } }
        }
        return null
    }

    private fun shown(text: String): Boolean {
        AppRunner.idle(200)
        return roots().any { text in texts(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    private fun click(text: String) = click(clickable(text)!!)

    /** The top bar's icon buttons (clickable, without text), left to right: back, inbox, more. */
    private fun barIcons(chat: Activity): List<SemanticsNode> {
        val root = roots().first { (it as View).rootView == chat.window.decorView }
        val bottom = 80 * chat.resources.displayMetrics.density
        val icons = mutableListOf<SemanticsNode>()
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty() && node.boundsInRoot.bottom < bottom) icons.add(node)
            node.children.forEach { search(it) }
        }
        search(root.semanticsOwner.unmergedRootSemanticsNode)
        return icons.sortedBy { it.boundsInRoot.center.x }
    }

    /** Writes the window that shows [text] (the menu's popup) to target/start-screens as a PNG. */
    private fun recordWindow(text: String, name: String) {
        val view = roots().first { text in texts(it.semanticsOwner.unmergedRootSemanticsNode) } as View
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(File("target/start-screens").apply { mkdirs() }, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openMenu(chat: Activity) {
        click(barIcons(chat).last())
    }

    /** Opens the screen [chat] started, waits for [text] on it, records it and goes back. */
    private fun openedScreen(chat: Activity, text: String, name: String) {
        val screen = AppRunner.openStarted(chat)
        AppRunner.waitFor("$text on the opened screen") { AppRunner.idle(200); text in AppRunner.texts(screen) }
        AppRunner.record(screen, name)
        screen.finish()
        AppRunner.idle(300)
    }

    @Test
    fun theMoreMenuIgnoresClearsGivesAndOpensPermissionsAndTheInboxOpensTheDialogs() {
        val boris = AppRunner.register(api, "Boris", "1")
        val vera = AppRunner.register(api, "Vera")
        val borisToken = token(boris.getString("login"))
        // Vera has forbidden Boris to call her: the menu's call permission entry says so. (A token
        // asked for Vera signs the app out: the app signs in after.)
        call("PUT", "/call_permissions/${boris.getLong("id")}", token(vera.getString("login")), JSONObject().put("status_type", "forbid"))
        call("POST", "/messages/messages", borisToken, JSONObject().put("user_id", vera.getLong("id")).put("message", "Hello Vera"))
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.waitFor("Boris's message") { shown("Hello Vera") }

        // The more menu: the owner's entries for Boris.
        AppRunner.waitFor("the top bar's more button") { AppRunner.idle(200); barIcons(chat).size >= 3 }
        openMenu(chat)
        AppRunner.waitFor("the more menu") { shown("Clear chat") }
        AppRunner.record(chat, "chat-bar-menu")
        recordWindow("Clear chat", "chat-bar-menu-popup")
        for (entry in listOf("Ignore", "Clear chat", "Give a gift", "Call", "Calls forbidden")) assertTrue(entry, shown(entry))

        // Its call entry, for Boris who is no friend of Vera's: the not-friend dialog, its second action Cancel.
        click("Call")
        AppRunner.waitFor("the not-friend dialog") { shown("You can call only your friends") && shown("Cancel") }
        recordWindow("Cancel", "chat-bar-not-friend")
        click("Cancel")
        openMenu(chat)

        // Its call permission entry opens the call permissions, with Boris among the forbidden.
        click("Calls forbidden")
        openedScreen(chat, "Boris", "chat-bar-call-permissions")

        // A gift: Vera has bought none, so the gift shop opens for Boris.
        openMenu(chat)
        click("Give a gift")
        openedScreen(chat, "Цветы", "chat-bar-gift-shop")

        // The inbox button opens the dialogs list, with Boris's dialog.
        click(barIcons(chat).dropLast(1).last())
        openedScreen(chat, "Boris", "chat-bar-dialogs")

        // Ignore: the dialog's ignore option sent puts Boris on Vera's ignore list; the menu then offers to stop.
        openMenu(chat)
        click("Ignore")
        AppRunner.waitFor("the ignore dialog") { shown("Rudeness complaint") }
        click("Yes")
        click("Send")
        AppRunner.waitFor("Boris on Vera's ignore list") { AppRunner.idle(200); ignores(vera.getLong("id"), borisToken) }
        openMenu(chat)
        AppRunner.waitFor("the menu's stop ignoring entry") { shown("Stop ignoring") }
        AppRunner.record(chat, "chat-bar-ignored")
        recordWindow("Stop ignoring", "chat-bar-ignored-popup")
        click(clickable("Stop ignoring")!!)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        AppRunner.waitFor("Boris off Vera's ignore list") { AppRunner.idle(200); !ignores(vera.getLong("id"), borisToken) }

        // Clear chat, confirmed: the messages go for Vera, on the screen and on the server; Boris keeps them.
        openMenu(chat)
        AppRunner.waitFor("the menu's ignore entry again") { shown("Ignore") }
        click("Clear chat")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        AppRunner.waitFor("the cleared chat") { !shown("Hello Vera") }
        AppRunner.record(chat, "chat-bar-cleared")
        assertEquals(emptyList<String>(), dialogMessages(token(vera.getString("login")), boris.getLong("id")))
        assertEquals(listOf("Hello Vera"), dialogMessages(borisToken, vera.getLong("id")))
    }
}
