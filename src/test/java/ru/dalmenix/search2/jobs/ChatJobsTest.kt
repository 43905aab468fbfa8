package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.transition.TransitionManager
import chat.ChatFragment
import ru.dalmenix.search2.activities.InputMessageApplicationActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import android.view.View
import android.view.ViewGroup
import app.messages.MessageRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.dialogs.UserProfileDialog
import resources.StringIds
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The dialogs list and the chat, from the main screen, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The chat's record button pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    /** Calls the stand-in as another user's phone would, with that user's token. */
    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))))
            .getString("token")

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

    /** Opens the dialogs list as the main menu's "dialogs" item does. */
    private fun openDialogs(main: Activity): Activity {
        ServiceLocator.getService(ScreenNavigator::class.java).openMessages(main)
        AppRunner.idle()
        val started = shadowOf(main).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return if (started != null) AppRunner.openStarted(main) else main
    }

    @Test
    fun dialogsListShowsTheUsersDialogs() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        val ownId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        call("POST", "/messages/messages", token(boris.getString("login")),
            JSONObject().put("user_id", ownId).put("message", "Hello Vera"))

        val dialogs = openDialogs(main)
        AppRunner.waitFor("Boris in the dialogs list") { shown(dialogs).contains("Boris") }
        AppRunner.record(dialogs, "chat-dialogs-list")
        // One unread message from Boris.
        assertTrue(shown(dialogs).contains("1"))
    }

    /** Runs a call of the app's message repository off the main thread, as its screens do, while the main looper runs. */
    private fun <T> await(what: String, block: suspend () -> T): Result<T> {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
        AppRunner.waitFor(what) { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun ownId() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** The dialogs the stand-in gives that user: {user id -> unread count}. */
    private fun dialogsOf(token: String): Map<Long, Int> {
        val events = JSONArray(call("GET", "/messages/users?page=1&list_type=all", token))
        val result = linkedMapOf<Long, Int>()
        var unread = JSONObject()
        for (i in 0 until events.length()) {
            if (events.getJSONObject(i).getString("type") == "unread_by_user") unread = events.getJSONObject(i).getJSONObject("data")
        }
        for (i in 0 until events.length()) {
            if (events.getJSONObject(i).getString("type") != "users") continue
            val users = events.getJSONObject(i).getJSONObject("data").getJSONArray("users")
            for (j in 0 until users.length()) {
                val id = users.getJSONObject(j).getLong("id")
                result[id] = unread.getJSONArray(id.toString()).length()
            }
        }
        return result
    }

    @Test
    fun sentMessageShowsInTheOtherUsersDialogs() {
        val boris = AppRunner.register(api, "Boris", "1")
        AppRunner.openMainScreen(api, "Vera")
        val repository = ServiceLocator.getService(MessageRepository::class.java)
        await("the message sent") { repository.sendMessage(boris.getLong("id"), "Hi Boris", null) }.getOrThrow()

        // The app keeps the sent message under the server's id; the stand-in gives it to Boris as unread.
        val kept = await("the dialog's messages") { repository.observeMessages(boris.getLong("id")).first() }.getOrThrow()
        assertEquals(listOf("Hi Boris"), kept.map { it.message })
        assertTrue(kept.single().messageId > 0)
        assertEquals(mapOf(ownId() to 1), dialogsOf(token(boris.getString("login"))))
        assertTrue(call("POST", "/messages/dialogs?user_id=${ownId()}", token(boris.getString("login")), JSONObject()).contains("Hi Boris"))
    }

    @Test
    fun emptyMessageIsRefusedBeforeItIsPosted() {
        val boris = AppRunner.register(api, "Boris", "1")
        AppRunner.openMainScreen(api, "Vera")
        val repository = ServiceLocator.getService(MessageRepository::class.java)
        val error = await("the refusal") { repository.sendMessage(boris.getLong("id"), "", null) }.exceptionOrNull()
        assertTrue((error as TaborErrorException).error?.hasError(1011) == true)
        assertEquals(emptyMap<Long, Int>(), dialogsOf(token(boris.getString("login"))))
    }

    @Test
    fun aRefusedEmptyMessageLeavesNothingInTheDialog() {
        val boris = AppRunner.register(api, "Boris", "1")
        AppRunner.openMainScreen(api, "Vera")
        val repository = ServiceLocator.getService(MessageRepository::class.java)
        await("the refusal") { repository.sendMessage(boris.getLong("id"), "", null) }
        val kept = await("the dialog's messages") { repository.observeMessages(boris.getLong("id")).first() }.getOrThrow()
        assertEquals(0, kept.size)
    }

    /** The list on the window that holds rows (the other pager page's list is empty). */
    private fun scrollable(view: View): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) scrollable(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode): SemanticsNode? {
        node.children.forEach { child -> find(child)?.let { return it } }
        val rows = node.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount ?: 0
        return if (node.config.getOrNull(SemanticsActions.ScrollToIndex) != null && rows > 0) node else null
    }

    @Test
    fun dialogsListAsksTheNextPageAtItsEnd() {
        val main = AppRunner.openMainScreen(api, "Vera")
        val ownId = ownId()
        // 21 dialogs: the stand-in gives 20 a page, the latest first, so Writer0 comes last, on page 2.
        for (n in 0..20) {
            val writer = AppRunner.register(api, "Writer$n", "1")
            call("POST", "/messages/messages", token(writer.getString("login")), JSONObject().put("user_id", ownId).put("message", "Hi $n"))
        }
        val dialogs = openDialogs(main)
        AppRunner.waitFor("the first page") { shown(dialogs).contains("Writer20") }
        assertFalse(shown(dialogs).contains("Writer0"))
        // Scrolled to its last row, the list asks the next page; its row then comes last.
        AppRunner.waitFor("the second page") {
            val list = scrollable(dialogs.window.decorView)!!
            list.config[SemanticsActions.ScrollToIndex].action!!.invoke(list.config[SemanticsProperties.CollectionInfo].rowCount - 1)
            shown(dialogs).contains("Writer0")
        }
    }

    /** The first node of the activity's Compose views that holds [action] and whose subtree shows [text] (any text when null). */
    private fun <T> node(activity: Activity, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, text: String?): SemanticsNode? =
        node(activity.window.decorView, action, text)

    private fun <T> node(root: View, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, text: String?): SemanticsNode? {
        fun shows(node: SemanticsNode): Boolean = text == null ||
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it) }
        fun search(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(action) != null && shows(node)) return node
            node.children.forEach { child -> search(child)?.let { return it } }
            return null
        }
        fun inView(view: View): SemanticsNode? {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))?.let { return it }
            return null
        }
        return inView(root)
    }

    private fun click(activity: Activity, text: String) {
        node(activity, SemanticsActions.OnClick, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /** Types [text] into the chat's input and presses its send button, which the input shows for a text that is not blank. */
    private fun send(chat: Activity, text: String) {
        node(chat, SemanticsActions.SetText, null)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRunner.idle(200)
        // The button fades in over frames, which a busy machine draws more slowly.
        if (text.isNotBlank()) AppRunner.waitFor("the send button for \"$text\"") { sendButton(chat) != null }
        val button = sendButton(chat) ?: return assertTrue("no send button for \"$text\"", text.isBlank())
        button.config[SemanticsActions.OnClick].action!!.invoke()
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

    @Test
    fun chatOpensFromTheDialogsListAndSendsAMessage() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        val borisToken = token(boris.getString("login"))
        call("POST", "/messages/messages", borisToken, JSONObject().put("user_id", ownId()).put("message", "Hello Vera"))

        val dialogs = openDialogs(main)
        AppRunner.waitFor("Boris in the dialogs list") { shown(dialogs).contains("Boris") }
        click(dialogs, "Boris")
        val chat = AppRunner.openStarted(dialogs)
        assertTrue(chat is InputMessageApplicationActivity)
        assertTrue((chat as ApplicationActivity).currentFragment() is ChatFragment)
        AppRunner.waitFor("Boris's message in the chat") { shown(chat).contains("Hello Vera") }

        send(chat, "Hi Boris")
        AppRunner.waitFor("the sent message in the chat") { shown(chat).contains("Hi Boris") }
        AppRunner.record(chat, "chat-sent-message")
        // The stand-in holds it: Boris gets it in his dialog with Vera, above his own message.
        assertEquals(listOf("Hi Boris", "Hello Vera"), dialogMessages(borisToken, ownId()))
    }

    @Test
    fun chatFromAProfileKeepsMessagesInOrderAndSendsNoBlankOne() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        val borisToken = token(boris.getString("login"))
        // As a user's profile opens a chat with them.
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.idle()

        send(chat, "   ")
        send(chat, "First")
        AppRunner.waitFor("the first message") { shown(chat).contains("First") }
        Thread.sleep(1100) // the stand-in dates messages to the second
        send(chat, "Second")
        AppRunner.waitFor("the second message") { shown(chat).contains("Second") }
        // The list is laid out from the bottom, newest first: the later message comes first.
        val texts = shown(chat)
        assertTrue(texts.indexOf("Second") < texts.indexOf("First"))
        // The blank text was never posted.
        assertEquals(listOf("Second", "First"), dialogMessages(borisToken, ownId()))
    }

    @Test
    fun aClosedChatStopsListeningToTheProximitySensor() {
        val boris = AppRunner.register(api, "Boris", "1")
        // A phone with a proximity sensor, which the chat's voice playback listens to.
        val sensors = shadowOf(AppRunner.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
        val main = AppRunner.openMainScreen(api, "Vera")
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.idle()
        assertFalse(sensors.listeners.isEmpty())

        // Closed: the chat's listener goes with it.
        AppRunner.opened.first { it.get() === chat }.pause().stop().destroy()
        AppRunner.idle(500)
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun theSympathyDialogsOpenChatActionOpensTheChatWithThatUser() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        // Read on the main thread, as the sympathy screens read it in their lifecycle scope.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val read = GlobalScope.async(Dispatchers.Main) {
            ServiceLocator.getService(ProfilesRepository::class.java).profileFlow(boris.getLong("id")).first()
        }
        AppRunner.waitFor("Boris's profile") { read.isCompleted }
        val profile = runBlocking { read.await() }
        val dialog = UserProfileDialog.create(profile, UserProfileDialog.DialogType.SYMPATHY)
        dialog.show(main.supportFragmentManager, null)
        AppRunner.idle()

        val action = main.getString(StringIds.res_2131888887_vip_sympathy_open_chat_action)
        node(dialog.requireDialog().window!!.decorView, SemanticsActions.OnClick, action)!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle()
        val chat = AppRunner.openStarted(main) as InputMessageApplicationActivity
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        assertEquals(boris.getLong("id"), fragment.requireArguments().getLong("PROFILE_ID_ARG"))
        send(chat, "Hi Boris")
        AppRunner.waitFor("the message in the chat") { shown(chat).contains("Hi Boris") }
        AppRunner.record(chat, "chat-from-sympathy-dialog")
        assertEquals(listOf("Hi Boris"), dialogMessages(token(boris.getString("login")), ownId()))
    }
}
