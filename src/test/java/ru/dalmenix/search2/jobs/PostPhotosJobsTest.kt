/*
 * Checks PostPhotoViewerActivity, the full-screen viewer for a feed post's photos, under
 * Robolectric against the local API server. One test builds a real post over HTTP (upload, draft,
 * publish) and reaches the viewer by tapping a photo on the post's page. The others open the
 * viewer directly with ScreenNavigator.openPostPhotos and a list of URLs. Swipes are synthetic
 * MotionEvents dispatched to the LoopPageView, and the page shown is read from
 * photoLoopPageStrategy.position. Tests that need lifecycle control build the activity with
 * Robolectric.buildActivity and destroy it in finally.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.services.ScreenNavigator
import app.transition.TransitionManager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import feed.comments.CommentsAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The photos of a feed post full screen, against the stand-in API: a photo tapped on the post's
 * page opens the viewer at that photo, which turns to the next; the viewer stops at the ends of the
 * list, keeps the photo turned to when made again, and its menu copies or downloads the photo shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostPhotosJobsTest {

    /**
     * Started anew in setUp for each test, so every URL built from baseUrl points at that test's
     * server.
     */
    private lateinit var api: TaborApiStandIn

    /** The pictures put in the image cache, which holds them only while they are in use. */
    private val cached = mutableListOf<Bitmap>()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Granted on the application's shadow, so the app sees POST_NOTIFICATIONS as held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server stops, which frees port 8080 for the next test.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aPhotoTappedOnAPostsPageOpensFullScreenAndTurnsToTheNext() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        // Three uploads give three photo ids, in upload order.
        val photos = List(3) { upload(token) }
        // The post's content is the text followed by the three photos, in that order.
        publish(token, "Walk by the sea", photos)
        val page = openPost(AppRunner.openMainScreen(api), "Walk by the sea")
        // The phone's image cache holds the pictures as the stand-in keeps them: the image loader
        // asks for pictures over https, which the stand-in does not speak.
        for (photo in photos) {
            // The bitmap is fetched over plain HTTP from the server and kept in cached.
            cached += picture(url(photo))
            // The cache key is the same URL string that the viewer lists, as the assert on
            // viewer.photos below confirms.
            ServiceLocator.getService(ImageLoader::class.java).insertImageToCache(url(photo), cached.last())
        }
        val list = page.findViewById<RecyclerView>(R.id.post_recycler_view)
        val adapter = list.adapter as CommentsAdapter
        // Waits until the adapter holds all three photo items.
        AppRunner.waitFor("the post's photos") { adapter.items.count { it is CommentsAdapter.PhotoItem } == 3 }
        // The index after the first photo item, taken as the second photo; the 2-of-3 counter
        // asserted below confirms it.
        val second = adapter.items.indexOfFirst { it is CommentsAdapter.PhotoItem } + 1
        // Scrolling first binds a holder at that position, so findViewHolderForAdapterPosition is
        // not null.
        list.scrollToPosition(second)
        AppRunner.idle(500)
        list.findViewHolderForAdapterPosition(second)!!.itemView.findViewById<View>(R.id.ivPhoto).performClick()

        val viewer = AppRunner.openStarted(page) as PostPhotoViewerActivity
        // The viewer receives every photo URL of the post, in upload order, not only the tapped
        // one.
        assertEquals(photos.map { url(it) }, viewer.photos)
        AppRunner.waitFor("the tapped photo shown") { shownImage(viewer) }
        // The counter is photo_fullscreen_index formatted with 2 and 3: the second photo of three.
        assertEquals(viewer.getString(R.string.photo_fullscreen_index, 2, 3), counter(viewer))

        // A swipe to the left turns to the next photo, position 2 out of 0 to 2.
        turn(viewer, -1)
        AppRunner.waitFor("the next photo") { viewer.photoLoopPageStrategy.position == 2 }
        AppRunner.waitFor("the next photo shown") { shownImage(viewer) }
        assertEquals(viewer.getString(R.string.photo_fullscreen_index, 3, 3), counter(viewer))
    }

    @Test
    fun aStartPhotoNotInTheListOpensTheFirstWhichDoesNotTurnBackAndTheLastDoesNotTurnOn() {
        val main = AppRunner.openMainScreen(api)
        // c.jpg is not in the list, so the viewer starts at position 0.
        val viewer = openViewer(main, arrayListOf(api.baseUrl() + "a.jpg", api.baseUrl() + "b.jpg"), api.baseUrl() + "c.jpg")
        assertEquals(0, viewer.photoLoopPageStrategy.position)
        // A swipe to the right at position 0 must not turn.
        turn(viewer, 1)
        // A fixed idle rather than waitFor, because the check is that nothing changes.
        AppRunner.idle(1_000)
        assertEquals(0, viewer.photoLoopPageStrategy.position)
        // A swipe to the left reaches the last photo; a second one there must not wrap around to
        // the first.
        turn(viewer, -1)
        AppRunner.waitFor("the last photo") { viewer.photoLoopPageStrategy.position == 1 }
        turn(viewer, -1)
        AppRunner.idle(1_000)
        assertEquals(1, viewer.photoLoopPageStrategy.position)
        assertEquals(viewer.getString(R.string.photo_fullscreen_index, 2, 2), counter(viewer))
    }

    @Test
    fun aSinglePhotoHidesTheCounter() {
        val viewer = openViewer(AppRunner.openMainScreen(api), arrayListOf(api.baseUrl() + "a.jpg"), api.baseUrl() + "a.jpg")
        // With a single photo, the counter is GONE rather than showing 1 of 1.
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.tvCounter).visibility)
    }

    @Test
    fun anEmptyListClosesTheScreen() {
        val main = AppRunner.openMainScreen(api)
        // An empty list with an empty start photo; the activity is started but not opened yet.
        ServiceLocator.getService(ScreenNavigator::class.java).openPostPhotos(main, arrayListOf(), "")
        // Made only: a screen that finishes in onCreate is never resumed.
        val controller = Robolectric.buildActivity(PostPhotoViewerActivity::class.java, shadowOf(main).nextStartedActivity).create()
        try {
            // Already finishing right after create.
            assertTrue(controller.get().isFinishing)
        } finally {
            // Destroyed in finally, so the activity does not outlive the test even when the
            // assertion fails.
            controller.destroy()
        }
    }

    @Test
    fun theScreenMadeAgainStaysOnThePhotoTurnedTo() {
        val photos = arrayListOf(api.baseUrl() + "a.jpg", api.baseUrl() + "b.jpg", api.baseUrl() + "c.jpg")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(ScreenNavigator::class.java).openPostPhotos(main, photos, photos[0])
        // Takes the intent off the queue for buildActivity; setup runs create, start and resume.
        val intent = shadowOf(main).nextStartedActivity
        val controller = Robolectric.buildActivity(PostPhotoViewerActivity::class.java, intent).setup()
        try {
            val viewer = controller.get()
            AppRunner.idle(500)
            turn(viewer, -1)
            AppRunner.waitFor("the second photo") { viewer.photoLoopPageStrategy.position == 1 }
            // recreate rebuilds the activity from its saved state; the new instance is read from
            // the controller because viewer is stale afterwards.
            val again = controller.recreate().get()
            AppRunner.idle(500)
            assertEquals(1, again.photoLoopPageStrategy.position)
            assertEquals(again.getString(R.string.photo_fullscreen_index, 2, 3), counter(again))
        } finally {
            // Tears down the recreated instance, which the controller now holds.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aFingerDrawnBackPastWhereItStartedLeavesThePhotoShown() {
        val photos = arrayListOf(api.baseUrl() + "a.jpg", api.baseUrl() + "b.jpg", api.baseUrl() + "c.jpg")
        // Starts on b.jpg, position 1.
        val viewer = openViewer(AppRunner.openMainScreen(api), photos, photos[1])
        AppRunner.idle(500)
        // Toward the next photo first, then back to the right of the start, and lifted there.
        drag(viewer, listOf(-1, -2, -3, -1, 1, 2, 3))
        // The finger passes 3 tenths to the left and is lifted 3 tenths to the right of the start,
        // and the viewer stays on position 1, neither 0 nor 2.
        assertEquals(1, viewer.photoLoopPageStrategy.position)
        assertEquals(viewer.getString(R.string.photo_fullscreen_index, 2, 3), counter(viewer))
    }

    @Test
    fun theMenuCopiesAndDownloadsThePhotoShownNotTheOneOpenedWith() {
        val photos = arrayListOf(api.baseUrl() + "a.jpg", api.baseUrl() + "b.jpg")
        // Opened with photos[0] and then turned to photos[1], so the menu must act on the photo
        // shown.
        val viewer = openViewer(AppRunner.openMainScreen(api), photos, photos[0])
        turn(viewer, -1)
        AppRunner.waitFor("the second photo") { viewer.photoLoopPageStrategy.position == 1 }

        // menuClickableView opens the menu, and click then finds each item by its label inside
        // menuFrame.
        viewer.findViewById<View>(R.id.menuClickableView).performClick()
        AppRunner.idle(500)
        click(viewer.findViewById(R.id.menuFrame), viewer.getString(R.string.copy_photo_url))
        AppRunner.idle(500)
        val clipboard = AppRunner.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds photos[1], the photo turned to, not photos[0].
        assertEquals(photos[1], clipboard.primaryClip!!.getItemAt(0).text.toString())

        viewer.findViewById<View>(R.id.menuClickableView).performClick()
        AppRunner.idle(500)
        click(viewer.findViewById(R.id.menuFrame), viewer.getString(R.string.feeds_post_save_image))
        AppRunner.idle(500)
        val downloads = shadowOf(AppRunner.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Looks up download ids 0 through 10 in the DownloadManager shadow and keeps those that
        // exist; exactly one request must be found.
        val requests = (0L..10L).mapNotNull { downloads.getRequest(it) }
        assertEquals(1, requests.size)
        // The request's URI is the photo shown, photos[1].
        assertEquals(photos[1], shadowOf(requests[0]).uri.toString())
    }

    private fun openViewer(main: Activity, photos: ArrayList<String>, start: String): PostPhotoViewerActivity {
        ServiceLocator.getService(ScreenNavigator::class.java).openPostPhotos(main, photos, start)
        // openStarted takes the intent that openPostPhotos queued on main.
        return AppRunner.openStarted(main) as PostPhotoViewerActivity
    }

    /**
     * The text of tvCounter, compared against photo_fullscreen_index.
     */
    private fun counter(viewer: Activity) = viewer.findViewById<TextView>(R.id.tvCounter).text.toString()

    /** Whether the photo in the middle has its picture (the loading indicator gone). */
    private fun shownImage(viewer: PostPhotoViewerActivity): Boolean {
        // currentView is null until the pages are laid out, which reads as not shown.
        val view = viewer.photoLoopPageStrategy.currentView ?: return false
        // Both conditions hold only after loading: the picture is set and photo_animation is GONE.
        return view.findViewById<SubsamplingScaleImageView>(R.id.photo_image).hasImage()
                && view.findViewById<View>(R.id.photo_animation).visibility == View.GONE
    }

    /** A finger drawn across the photo: [direction] -1 to the left (the next photo), 1 to the right. */
    private fun turn(viewer: PostPhotoViewerActivity, direction: Int) {
        // Coordinates come from the LoopPageView's laid-out size, so it has to be measured before
        // the swipe.
        val pages = viewer.findViewById<LoopPageView>(R.id.loopPageView)
        val start = pages.width / 2f
        val y = pages.height / 2f
        // Every event shares this down time, as events of one gesture do.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            pages.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start)
        // Four moves of a tenth of the width each from the centre. Example: width 1000 and
        // direction -1 give moves at x 400, 300, 200 and 100.
        for (step in 1..4) send(MotionEvent.ACTION_MOVE, start + direction * step * pages.width / 10f)
        // Lifted at the last move's point; the following one-second idle lets the page settle.
        send(MotionEvent.ACTION_UP, start + direction * 4 * pages.width / 10f)
        AppRunner.idle(1_000)
    }

    /** A finger put down in the middle of the photo and moved by [steps] tenths of its width, then lifted. */
    private fun drag(viewer: PostPhotoViewerActivity, steps: List<Int>) {
        // Reads the view's size, so it must already be laid out.
        val pages = viewer.findViewById<LoopPageView>(R.id.loopPageView)
        val start = pages.width / 2f
        val y = pages.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            pages.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start)
        // Each step is an offset from the centre, not from the last point. Example: width 1000 and
        // steps -1, -2, -3, -1, 1, 2, 3 give x 400, 300, 200, 400, 600, 700, 800.
        for (step in steps) send(MotionEvent.ACTION_MOVE, start + step * pages.width / 10f)
        // Lifted where the last step left off; an empty steps list makes last() throw
        // NoSuchElementException.
        send(MotionEvent.ACTION_UP, start + steps.last() * pages.width / 10f)
        AppRunner.idle(1_000)
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        // Depth-first, in child index order; the first TextView whose text equals the label
        // exactly wins.
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        // Climbs to the nearest clickable ancestor. If nothing is found, view is null and the !!
        // below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** Opens the feed and then the post with [text], as a tap on the post's text does. */
    private fun openPost(main: Activity, text: String): Activity {
        // openNewsFeed takes a FragmentActivity, so main must be one, or the cast throws.
        ServiceLocator.getService(TransitionManager::class.java).openNewsFeed(main as androidx.fragment.app.FragmentActivity)
        AppRunner.idle(1_000)
        // Waits until the post's text shows in the feed before tapping.
        AppRunner.waitFor("the post in the feed") { text in AppRunner.texts(main) }
        // findViewById returns the first contentContainer in main's hierarchy. The wait below
        // checks that the page it started shows the post's text.
        main.findViewById<View>(R.id.contentContainer).performClick()
        val page = AppRunner.openStarted(main)
        AppRunner.waitFor("the post's text") { text in AppRunner.texts(page) }
        return page
    }

    private val http = OkHttpClient()

    /**
     * The token has to be in path already. The raw body string is returned for the caller to
     * parse.
     */
    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        // Trades the login and the fixed password for a token through POST /token.
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    /**
     * A plain HTTP fetch from the server; decodeStream returns null when the bytes are not an
     * image.
     */
    private fun picture(url: String): Bitmap = http.newCall(Request.Builder().url(url).build()).execute()
        .use { BitmapFactory.decodeStream(it.body!!.byteStream()) }

    /**
     * The photo's file URL on the server, used both as the image cache key and as the URL the
     * viewer is expected to list.
     */
    private fun url(photoId: Long) = api.baseUrl() + "files/photos/" + photoId + "_800x600.jpg"

    /** A picture uploaded among the user's photos, as the app's uploader sends it; returns its id. */
    private fun upload(token: String): Long {
        // A blank 800 by 800 PNG; only a valid image file is needed.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // No album_id is sent, so the photo goes among the user's photos outside albums.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0").build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        // One file is sent, so the first entry of files holds its photo_id; a non-JSON answer
        // throws here.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
    }

    /** Drafts and publishes a public post of a text and photos through the API, as another user's app does. */
    private fun publish(token: String, text: String, photoIds: List<Long>) {
        // Creates the draft and keeps its post_id, which the PUT below addresses.
        val id = JSONObject(call("POST", "/feeds/feeds?token=$token", JSONObject().put("read", true))).getLong("post_id")
        // The text goes first, then one entry per photo id in list order, with each id sent as a
        // string.
        val content = JSONArray().put(JSONObject().put("type", "text").put("value", text))
        for (photoId in photoIds) content.put(JSONObject().put("type", "photo").put("photo_id", photoId.toString()))
        // full_content is sent as the array serialised to a string, and draft 0 is what publishes
        // the post.
        call("PUT", "/feeds/feeds/$id?token=$token",
            JSONObject().put("interest_id", 1).put("post_type", 0).put("full_content", content.toString()).put("draft", 0))
    }
}
