package ru.dalmenix.search2.jobs

import android.Manifest
import app.services.ScreenNavigator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The long poll as the app runs it from its start, against the stand-in API: the poll server
 * asked for, its polls, and the signals they bring handed to the app's handlers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPollJobsTest {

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

    /** [login] writes [text] to [toId] from their own phone, through the API. */
    private fun write(login: String, toId: Long, text: String) {
        val http = OkHttpClient()
        fun call(path: String, body: JSONObject): String {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { it.body!!.string() }
        }
        val token = JSONObject(call("/token", JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))))
            .getString("token")
        call("/messages/messages?token=$token", JSONObject().put("user_id", toId).put("message", text))
    }

    @Test
    fun aMessageFromAnotherUserShowsInTheOpenDialogsListWithItsCount() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        ServiceLocator.getService(ScreenNavigator::class.java).openMessages(main)
        val dialogs = AppRunner.openStarted(main)
        AppRunner.idle()
        assertFalse(AppRunner.texts(dialogs).contains("Boris"))

        // Nothing in the test hands the app this message: the long poll brings its counter.
        write(boris.getString("login"), ServiceLocator.getService(AuthorizationRepository::class.java).userId, "Are you there?")
        AppRunner.waitFor("Boris's dialog with one unread message") {
            AppRunner.texts(dialogs).let { "Boris" in it && "1" in it }
        }
        AppRunner.record(dialogs, "long-poll-new-message")
    }
}
