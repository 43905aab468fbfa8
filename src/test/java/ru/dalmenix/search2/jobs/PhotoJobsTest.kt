/*
 * Exercises album, photo-upload and photo-pager flows under Robolectric, against a local API
 * server started fresh for each test and stopped after it. Each test seeds data through raw HTTP
 * calls made with another user's token (the helpers call, token and upload). It then drives the
 * app through ServiceLocator services, fragment results and view clicks, and polls with
 * AppRunner.waitFor until the UI or the server shows the expected state. screenAfter works out
 * which activity a navigation landed in, and fragment with search finds a fragment of a given type
 * anywhere in that activity's nested fragment managers. albumScreen is state shared between
 * helpers: openUpload sets it and the upload test reads it back, so openUpload must run first.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.albumphotos.AlbumPhotosFragment
import app.albums2.AlbumListFragment
import app.filebrowser.UploadPhotosFragment
import app.inputdialog.InputDialog
import app.services.ScreenNavigator
import app.transition.TransitionManager
import app.photos.PhotoViewModel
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.dialogs.NotFriendDialog
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import stubs.api.TaborApiStandIn

/**
 * The jobs of albums, photos and status comments from the main screen, against the stand-in API:
 * a user's albums, a private album's password, a public album's photos; uploading pictures into
 * one's photos; the photo pager's order and deletion.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoJobsTest {

    /**
     * Server recreated in setUp so no data carries over between tests; every HTTP helper builds
     * its URLs from its baseUrl.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The permission is granted on the application shadow before any test opens a screen.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app side is closed first and the server second, the reverse of setUp's order.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theAlbumsListShowsTheUsersAlbums() {
        // register returns a JSON object; its "login" and "id" identify the album owner
        // throughout.
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        // Albums are created over HTTP with the owner's token before the main screen opens, so the
        // list finds them on its first load.
        call(token, "POST", "/photos/albums", """{"album":{"title":"Summer at the sea","status":"public"}}""")
        call(token, "POST", "/photos/albums", """{"album":{"title":"Mountains","status":"public"}}""")
        val main = AppRunner.openMainScreen(api)
        // As the profile's albums action opens them.
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        // Waits, then takes the activity the transition started, or main itself if the list was
        // shown in place.
        val screen = screenAfter(main)
        assertTrue(fragment<AlbumListFragment>(screen) != null)
        // containsAll only checks that both titles are present, not their order.
        AppRunner.waitFor("the albums") {
            AppRunner.texts(screen).containsAll(listOf("Summer at the sea", "Mountains"))
        }
    }

    @Test
    fun aPrivateAlbumAsksForItsPasswordAndRefusesAWrongOne() {
        val nina = AppRunner.register(api, "Nina")
        // A private album whose password and confirmation match, so the server accepts it.
        call(token(nina.getString("login")), "POST", "/photos/albums",
            """{"album":{"title":"Diary","status":"private","password":"k9","password_confirmation":"k9"}}""")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        val albums = fragment<AlbumListFragment>(screen)!!
        AppRunner.waitFor("the album") { "Diary" in AppRunner.texts(screen) }
        // Finds the TextView with exactly this title and clicks its nearest clickable ancestor,
        // normally the list row.
        click(screen.window.decorView, "Diary")
        AppRunner.waitFor("the password dialog") { fragment<InputDialog>(screen) != null }
        // The dialog hands back what was typed, as its done button does.
        val dialog = fragment<InputDialog>(screen)!!
        // The typed text goes under INPUT_EXTRA, and ARGUMENTS_EXTRA is copied unchanged from the
        // dialog's own arguments.
        val typed = Bundle().apply {
            putString("INPUT_EXTRA", "wrong")
            putBundle("ARGUMENTS_EXTRA", dialog.requireArguments().getBundle("ARGUMENTS_EXTRA"))
        }
        // The result must go to the album list's parentFragmentManager under the key the dialog
        // was given; with another manager or key, no listener would receive it.
        albums.parentFragmentManager.setFragmentResult(dialog.requireArguments().getString("FRAGMENT_WITH_RESULT_KEY")!!, typed)
        // The refusal is checked through the alert's ARG_TEXT argument against the string
        // resource, not through drawn text.
        AppRunner.waitFor("the wrong password message") {
            fragment<AlertDialogFragment>(screen)?.requireArguments()?.getString("ARG_TEXT") ==
                screen.getString(R.string.photo_album_wrong_password_description)
        }
        assertTrue(fragment<AlbumPhotosFragment>(screen) == null)
    }

    @Test
    fun aFriendsAlbumOfANonFriendOffersFriendship() {
        val nina = AppRunner.register(api, "Nina")
        call(token(nina.getString("login")), "POST", "/photos/albums", """{"album":{"title":"Family","status":"friends"}}""")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        AppRunner.waitFor("the album") { "Family" in AppRunner.texts(screen) }
        click(screen.window.decorView, "Family")
        AppRunner.waitFor("the friendship offer") { fragment<NotFriendDialog>(screen) != null }
        // The offer names the album's owner through USER_ID_ARG.
        assertEquals(nina.getLong("id"), fragment<NotFriendDialog>(screen)!!.requireArguments().getLong("USER_ID_ARG"))
        assertTrue(fragment<AlbumPhotosFragment>(screen) == null)
    }

    @Test
    fun aPublicAlbumOpensWithoutAPassword() {
        val nina = AppRunner.register(api, "Nina")
        call(token(nina.getString("login")), "POST", "/photos/albums", """{"album":{"title":"Cats","status":"public"}}""")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        AppRunner.waitFor("the album") { "Cats" in AppRunner.texts(screen) }
        click(screen.window.decorView, "Cats")
        // Only the photos screen appearing is awaited; no password dialog is expected before it.
        AppRunner.waitFor("the album's photos") { fragment<AlbumPhotosFragment>(screen) != null }
    }

    @Test
    fun refreshingTheOwnAlbumsPhotosLoadsThemAgainAndKeepsTheAlbum() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        // The id from the creation response lets upload put the photo into this album instead of
        // the loose photos.
        val albumId = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        upload(token, albumId)
        // Signs the app in as the owner so the album is their own, then launches
        // ApplicationActivity directly instead of using openMainScreen.
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        AppRunner.waitFor("the album") { "Trip" in AppRunner.texts(screen) }
        click(screen.window.decorView, "Trip")
        // Item count of the album's photo grid; it stays null until the fragment, its view and the
        // adapter all exist.
        fun shown() = fragment<AlbumPhotosFragment>(screen)?.view?.findViewById<RecyclerView>(R.id.photosRecyclerView)?.adapter?.itemCount
        // Builds the toolbar config afresh and picks the one item titled action_refresh_photos;
        // singleOrNull gives null when there is none or more than one.
        fun refreshItem() = fragment<AlbumPhotosFragment>(screen)?.let { it.createToolbarConfig(it.layoutInflater)?.menuDecl }
            ?.items?.map { it.actionOptions }?.singleOrNull { it.title == R.string.action_refresh_photos }
        AppRunner.waitFor("the own album's photo and menu") { shown() == 1 && refreshItem() != null }
        // A photo added meanwhile (with the app's own token: signing in replaced the first) shows once
        // the owner's menu item loads the photos again.
        val ownToken = ServiceLocator.getService(SharedDataService::class.java).loadData(CredentialsData::class.java).token
        upload(ownToken, albumId)
        // The item's click reloads the list, so the count going from 1 to 2 shows the photo added
        // after the first load.
        refreshItem()!!.onClick()
        AppRunner.waitFor("both photos") { shown() == 2 }
        // Exactly [albumId] shows that refreshing neither duplicated nor dropped the album.
        val albums = call(ownToken, "GET", "/photos/albums?user_id=${nina.getLong("id")}&page=1&limit=20").getJSONArray("albums")
        assertEquals(listOf(albumId), List(albums.length()) { albums.getJSONObject(it).getLong("id") })
    }

    @Test
    fun anUploadedPictureStandsInTheAlbum() {
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val upload = openUpload(main)
        pick(upload, picture("sea.png", 800))
        // Back while the picture is being sent keeps the screen and warns.
        upload.requireActivity().onBackPressed()
        assertEquals(upload.getString(R.string.photos_warningLeavePhotoEdit), ShadowToast.getTextOfLatestToast())
        assertTrue(upload.isAdded)
        // ownPhotos reads the signed-in user's loose photos through the other user's token.
        AppRunner.waitFor("the picture sent") { ownPhotos(nina).length() == 1 }
        AppRunner.waitFor("the uploaded photo") {
            // drawnTexts forces a draw so the grid's lazily made items, including the header,
            // exist.
            upload.getString(R.string.photo_last_photo_header) in drawnTexts(upload.requireActivity())
        }
        // Back from the upload screen leads to the album, which now lists the photo.
        val uploadScreen = upload.requireActivity() as FragmentActivity
        uploadScreen.onBackPressed()
        var album: AlbumPhotosFragment? = null
        AppRunner.waitFor("the album") {
            // The album may live in the upload activity or in albumScreen from openUpload, so both
            // are searched, and whichever is found is kept for the next wait.
            album = fragment<AlbumPhotosFragment>(uploadScreen) ?: fragment<AlbumPhotosFragment>(albumScreen)
            album?.view != null
        }
        AppRunner.waitFor("the photo in the album") {
            album!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photosRecyclerView).adapter?.itemCount == 1
        }
    }

    @Test
    fun aPictureTooSmallIsRefusedAndNeverSent() {
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val upload = openUpload(main)
        // One picture of 800 px and one of 100 px; only the larger is expected on the server.
        pick(upload, picture("sea.png", 800), picture("tiny.png", 100))
        val screen = upload.requireActivity()
        AppRunner.waitFor("the picture sent") { ownPhotos(nina).length() == 1 }
        // The refused picture stays on the list with its mark, and one of 800 px is all that was sent.
        AppRunner.waitFor("the upload list") { screen.getString(R.string.photo_errorUnsuitable) in drawnTexts(screen) }
        // Rechecked after the mark is drawn, so the 100 px picture cannot have been sent late.
        assertEquals(1, ownPhotos(nina).length())
    }

    @Test
    fun thePagerPlacesAPhotosNeighboursInTheAlbumsOrder() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        // Three uploads in this order; their ids fix the expected newest-first order of the
        // pager's positions.
        val first = upload(token)
        val second = upload(token)
        val third = upload(token)
        // The returned activity is not used; the screen is opened before the model is built.
        AppRunner.openMainScreen(api)
        // The pager's model as the pager makes it for another user's photos, on the page it opens.
        val pager = PhotoViewModel(nina.getLong("id"), 0, null)
        // The photo is placed at position 5000; its neighbours are expected at 4999 and 5001.
        pager.setPhotoId(5000, second)
        AppRunner.waitFor("the neighbours") { pager.photoIds.value!!.size == 3 }
        // Newest first: the photo uploaded after it stands before it, the one before it after it.
        assertEquals(mapOf(4999 to third, 5000 to second, 5001 to first), pager.photoIds.value)
        assertEquals(3, pager.currentIndex)
    }

    @Test
    fun deletingInThePagerTakesThePhotoAwayAndClosesThePager() {
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val upload = openUpload(main)
        pick(upload, picture("sea.png", 800), picture("sky.png", 900))
        AppRunner.waitFor("the uploads") { ownPhotos(nina).length() == 2 }
        // Positions 0 and 1 of the server's list; the second one is the photo deleted below.
        val kept = ownPhotos(nina).getJSONObject(0).getLong("id")
        val deleted = ownPhotos(nina).getJSONObject(1).getLong("id")
        // The app's signed-in user, whose photos the pager shows.
        val me = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        val pager = PhotoViewModel(me, 0, null)
        var closed = false
        // observeForever needs no lifecycle, so any emission of refreshEvent sets closed.
        pager.refreshEvent.observeForever { closed = true }
        pager.setPhotoId(5000, deleted)
        // Waits until the kept photo fills position 4999, just before the deleted one at 5000.
        AppRunner.waitFor("the photo in the pager") { pager.photoIds.value!![4999] == kept }
        // Called with the pager's current photo; the test then expects refreshEvent and the server
        // to list only the kept photo.
        pager.loadPhotos(deleted)
        AppRunner.waitFor("the pager closed") { closed }
        assertEquals(listOf(kept), List(ownPhotos(nina).length()) { ownPhotos(nina).getJSONObject(it).getLong("id") })
    }

    /** Uploads a picture of 800 px a side as a user's own app does, into their photos or the album; its id. */
    private fun upload(token: String, albumId: Long? = null): Long {
        // An 800×800 blank ARGB bitmap encoded to PNG in memory; PNG ignores the quality value of
        // 100.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // One file part under files[] with local id "0"; album_id is added only when given, so
        // null leaves the photo outside any album.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .apply { if (albumId != null) addFormDataPart("album_id", albumId.toString()) }.build()
        // The path is appended to baseUrl as "v1/…" with no leading slash, and the token travels
        // in the query.
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        // The first entry of "files" holds the new photo_id; a response without a body fails at
        // body!!.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
    }

    /** The upload screen, as the add button of one's own photos opens it. */
    private fun openUpload(main: Activity): UploadPhotosFragment {
        // Opens the signed-in user's own album; screenAfter then finds where it was shown.
        ServiceLocator.getService(ScreenNavigator::class.java).openOwnAlbum(main, 0, false)
        // Kept in the field because the upload test later searches this activity for the album.
        albumScreen = screenAfter(main)
        // isShown is true only once the button and all its ancestors are visible, so the click
        // below lands on a laid-out view.
        AppRunner.waitFor("the own photos") { fragment<AlbumPhotosFragment>(albumScreen)?.view?.findViewById<View>(R.id.addPhotosView)?.isShown == true }
        fragment<AlbumPhotosFragment>(albumScreen)!!.requireView().findViewById<View>(R.id.addPhotosView).performClick()
        // The upload screen may start another activity, so it is looked up from albumScreen rather
        // than from main.
        val screen = screenAfter(albumScreen)
        AppRunner.waitFor("the upload screen") { fragment<UploadPhotosFragment>(screen)?.view != null }
        return fragment<UploadPhotosFragment>(screen)!!
    }

    /**
     * Set only by openUpload; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var albumScreen: FragmentActivity

    /** The texts on the screen once drawn: a lazy grid makes its items when it is laid out to draw. */
    private fun drawnTexts(screen: Activity): List<String> {
        val root = screen.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a decor view that has not been laid
        // out and measures 0.
        root.draw(android.graphics.Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return AppRunner.texts(screen)
    }

    /** A plain picture of [size] px a side, written where a gallery would keep it. */
    private fun picture(name: String, size: Int): File {
        // Written to cacheDir; a second call with the same name overwrites the file.
        val file = File(AppRunner.app.cacheDir, name)
        // Solid blue so the picture has content; only size separates a suitable picture from an
        // unsuitable one in these tests.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Hands the files to the upload screen as the app's picker hands its choice back. */
    private fun pick(upload: UploadPhotosFragment, vararg files: File) {
        // Each File is wrapped by the app's file-system service, then posted under
        // KEY_FILES_SELECT and RESULT_FILES on the upload screen's parentFragmentManager, where
        // its listener reads the result.
        val fileSystem = ServiceLocator.getService(UAndroidFileSystem::class.java)
        upload.parentFragmentManager.setFragmentResult(
            "KEY_FILES_SELECT", bundleOf("RESULT_FILES" to ArrayList(files.map { fileSystem.createUFile(it) }))
        )
    }

    /** The signed-in user's photos outside albums, as another user sees them on the stand-in. */
    private fun ownPhotos(other: JSONObject) = call(
        token(other.getString("login")), "GET",
        "/photos/lists?user_id=${ServiceLocator.getService(AuthorizationRepository::class.java).userId}&album_id=0&page=1&limit=20"
    ).getJSONArray("photos")

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        // Depth-first in child order, so the first matching TextView in layout order wins.
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        // Walks up the parents to the first clickable view; with no match or no clickable
        // ancestor, view is null and the !! fails the test.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        // Lets posted navigation work run before looking for a started activity.
        AppRunner.idle(500)
        // Checks the activity's shadow, then the application's, since a start can be recorded on
        // either; peeking leaves the intent in place for openStarted.
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    /**
     * Newest fragments are searched first and each one's children before older siblings, so a
     * dialog shown over a list is found before the list.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * One client shared by every HTTP helper.
     */
    private val http = OkHttpClient()

    /** Another user's token, as their own app would get it when signing in. */
    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    /**
     * Signs in over POST /token with the login and the fixed password in a JSON body; no token is
     * attached to this call.
     */
    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        // The token joins with & when the path already has a query: "/photos/lists?user_id=7"
        // becomes "v1/photos/lists?user_id=7&token=…", while a null token adds nothing.
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        // A null body suits GET; OkHttp throws when POST gets no body or GET gets one.
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // The whole response body must be a JSON object, or JSONObject throws and fails the test.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
