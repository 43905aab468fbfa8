package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.services.LongPollService
import app.services.ScreenNavigator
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.CallRoutes
import stubs.api.TaborApiStandIn

/**
 * A voice call from the navigator's call screen, against the stand-in API: the callee's phone is
 * played by the test through the API (its answer), and the signals each side is sent reach the
 * app as its long poll hands them on. WebRTC's media is the shadow stand-in of stubs/webrtc.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallScreenJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_FULL_SCREEN_INTENT)
        // The call's tones play on the device's player: a second of sound each.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aCallToAUserWhoAllowedItRingsConnectsOnTheirAnswerAndEndsOnHangUp() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        val (screen, statusData) = ring(ivan)
        AppRunner.record(screen, "call-outgoing")
        val olgaId = ownId()

        // Ivan's phone answers; Olga's long poll brings the answer and the call connects.
        val answer = JSONObject().put("type", "answer").put("sdp", IVAN_SDP)
        call("POST", "/calls", token(ivan), JSONObject().put("user_id", olgaId).put("call_status_data", statusData)
            .put("type", "answer").put("data", answer.toString()))
        LongPollService.dispatchSignalString(CallRoutes.signals(api, olgaId))
        val connected = screen.getString(R.string.web_rtc_call_connected, "").substringBefore(":")
        AppRunner.waitFor("the connected state") { AppRunner.texts(screen).any { it.startsWith(connected) } }
        assertEquals(CallStatus.Connected, screen.webRtcController.callStatus.value)
        waitForSignal(ivan, "answered")
        AppRunner.record(screen, "call-connected")
        assertTrue(AppRunner.texts(screen).any { Regex("Connected \\d+:\\d\\d").matches(it) })

        // The red button ends it: Ivan is told, the server holds it as ended, the screen closes.
        clickLowestButton(screen)
        AppRunner.waitFor("the finished state") { screen.getString(R.string.web_rtc_call_finished) in AppRunner.texts(screen) }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        waitForSignal(ivan, "left")
        assertEquals("leave", JSONObject(call("GET", "/calls/$statusData", token(ivan))).getString("status_type"))
    }

    @Test
    fun theCallNotificationsHangUpEndsARingingCall() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        val (screen, statusData) = ring(ivan)

        // What the call notification's hang-up button sends (WebRtcCallService's broadcast).
        AppRunner.app.sendBroadcast(Intent("ru.dalmenix.search2.activities.call.ACTION_LEAVE").setPackage(AppRunner.app.packageName))
        AppRunner.waitFor("the finished state") { screen.webRtcController.callStatus.value == CallStatus.Finished }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        waitForSignal(ivan, "left")
        assertEquals("leave", JSONObject(call("GET", "/calls/$statusData", token(ivan))).getString("status_type"))
    }

    /**
     * Ivan allows the signed-in Olga to call him; the navigator's call screen calls him by its green
     * button until the offer reaches his phone. Returns the screen and the call's status data.
     */
    private fun ring(ivan: JSONObject): Pair<WebRTCCallActivity, String> {
        val main = AppRunner.openMainScreen(api, "Olga", "2")
        val olgaId = ownId()
        call("PUT", "/call_permissions/$olgaId", token(ivan), JSONObject().put("status_type", "allow"))

        ServiceLocator.getService(ScreenNavigator::class.java).openCall(main, ivan.getLong("id"), true)
        val screen = AppRunner.openStarted(main) as WebRTCCallActivity
        AppRunner.waitFor("the callee's name") { "Ivan" in AppRunner.texts(screen) }

        clickLowestButton(screen)
        AppRunner.waitFor("the ringing state") { screen.getString(R.string.web_rtc_call_outgoing) in AppRunner.texts(screen) }
        val offer = waitForSignal(ivan, "offer")
        assertEquals(olgaId, offer.getLong("from_id"))
        assertTrue(JSONObject(offer.getString("data")).getString("sdp").startsWith("v=0"))
        return screen to offer.getString("call_status_data")
    }

    /** Waits until [user]'s long poll would bring the call signal of [type]; returns its data. */
    private fun waitForSignal(user: JSONObject, type: String): JSONObject {
        var found: JSONObject? = null
        AppRunner.waitFor("the $type signal") {
            val signals = JSONArray(CallRoutes.signals(api, user.getLong("id")))
            found = found ?: (0 until signals.length()).map { signals.getJSONObject(it).getJSONObject("data") }.firstOrNull { it.getString("type") == type }
            found != null
        }
        return found!!
    }

    private fun ownId(): Long = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** Clicks the lowest clickable node of the call screen: the green or red call button below the others. */
    private fun clickLowestButton(activity: Activity) {
        val root = activity.window.decorView
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) found.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: android.view.View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        found.maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    private fun token(user: JSONObject): String =
        JSONObject(call("POST", "/token", null, JSONObject().put("user", JSONObject().put("login", user.getString("login")).put("password", "secret"))))
            .getString("token")

    /** Calls the stand-in as another phone would, with that user's token. */
    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ("?" in path) "&" else "?") + "token=$token")
        val send = body ?: if (method == "POST" || method == "PUT") JSONObject() else null
        val request = Request.Builder().url(url)
            .method(method, send?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private companion object {
        /** The answer Ivan's phone makes to the offer: audio only, one Opus stream. */
        const val IVAN_SDP = "v=0\r\no=- 4611731400430051336 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n" +
            "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=setup:active\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\n"
    }
}
