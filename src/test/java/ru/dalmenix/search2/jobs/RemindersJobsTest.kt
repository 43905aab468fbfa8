package ru.dalmenix.search2.jobs

import android.Manifest
import app.filebrowser.UploadPhotosFragment
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import stubs.api.TaborApiStandIn

/**
 * The local reminders the app sets with the alarm manager for a signed-in profile: the add-photo
 * reminder while the profile has no avatar, shown as a notification when its alarm goes off with
 * the user out of the app, none once the profile has an avatar, and the pending alarms put back at
 * their times after a reboot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemindersJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    private val alarmManager get() = AppRunner.app.getSystemService(AlarmManager::class.java)
    private val alarms get() = shadowOf(alarmManager).scheduledAlarms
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
    fun aProfileWithoutAnAvatarIsRemindedToAddAPhoto() {
        AppRunner.openMainScreen(api, "Vera")
        AppRunner.waitFor("the add-photo alarm") { alarm("ADD_PHOTO_ACTION") != null }
        assertTrue(alarm("ADD_PHOTO_ACTION")!!.triggerAtTime > System.currentTimeMillis())

        leaveTheApp()
        deliver(alarm("ADD_PHOTO_ACTION")!!)
        AppRunner.waitFor("the add-photo reminder") { notifications.getNotification(R.id.notification_type) != null }
        val reminder = notifications.getNotification(R.id.notification_type)
        assertEquals(AppRunner.app.getString(R.string.incoming_request_channel_id), reminder.channelId)
        assertEquals(AppRunner.app.getString(R.string.first_album_deadline_past, "Vera"), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ApplicationActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)
        assertEquals(UploadPhotosFragment::class.java, shadowOf(reminder.contentIntent).savedIntent.getSerializableExtra("FRAGMENT_CLASS_EXTRA"))
        // Still no avatar: the second add-photo reminder is set.
        AppRunner.waitFor("the next add-photo alarm") { alarm("ADD_PHOTO_ACTION") != null }
    }

    @Test
    fun aProfileWithAnAvatarGetsNoAddPhotoReminder() {
        val vera = AppRunner.register(api, "Vera", "2")
        upload(token(vera))
        AppRunner.signIn(vera.getString("login"))
        val next = AppRunner.launch()
        AppRunner.open(ApplicationActivity::class.java, next)
        // The high-activity alarm is set by the same pass that weighs the avatar.
        AppRunner.waitFor("the high-activity alarm") { alarm("HIGH_ACTIVITY_ACTION") != null }
        AppRunner.idle(1_000)
        assertNull(alarm("ADD_PHOTO_ACTION"))
    }

    @Test
    fun afterARebootThePendingRemindersAreSetAgainAtTheirTimes() {
        AppRunner.openMainScreen(api, "Vera")
        AppRunner.waitFor("the reminders' alarms") { alarm("ADD_PHOTO_ACTION") != null && alarm("HIGH_ACTIVITY_ACTION") != null }
        val pending = times()

        // A reboot drops every alarm; the system then tells the app it has started.
        alarms.toList().forEach { alarmManager.cancel(it.operation) }
        assertTrue(alarms.isEmpty())
        AppRunner.idle(1_000)
        AppRunner.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        AppRunner.waitFor("the alarms set again") { times() == pending }
    }

    private fun alarm(action: String): ShadowAlarmManager.ScheduledAlarm? =
        alarms.firstOrNull { shadowOf(it.operation).savedIntent.action == action }

    private fun times(): Map<String?, Long> =
        alarms.associate { shadowOf(it.operation).savedIntent.action to it.triggerAtTime }

    /** The user goes to another app: no screen of this one stays in front. */
    private fun leaveTheApp() {
        AppRunner.opened.forEach { it.pause().stop() }
        AppRunner.idle(500)
    }

    /** The alarm goes off: the system drops it and hands its broadcast to the receiver it names. */
    private fun deliver(alarm: ShadowAlarmManager.ScheduledAlarm) {
        val intent = shadowOf(alarm.operation).savedIntent
        alarmManager.cancel(alarm.operation)
        val receiver = Class.forName(intent.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver
        receiver.onReceive(AppRunner.app, intent)
    }

    private fun token(user: JSONObject): String {
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val request = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", credentials).toString().toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }.getString("token")
    }

    /** Uploads a picture into the user's photos as their own app does; the first one is the avatar. */
    private fun upload(token: String) {
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0").build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        http.newCall(request).execute().close()
    }
}
