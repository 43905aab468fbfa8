/*
 * Drives the app under Robolectric against a local API server through one photo's votes line. The
 * test first makes an account, an album and an uploaded photo over plain HTTP. It then signs in,
 * opens the photo through the navigator, clicks the votes line once the count reads 0, and
 * inspects the dialog that appears. The text checks, the row search and the recording all read the
 * dialog through textViews, which walks its visible texts. The page and search helpers find the
 * shown photo fragment, while upload and call share one OkHttpClient and the server's base URL, so
 * setUp must start the server before either is used.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.photos.PhotoPagerFragment
import app.services.ScreenNavigator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.activities.services.ServiceFastFenbefenActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import services.ServicesDialogFragment
import stubs.api.TaborApiStandIn
import java.io.File

/**
 * The more-votes dialog (services.ServicesDialogFragment):
 * a photo without votes opens it from its votes line instead of the votes list; it lists the paid
 * services, and its quick sympathy row opens that service's purchase screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServicesDialogJobsTest {

    /**
     * Started anew in setUp for each test and stopped in tearDown; its baseUrl prefixes every
     * request the helpers send.
     */
    private lateinit var api: TaborApiStandIn
    /**
     * One client serves both the JSON calls and the multipart upload; each response is closed by
     * use once its body is read.
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Granted before any screen opens, so the app finds the notification permission already
        // held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server it talks to is stopped.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aPhotoWithoutVotesOffersTheServicesAndOpensQuickSympathy() {
        val nina = AppRunner.register(api, "Nina")
        // Signs in over the API with the registered login to get a token, which then goes as a
        // query parameter on the album and upload calls.
        val token = call(null, "POST", "/token", """{"user":{"login":"${nina.getString("login")}","password":"secret"}}""").getString("token")
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        // Returns the photo_id the server gives the uploaded file.
        val photo = upload(token, album)

        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // Opening the photo may start a new activity or show the photo inside main, and the step
        // after the idle handles both cases.
        ServiceLocator.getService(ScreenNavigator::class.java).openPhoto(main, nina.getLong("id"), photo, album)
        AppRunner.idle(500)
        // If the navigator started an activity, that activity is opened and used; otherwise the
        // photo is shown in main itself.
        val screen = (if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) else main) as FragmentActivity
        // Waits until the photo page shown by the pager exists, has its view and shows a votes
        // count of exactly "0".
        AppRunner.waitFor("the photo's page") { page(screen)?.view?.findViewById<TextView>(R.id.votes_count_text)?.text?.toString() == "0" }
        page(screen)!!.requireView().findViewById<View>(R.id.show_votes_view).performClick()

        val fast = screen.getString(R.string.service_fast_fenbefen_text)
        // Waits until the latest dialog is showing and one of its visible texts equals the quick
        // sympathy title, so the list rows are bound before anything is read.
        AppRunner.waitFor("the services list") { ShadowDialog.getLatestDialog()?.let { it.isShowing && textViews(it.window!!.decorView).any { v -> v.text == fast } } == true }
        val dialog = ShadowDialog.getLatestDialog()
        recordDialog(dialog, "services-dialog")
        val shown = textViews(dialog.window!!.decorView).map { it.text.toString() }
        // containsAll ignores order and extra entries, so other rows or buttons in the dialog do
        // not fail the check.
        assertTrue(shown.containsAll(listOf(R.string.services_dialog_more_votes, R.string.service_vip_text,
            R.string.service_profile_day_text, R.string.service_profile_up_text).map { screen.getString(it) }))
        // The row is the list's child that holds the title.
        var row: View = textViews(dialog.window!!.decorView).first { it.text == fast }
        // Walks up parents until the parent is the RecyclerView; if no ancestor is one, the cast
        // throws once the parent is no longer a View.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        AppRunner.idle(500)
        // nextStartedActivity takes the intent the row click started; its component class must be
        // the quick sympathy purchase activity.
        assertEquals(ServiceFastFenbefenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first in child order; a TextView counts only if isShown (it and each ancestor visible,
     * and attached) and its text has a non-whitespace character, while other leaf views give
     * nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotBlank()) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Writes the dialog's window as PNG and its texts, as AppRunner.record does for a screen. */
    private fun recordDialog(dialog: Dialog, name: String) {
        val dir = File("target/start-screens").apply { mkdirs() }
        val root = dialog.window!!.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height when the window
        // has not been laid out yet.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The text file holds the fragment's class name on its first line, then one line per
        // visible text in tree order.
        File(dir, "$name.txt").writeText(ServicesDialogFragment::class.java.name + "\n" + textViews(root).joinToString("\n") { it.text } + "\n")
    }

    /** The photo page the pager shows. */
    private fun page(screen: FragmentActivity): PhotoCommentListFragment? {
        // Searches the whole fragment tree for the pager fragment and gives null until it has been
        // added.
        val pager = search(screen.supportFragmentManager.fragments, PhotoPagerFragment::class.java) ?: return null
        // The pager fragment's root view must itself be the ViewPager2; if it is not, or the view
        // does not exist yet, there is no page.
        val current = (pager.view as? ViewPager2)?.currentItem ?: return null
        // Child fragments are matched by their position argument, which defaults to -1 and so
        // never equals a current item, and lastOrNull takes the last match in the list.
        return pager.childFragmentManager.fragments.lastOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == current
        } as? PhotoCommentListFragment
    }

    /**
     * Depth-first, newest fragment first, checking each fragment before its children; returns the
     * first instance of type found, or null.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /** Uploads a picture into an album of the token's user; its id. */
    private fun upload(token: String, albumId: Long): Long {
        // A blank 800 by 800 ARGB bitmap encoded as PNG serves as the uploaded picture.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Form fields: the file part, one local photo id of 0 and the target album id, all as
        // multipart form data.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .addFormDataPart("album_id", albumId.toString()).build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        // Parses the answer as JSON and returns photo_id from the first entry of its files array.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
    }

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        // Paths are given with a leading slash, since v1 is appended to the base URL without one;
        // a token, if any, becomes the only query parameter.
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else "?token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // Whatever the status code, the whole answer is parsed as one JSON object, and use closes
        // the response.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
