package ru.dalmenix.search2.jobs

import android.Manifest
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The chat's record button (chat.VoiceRecordButton): held, a voice message is recorded through the
 * Opus recorder's stand-in, sent to the other user on release and shown as a voice item that plays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatVoiceJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Allowed as the user allows it on the permission screen.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        // A frame comes only as the test's idling moves the clock: the record button's halo pulses
        // without end, and with frames that move the clock themselves the looper would never run dry.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private fun call(path: String, token: String?, body: JSONObject): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /** The texts of the messages Boris has in his dialog with Vera, as the stand-in gives them. */
    private fun borisMessages(boris: JSONObject, veraId: Long): List<String> {
        val token = JSONObject(call("/token", null, JSONObject().put("user", JSONObject().put("login", boris.getString("login")).put("password", "secret"))))
            .getString("token")
        val events = JSONArray(call("/messages/dialogs?user_id=$veraId", token, JSONObject()))
        return (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("type") == "messages" }
            .flatMap { event -> event.getJSONArray("data").let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("message") } } }
    }

    /** The Compose view that draws the chat. */
    private fun composeView(view: View): View? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeView(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The chat's clickable nodes that show no text. */
    private fun iconNodes(chat: Activity): List<SemanticsNode> {
        fun texts(node: SemanticsNode): List<String> = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) + node.children.flatMap { texts(it) }
        val found = mutableListOf<SemanticsNode>()
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) found.add(node)
            node.children.forEach { search(it) }
        }
        val root = composeView(chat.window.decorView) as ViewRootForTest
        search(root.semanticsOwner.unmergedRootSemanticsNode)
        return found
    }

    /** A touch of the record button at the bottom end of the chat (its 40 dp icon, 12 dp in from the edge). */
    private fun touch(view: View, action: Int, downTime: Long) {
        val density = view.resources.displayMetrics.density
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.width - 32 * density, view.height - 26 * density, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aVoiceMessageHeldRecordedIsSentAndPlays() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        val veraId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.waitFor("the chat") { composeView(chat.window.decorView)?.let { it.width > 0 } == true }
        val view = composeView(chat.window.decorView)!!

        // Held: the bar shows the recording's time as it runs.
        val downTime = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, downTime)
        AppRunner.waitFor("two seconds recorded") { "00:02" in AppRunner.texts(chat) }
        AppRunner.record(chat, "chat-voice-recording")
        touch(view, MotionEvent.ACTION_UP, downTime)

        // Released: sent as a voice tag of two seconds, which Boris gets, and shown as a voice item.
        AppRunner.waitFor("the voice message at Boris's") { borisMessages(boris, veraId).any { Regex("\\[voice#.*#2]").matches(it) } }
        AppRunner.waitFor("the voice item") { "0:02" in AppRunner.texts(chat) }

        // Its play button (the only icon between the top bar and the input) plays it: the item counts
        // the time played instead of its length, to its end.
        val play = iconNodes(chat).single { it.boundsInRoot.top > view.height / 5f && it.boundsInRoot.bottom < view.height - 80 * view.resources.displayMetrics.density }
        play.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("a second played") { "0:01" in AppRunner.texts(chat) }
        AppRunner.record(chat, "chat-voice-playing")
        AppRunner.waitFor("the playback's end") { "0:02" in AppRunner.texts(chat) }
        assertEquals(listOf("0:02"), AppRunner.texts(chat).filter { it.matches(Regex("0:0[0-9]")) })
    }
}
