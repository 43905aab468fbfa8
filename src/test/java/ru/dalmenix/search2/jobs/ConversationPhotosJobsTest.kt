package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.services.ScreenNavigator
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The photos of a dialog full screen (ScreenNavigator.openConversationPhoto), against the stand-in
 * API: the photo opened is shown once the server names it and the photos around it, the viewer
 * turns to the dialog's next photo, and its menu copies the link of the photo shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationPhotosJobsTest {

    private lateinit var api: TaborApiStandIn

    /** The pictures put in the image cache, which holds them only while they are in use. */
    private val cached = mutableListOf<Bitmap>()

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
    fun aPhotoOfADialogOpensFullScreenTurnsToTheNextAndItsLinkIsCopied() {
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val ownId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        val token = token(nina.getString("login"))
        val ninaId = nina.getLong("id")
        // Three photos in two messages, as the image tags of Nina's app send them.
        send(token, ownId, "[img#2026-12-16#$ninaId#1#501#7][img#2026-12-16#$ninaId#1#502#8]")
        send(token, ownId, "[img#2026-12-16#$ninaId#1#503#9]")
        // The image loader asks for pictures over https, which the stand-in does not speak: the
        // phone's image cache holds them.
        for ((id, colour) in listOf(501 to Color.RED, 502 to Color.GREEN, 503 to Color.BLUE)) {
            cached += Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            ServiceLocator.getService(ImageLoader::class.java).insertImageToCache(url(id), cached.last())
        }

        ServiceLocator.getService(ScreenNavigator::class.java).openConversationPhoto(main, ninaId, 502)
        val viewer = AppRunner.openStarted(main) as ConversationPhotoViewerActivity
        AppRunner.waitFor("the photo opened shown") { shownImages(viewer) > 0 }
        assertEquals(url(502), copiedLink(viewer))
        AppRunner.record(viewer, "conversation-photo-viewer")

        turn(viewer)
        AppRunner.waitFor("the next photo's link") { copiedLink(viewer) == url(503) }
    }

    private fun url(photoId: Int) = api.baseUrl() + "files/photos/" + photoId + "_800x600.jpg"

    /** The pages of the viewer that show their picture (the loading indicator gone). */
    private fun shownImages(viewer: ConversationPhotoViewerActivity): Int {
        val pages = viewer.findViewById<LoopPageView>(R.id.loop_page_view)
        return (0 until pages.childCount).mapNotNull { pages.getChildAt(it) }.count {
            it.findViewById<SubsamplingScaleImageView>(R.id.photo_image)?.hasImage() == true
                    && it.findViewById<View>(R.id.photo_animation).visibility == View.GONE
        }
    }

    /** The link that the menu's copy entry puts on the clipboard. */
    private fun copiedLink(viewer: ConversationPhotoViewerActivity): String {
        viewer.findViewById<View>(R.id.menu_clickable_view).performClick()
        AppRunner.idle(500)
        click(viewer.findViewById(R.id.menu_frame), viewer.getString(R.string.copy_photo_url))
        AppRunner.idle(500)
        val clipboard = AppRunner.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip!!.getItemAt(0).text.toString()
    }

    /** A finger drawn across the photo to the left, toward the next photo. */
    private fun turn(viewer: ConversationPhotoViewerActivity) {
        val pages = viewer.findViewById<LoopPageView>(R.id.loop_page_view)
        val start = pages.width / 2f
        val y = pages.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            pages.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start)
        for (step in 1..4) send(MotionEvent.ACTION_MOVE, start - step * pages.width / 10f)
        send(MotionEvent.ACTION_UP, start - 4 * pages.width / 10f)
        AppRunner.idle(1_000)
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private val http = OkHttpClient()

    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    /** A message to user [to], sent through the API as another user's app does. */
    private fun send(token: String, to: Long, text: String) {
        call("POST", "/messages/messages?token=$token", JSONObject().put("user_id", to).put("message", text))
    }
}
