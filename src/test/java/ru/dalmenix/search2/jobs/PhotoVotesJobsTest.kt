/*
 * Drives one user journey under Robolectric, from the owner's photo page to the list of who voted
 * on it. The data is seeded first over HTTP with OkHttp against the local API server: two
 * accounts, the owner's album and photo, and the other user's vote. Then the signed-in app is
 * driven screen by screen. screenAfter follows whichever activity the last navigation started, or
 * stays on the current one. fragment and search find a fragment by a depth-first walk through
 * child fragment managers, because a screen may be a new activity or fragments swapped into the
 * current one.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.albumphotos.AlbumPhotosFragment
import app.photos.PhotoPagerFragment
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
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
import ru.dalmenix.search2.activities.photos.PhotoVotesActivity
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A photo's likes: the owner opens the votes of a photo from its page (ScreenNavigator.openPhotoVotes,
 * PhotoVotesActivity) and sees who voted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoVotesJobsTest {

    /**
     * Started anew for each test by setUp; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: TaborApiStandIn
    /**
     * Shared by token, call and upload; execute is synchronous, so each helper returns only after
     * the server has answered.
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        // call and upload build every URL from api.baseUrl(), so they follow whatever address this
        // server reports.
        api = TaborApiStandIn.start(8080)
        // Granted on the application's shadow, so the app sees POST_NOTIFICATIONS as already held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed first, then the server is stopped, so the next test's setUp can start
        // one again on port 8080.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theOwnerOpensAPhotosVotesFromItsPage() {
        // Nina owns the album and the photo, and Olga only votes, so the votes list must show a
        // user other than the one signed in.
        val nina = AppRunner.register(api, "Nina")
        val olga = AppRunner.register(api, "Olga")
        val token = token(nina.getString("login"))
        // Creates the public album Trip over the API; its title is the text that click later looks
        // for on the albums screen.
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        // Olga's vote of rate 5 on Beach is the only vote, so the photo page must count 1.
        call(token(olga.getString("login")), "POST", "/photos/votes", """{"photo_id":$beach,"type":"album_photo","rate":5}""")

        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // May start a new activity or swap fragments inside main; screenAfter resolves which.
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val albums = screenAfter(main)
        AppRunner.waitFor("the album") { "Trip" in AppRunner.texts(albums) }
        click(albums.window.decorView, "Trip")
        // Position 0 holds the album's only photo; the wait ends once its view holder is bound.
        AppRunner.waitFor("the album's photo") { photoHolder(albums) != null }
        photoHolder(albums)!!.itemView.performClick()
        val screen = screenAfter(albums)
        // The page counts as loaded only when the pager's current page shows "1" in
        // votes_count_text, which matches Olga's single vote.
        AppRunner.waitFor("the photo's page") { page(screen)?.view?.findViewById<TextView>(R.id.votes_count_text)?.text?.toString() == "1" }
        assertTrue("Ratings" in AppRunner.texts(screen))
        AppRunner.record(screen, "photo-card-owner")

        page(screen)!!.requireView().findViewById<View>(R.id.show_votes_view).performClick()
        val votes = screenAfter(screen)
        // The votes open as their own activity, not as a fragment in the photo screen.
        assertTrue(votes is PhotoVotesActivity)
        AppRunner.waitFor("Olga among the votes") { "Olga" in AppRunner.texts(votes) }
        AppRunner.record(votes, "photo-votes")
    }

    /**
     * Null until the album fragment, its view and the holder at adapter position 0 all exist;
     * waitFor polls it, so any missing step just means wait longer.
     */
    private fun photoHolder(albums: FragmentActivity): RecyclerView.ViewHolder? =
        fragment<AlbumPhotosFragment>(albums)?.view?.findViewById<RecyclerView>(R.id.photosRecyclerView)
            ?.findViewHolderForAdapterPosition(0)

    /** The photo page the pager shows. */
    private fun page(screen: FragmentActivity): PhotoCommentListFragment? {
        // If the pager fragment is absent or its view is not a ViewPager2, there is no page yet
        // and null is returned.
        val pager = fragment<PhotoPagerFragment>(screen)?.view as? ViewPager2 ?: return null
        // The child whose FRAGMENT_POSITION_ARG equals currentItem is the page on screen. Example:
        // with currentItem 0, a fragment with argument 0 matches, while one without the argument
        // reads -1 and never matches. lastOrNull picks the most recently added match.
        return fragment<PhotoPagerFragment>(screen)!!.childFragmentManager.fragments.lastOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == pager.currentItem
        } as? PhotoCommentListFragment
    }

    /** Uploads a picture into an album of the token's user, titled as its owner names it; its id. */
    private fun upload(token: String, albumId: Long, title: String): Long {
        // A blank 800 by 800 PNG; only a valid image file is needed, not its pixels.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // A multipart form with the file under files[], a local_photo_ids[] entry of 0 and the
        // target album_id.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .addFormDataPart("album_id", albumId.toString()).build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        // Only one file is sent, so the first entry of files carries its photo_id. A missing body
        // or a non-JSON answer throws here and fails the test.
        val id = http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
        // The title is set by a second call because the upload form carries none.
        call(token, "PUT", "/photos/photos/$id", """{"type":"album_photo","title":"$title"}""")
        return id
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        // Depth-first, in child index order, so the first TextView whose text equals the given
        // text exactly wins.
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        // Climbs from the label to the nearest clickable ancestor. If the text is not found, or no
        // ancestor is clickable, view is null and the !! below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        // Idles half a second so the navigation has run before the started-activity queues are
        // read.
        AppRunner.idle(500)
        // A start may be recorded on the activity's shadow or on the application's shadow. Finding
        // none means the navigation changed fragments inside from.
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        // The cast throws ClassCastException if the screen reached is not a FragmentActivity.
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    /**
     * reified lets the search check T at runtime through its Class.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // Newest fragments come first, and each fragment is tested before its children. Example:
        // with [A, B] and a match only among A's children, B and its subtree are searched before
        // A.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * Trades the login and the fixed password for a token through POST /token, sending no token
     * itself.
     */
    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        // Adds the token as a query parameter. Example: /photos/lists?page=1 with token t becomes
        // v1/photos/lists?page=1&token=t, while a null token leaves the path unchanged.
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // Every answer is parsed as a JSON object; an empty or array body throws JSONException.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
