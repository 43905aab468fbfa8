package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.photoviewer.PhotoComplaintOptions
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.fenbefen.search.fullscreen.FenbefenPhotoViewerActivity
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.PhotoRoutes
import stubs.api.TaborApiStandIn

/**
 * The sympathy search's full-screen photo viewer (FenbefenPhotoViewerActivity, in the manifest;
 * nothing in the app opens it, so the test starts it with its extras) against the stand-in API: it
 * shows the photo, its menu's complaint reaches the server with its reason, and a downward swipe
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SympathyPhotoViewerJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        // The app is closed first, and the server stopped only after it.
        api.stop()
    }

    @Test
    fun aPhotoShownFullScreenIsComplainedAboutFromItsMenuAndSwipedAway() {
        val nina = AppRunner.register(api, "Nina")
        // The photo belongs to Nina, so the complaint below comes from a different account,
        // Vera's.
        val photo = upload(token(nina.getString("login")))
        val vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        // The main screen is opened first so it can serve as the context of the viewer's intent.
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // The image loader asks for pictures over https, which the stand-in does not speak: the
        // phone's image cache holds the picture as the stand-in keeps it.
        val url = api.baseUrl() + "files/photos/${photo}_800x600.jpg"
        // The bitmap's 800x600 size matches the size suffix in the URL; it is filled with one
        // colour so there is something to decode.
        ServiceLocator.getService(ImageLoader::class.java).insertImageToCache(url, Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        val viewer = AppRunner.open(FenbefenPhotoViewerActivity::class.java,
            Intent(main, FenbefenPhotoViewerActivity::class.java).putExtra("image_url", url).putExtra("photo_id", photo))
        // The wait ends once the scale image view has a picture, which must come from the seeded
        // cache entry.
        AppRunner.waitFor("the photo shown") { viewer.findViewById<SubsamplingScaleImageView>(R.id.vImage).hasImage() }

        viewer.findViewById<View>(R.id.menuClickableView).performClick()
        AppRunner.idle(500)
        val complain = viewer.getString(R.string.fenbefen_photo_viewer_complaints_photo)
        // Both menu items must be among the texts shown after the 500 ms idle, or the assertion
        // fails before any click.
        assertTrue(complain in AppRunner.texts(viewer) && viewer.getString(R.string.copy_photo_url) in AppRunner.texts(viewer))
        AppRunner.record(viewer, "sympathy-photo-viewer")
        click(viewer.window.decorView, complain)
        // The dialog fragment shows after a delay, so the wait polls until its dialog reports
        // showing.
        AppRunner.waitFor("the complaint's reasons") { complaintDialog(viewer)?.dialog?.isShowing == true }
        val dialog = complaintDialog(viewer)!!.requireDialog()
        val send = dialog.findViewById<View>(R.id.sendButton)
        // Send is disabled until a reason is chosen, checked here before the spam row is clicked.
        assertFalse(send.isEnabled)
        click(dialog.window!!.decorView, viewer.getString(R.string.dialog_photo_complaint_spam))
        AppRunner.waitFor("a reason picked") { send.isEnabled }
        send.performClick()
        // Sending is asynchronous, so the wait polls the server's map of user id to reason until
        // it is non-empty.
        AppRunner.waitFor("the complaint kept") { PhotoRoutes.complaints(api, photo).isNotEmpty() }
        // Spam is reason 2 of a photo's complaint.
        assertEquals(mapOf(vera.getLong("id") to 2), PhotoRoutes.complaints(api, photo))

        swipeDown(viewer.findViewById(R.id.swipeBackLayout))
        // swipeDown already idles 500 ms, so the finish is expected right after it returns.
        assertTrue(viewer.isFinishing)
    }

    /**
     * Only the activity's own fragments are searched; before the dialog is added this yields null,
     * which the wait treats as not shown.
     */
    private fun complaintDialog(activity: FragmentActivity): PhotoComplaintOptions? =
        activity.supportFragmentManager.fragments.filterIsInstance<PhotoComplaintOptions>().firstOrNull()

    /** A finger drawn down the frame over half its height. */
    private fun swipeDown(frame: View) {
        val start = SystemClock.uptimeMillis()
        val x = frame.width / 2f
        // Every event shares the same down time, so they form one gesture, and each is recycled
        // once dispatched.
        fun event(action: Int, y: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also {
            frame.dispatchTouchEvent(it)
            it.recycle()
        }
        event(MotionEvent.ACTION_DOWN, 100f, 0)
        // For a frame 1000 px high the moves land at y 200, 300, 400, 500 and 600, 20 ms apart,
        // and the lift at 600 after 120 ms: half the height in all.
        for (step in 1..5) event(MotionEvent.ACTION_MOVE, 100f + step * frame.height / 10f, step * 20L)
        event(MotionEvent.ACTION_UP, 100f + frame.height / 2f, 120)
        AppRunner.idle(500)
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        // If no TextView matches, or no ancestor is clickable, view ends up null and the !! fails
        // the test.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        AppRunner.idle(500)
    }

    /** A photo of Nina's outside her albums, uploaded from her own phone. */
    private fun upload(token: String): Long {
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The file part is named photo.png but sent as octet-stream, with "0" for both its local
        // id and its album.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .addFormDataPart("album_id", "0").build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        // Only the first entry of the response's files array is read for the new photo's id.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
    }

    private fun token(login: String): String {
        val request = Request.Builder().url(api.baseUrl() + "v1/token")
            .post("""{"user":{"login":"$login","password":"secret"}}""".toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }.getString("token")
    }
}
