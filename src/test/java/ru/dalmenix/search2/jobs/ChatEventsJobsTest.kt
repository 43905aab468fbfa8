package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import app.messages.MessageRepository
import app.services.LongPollService
import app.services.ScreenNavigator
import app.transition.TransitionManager
import chat.ChatFragment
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
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The long poll's reaction signal and the open chat, from the main screen, against the stand-in
 * API: the signal is dispatched as the long poll dispatches the signals it receives.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatEventsJobsTest {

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

    private fun ownId() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** [user] writes [text] to the signed-in account from their own phone; returns the message's id. */
    private fun write(user: JSONObject, text: String): Long {
        val reply = JSONArray(call("POST", "/messages/messages", token(user.getString("login")),
            JSONObject().put("user_id", ownId()).put("message", text)))
        return reply.getJSONObject(0).getJSONObject("data").getLong("message_id")
    }

    /** The long poll's "reaction" signal from [fromId], handed to its signal dispatch. */
    private fun reaction(fromId: Long, messageId: Long) {
        val data = JSONObject().put("from_id", fromId).put("message_id", messageId)
        LongPollService.dispatchSignalString(JSONArray().put(JSONObject().put("type", "reaction").put("data", data)).toString())
    }

    /** The screen's texts once its Compose views are laid out again (Robolectric measures a grown list only when asked). */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(200)
        return AppRunner.texts(activity)
    }

    /** Runs a call of the app's message repository off the main thread, as its screens do, while the main looper runs. */
    private fun <T> await(what: String, block: suspend () -> T): T {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        AppRunner.waitFor(what) { job.isCompleted }
        return runBlocking { job.await() }
    }

    /** The texts of the dialog's messages that the app keeps. */
    private fun kept(userId: Long): List<String?> = await("the dialog's messages") {
        ServiceLocator.getService(MessageRepository::class.java).observeMessages(userId).first()
    }.map { it.message }

    @Test
    fun aReactionFromTheChatsUserShowsTheirNewMessageAndAnotherUsersChangesNothing() {
        val boris = AppRunner.register(api, "Boris", "1")
        val clara = AppRunner.register(api, "Clara", "2")
        val main = AppRunner.openMainScreen(api, "Vera")
        // As a user's profile opens a chat with them.
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        assertTrue((chat as ApplicationActivity).currentFragment() is ChatFragment)
        AppRunner.idle()

        val messageId = write(boris, "Are you there?")
        val claraMessageId = write(clara, "Hi Vera")
        // Clara's reaction is not about this chat: it stays as it was, and her dialog is not loaded.
        reaction(clara.getLong("id"), claraMessageId)
        AppRunner.idle()
        assertFalse(shown(chat).contains("Are you there?"))
        assertEquals(emptyList<String>(), kept(clara.getLong("id")))

        reaction(boris.getLong("id"), messageId)
        AppRunner.waitFor("Boris's new message in the open chat") { shown(chat).contains("Are you there?") }
        AppRunner.record(chat, "chat-events-reaction")
    }

    @Test
    fun aChatCoveredByAnotherScreenIsNotReloaded() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.idle()
        // The dialogs list, opened from the chat, is the screen in front now.
        ServiceLocator.getService(ScreenNavigator::class.java).openMessages(chat)
        AppRunner.idle()
        AppRunner.openStarted(chat)
        val messageId = write(boris, "Are you there?")

        reaction(boris.getLong("id"), messageId)
        AppRunner.idle()
        // Only the chat in front is reloaded: the app keeps none of the dialog's messages.
        assertEquals(emptyList<String>(), kept(boris.getLong("id")))
    }
}
