package ru.dalmenix.search2.jobs

import android.Manifest
import app.dialogs.DialogsFragment
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * A push that reaches the app while the user is out of it: the push service that the manifest
 * declares for Firebase's messaging event takes the message, hands its signals on as the long
 * poll does, and the information signal is shown as a notification that opens its link. While a
 * screen of the app is open, the long poll brings the signals and the push is only logged. A new
 * token that Firebase hands the app is sent to the server for the account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushJobsTest {

    private lateinit var api: TaborApiStandIn
    private val notifications get() = shadowOf(AppRunner.app.getSystemService(NotificationManager::class.java))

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

    @Test
    fun aPushTakenOutOfTheAppIsShownAsANotificationThatOpensItsLink() {
        AppRunner.openMainScreen(api, "Vera")
        AppRunner.opened.forEach { it.pause().stop() }
        AppRunner.idle(500)

        deliver(push("Olga wrote to you"))

        AppRunner.waitFor("the push's notification") { notifications.getNotification(R.id.notification_deeplink) != null }
        val shown = notifications.getNotification(R.id.notification_deeplink)
        assertEquals("New messages", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Olga wrote to you", shown.extras.getString(Notification.EXTRA_TEXT))
        val link = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, link.component!!.className)
        assertEquals("t7", link.getStringExtra("TABOR_EVENT_TAG_ID"))

        val screen = AppRunner.openStarted(AppRunner.open(SplashActivity::class.java, link)) as ApplicationActivity
        AppRunner.waitFor("the dialogs list") { screen.currentFragment() is DialogsFragment }
        AppRunner.record(screen, "push-notification-link")
    }

    @Test
    fun aPushTakenWhileAScreenIsOpenIsLeftToTheLongPoll() {
        AppRunner.openMainScreen(api, "Vera")
        deliver(push("Olga wrote to you"))
        AppRunner.idle(1_000)
        assertNull(notifications.getNotification(R.id.notification_deeplink))
    }

    @Test
    fun aNewPushTokenIsSentToTheServer() {
        val vera = AppRunner.register(api, "Vera", "2")
        AppRunner.signIn(vera.getString("login"))
        AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-1"))
        AppRunner.waitFor("the token on the server") { AuthRoutes.pushTokenOf(api, vera.getLong("id")) == "push-token-1" }
    }

    /** A push whose signals carry one information signal with [body], as the server sends it. */
    private fun push(body: String): Intent {
        val signal = JSONObject().put("type", "information").put(
            "data",
            JSONObject().put("from_id", 0).put("tag_id", "t7").put("title", "New messages")
                .put("body", body).put("type", "message")
        )
        return Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "1234567890").putExtra("google.message_id", "0:1")
            .putExtra("signals", JSONArray().put(signal).toString())
    }

    /** Firebase hands a received push to the service that the app declares for its messaging event. */
    private fun deliver(push: Intent) {
        val declared = AppRunner.app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppRunner.app.packageName), PackageManager.GET_META_DATA
        ).single().serviceInfo.name
        val type = Class.forName(declared).asSubclass(Service::class.java)
        Robolectric.buildService(type, push).create().startCommand(0, 1)
    }
}
