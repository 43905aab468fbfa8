package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import app.albumphotos.AlbumPhotosFragment
import app.filebrowser.FilesSelectFragment
import app.filebrowser.UploadPhotosFragment
import app.services.ScreenNavigator
import app.photos.PhotoPagerFragment
import app.photoviewer.AlbumPhotoComplaintOptions
import app.transition.TransitionManager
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
import java.io.File
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity
import ru.dalmenix.search2.activities.photos.PhotoFullscreenFragment
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.PhotoRoutes
import stubs.api.TaborApiStandIn
import stubs.gallery.GalleryStandIn

/**
 * The full-screen photo viewer, opened from a photo's page in the photo pager against the stand-in
 * API: it shows the photo and turns to the next; going back leaves the pager on the photo turned
 * to; its menu copies the address of the photo shown, or sends a complaint about it. The in-app file picker of the upload screen:
 * it shows a gallery folder's pictures and the one picked is uploaded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoFullScreenJobsTest {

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

    @Test
    fun aPhotoOpenedFullScreenShowsItAndTurnsToTheNext() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val harbour = upload(token, album, "Harbour")
        val dunes = upload(token, album, "Dunes")
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)

        val full = openFullScreen(screen, "Beach")
        val pager = full.binding.viewPager
        AppRunner.waitFor("the photo full screen") { shown(full) == photoUrl(beach) }
        // The title counts the album's photos from the one the pager opened on.
        AppRunner.waitFor("its place in the album") { title(full) == full.getString(R.string.photo_fullscreen_index, 1, 3) }

        swipeToNext(pager)
        AppRunner.waitFor("the next photo full screen") { shown(full) == photoUrl(dunes) }
        assertEquals(full.getString(R.string.photo_fullscreen_index, 2, 3), title(full))
        swipeToNext(pager)
        AppRunner.waitFor("the one after it") { shown(full) == photoUrl(harbour) }
        assertEquals(full.getString(R.string.photo_fullscreen_index, 3, 3), title(full))
    }

    @Test
    fun goingBackFromFullScreenLeavesThePagerOnThePhotoTurnedTo() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val dunes = upload(token, album, "Dunes")
        upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val full = openFullScreen(screen, "Beach")
        swipeToNext(full.binding.viewPager)
        AppRunner.waitFor("the next photo full screen") { shown(full) == photoUrl(dunes) }
        val turnedTo = full.binding.viewPager.currentItem

        full.findViewById<View>(R.id.photo_fullscreen_back).performClick()
        assertTrue(full.isFinishing)
        // The system hands the viewer's result to the pager's screen that asked for it.
        shadowOf(screen).receiveResult(full.intent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        val pager = pager(screen)
        AppRunner.waitFor("the pager on the photo turned to") { page(pager)?.shows() == "Dunes" }
        assertEquals(turnedTo, pager.currentItem)
    }

    @Test
    fun theOwnersMenuCopiesTheAddressOfThePhotoShownAndOffersNoComplaint() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val dunes = upload(token, album, "Dunes")
        upload(token, album, "Beach")
        // Nina on her own phone.
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        val full = openFullScreen(openPhoto(main, nina.getLong("id"), "Trip", 0), "Beach")
        swipeToNext(full.binding.viewPager)
        AppRunner.waitFor("the next photo full screen") { shown(full) == photoUrl(dunes) }

        full.findViewById<View>(R.id.photo_fullscreen_popup).performClick()
        AppRunner.idle(500)
        val menu = AppRunner.texts(full)
        assertTrue(full.getString(R.string.copy_photo_url) in menu)
        assertFalse(full.getString(R.string.complain_photo) in menu)
        click(full.binding.menuFrame, full.getString(R.string.copy_photo_url))
        AppRunner.idle(500)
        // The photo on the page shown, not the one the viewer opened with.
        val clipboard = AppRunner.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(photoUrl(dunes), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anotherUsersPhotoOffersTheComplaintAndNoCopy() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val full = openFullScreen(openPhoto(main, nina.getLong("id"), "Trip", 0), "Beach")
        AppRunner.waitFor("the photo full screen") { shown(full) == photoUrl(beach) }

        full.findViewById<View>(R.id.photo_fullscreen_popup).performClick()
        AppRunner.idle(500)
        val menu = AppRunner.texts(full)
        assertTrue(full.getString(R.string.complain_photo) in menu)
        assertFalse(full.getString(R.string.copy_photo_url) in menu)
    }

    @Test
    fun aComplaintSentFromTheMenuIsAboutThePhotoTurnedTo() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val dunes = upload(token, album, "Dunes")
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val full = openFullScreen(openPhoto(main, nina.getLong("id"), "Trip", 0), "Beach")
        swipeToNext(full.binding.viewPager)
        AppRunner.waitFor("the next photo full screen") { shown(full) == photoUrl(dunes) }

        full.findViewById<View>(R.id.photo_fullscreen_popup).performClick()
        AppRunner.idle(500)
        click(full.binding.menuFrame, full.getString(R.string.complain_photo))
        AppRunner.waitFor("the complaint's reasons") { fragment<AlbumPhotoComplaintOptions>(full)?.dialog?.isShowing == true }
        val dialog = fragment<AlbumPhotoComplaintOptions>(full)!!.requireDialog()
        val send = dialog.findViewById<View>(R.id.sendButton)
        click(dialog.window!!.decorView, full.getString(R.string.dialog_album_photo_complaint_violence))
        AppRunner.waitFor("a reason picked") { send.isEnabled }
        send.performClick()
        AppRunner.waitFor("the complaint kept") { PhotoRoutes.complaints(api, dunes).isNotEmpty() || PhotoRoutes.complaints(api, beach).isNotEmpty() }
        // The photo on the page shown, not the one the viewer opened with.
        assertEquals(1, PhotoRoutes.complaints(api, dunes).size)
        assertTrue(PhotoRoutes.complaints(api, beach).isEmpty())
    }

    @Test
    fun theFilePickerShowsAFoldersPicturesAndThePickedOneIsUploaded() {
        val gallery = GalleryStandIn.install()
        gallery.add("Trips", picture("port.png"))
        gallery.add("Camera", picture("sea.png"))
        gallery.add("Camera", picture("hills.png"))
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val upload = openUpload(main)
        val screen = upload.requireActivity() as FragmentActivity
        ServiceLocator.getService(ScreenNavigator::class.java).openSelectPhotos(screen, "android_fs", 10)

        // The camera's folder opens first, with its two pictures to pick from.
        AppRunner.waitFor("the picker") { fragment<FilesSelectFragment>(screen)?.view != null }
        val picker = fragment<FilesSelectFragment>(screen)!!
        AppRunner.waitFor("the camera's pictures") { "Camera (2)" in AppRunner.texts(screen) && pictures(picker).size == 2 }
        pictures(picker)[0].config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("the picture's number") { badge(pictures(picker)[0]) == "1" }
        clickText(picker, picker.getString(R.string.gallery_photo_selection_upload_photos))

        AppRunner.waitFor("the picked picture sent") { ownPhotos(nina).length() == 1 }
        AppRunner.idle(1_000)
        assertEquals(1, ownPhotos(nina).length())
        assertTrue(fragment<UploadPhotosFragment>(screen)!!.isResumed)
    }

    @Test
    fun thePickerTakesNoMorePicturesThanItsLimitAndRenumbersWhenOneIsLetGo() {
        val gallery = GalleryStandIn.install()
        gallery.add("Camera", picture("sea.png"))
        gallery.add("Camera", picture("hills.png"))
        gallery.add("Camera", picture("port.png"))
        val main = AppRunner.openMainScreen(api)
        val screen = openUpload(main).requireActivity() as FragmentActivity
        ServiceLocator.getService(ScreenNavigator::class.java).openSelectPhotos(screen, "android_fs", 2)
        AppRunner.waitFor("the picker") { fragment<FilesSelectFragment>(screen)?.view != null }
        val picker = fragment<FilesSelectFragment>(screen)!!
        AppRunner.waitFor("the camera's pictures") { pictures(picker).size == 3 }
        fun pick(index: Int) {
            pictures(picker)[index].config[SemanticsActions.OnClick].action!!.invoke()
            AppRunner.idle(300)
        }
        fun numbers() = pictures(picker).map { node -> badge(node) }

        pick(0)
        pick(1)
        pick(2)
        // The third is over the limit of two and stays unpicked.
        assertEquals(listOf("1", "2", ""), numbers())
        // Letting the first go moves the second up to number one, and the third can be picked now.
        pick(0)
        assertEquals(listOf("", "1", ""), numbers())
        pick(2)
        assertEquals(listOf("", "1", "2"), numbers())
    }

    /** Clicks the photo on the pager's page that shows [title], as a finger does, and opens the viewer it starts. */
    private fun openFullScreen(screen: FragmentActivity, title: String): PhotoFullScreenActivity {
        val pager = pager(screen)
        AppRunner.waitFor("the photo on its page") { page(pager)?.shows() == title }
        page(pager)!!.requireView().findViewById<View>(R.id.photo_image).performClick()
        return AppRunner.openStarted(screen) as PhotoFullScreenActivity
    }

    /** The address of the photo the viewer's current page shows, empty while it loads. */
    private fun shown(full: PhotoFullScreenActivity): String? =
        (full.supportFragmentManager.findFragmentByTag("f" + full.binding.viewPager.currentItem) as? PhotoFullscreenFragment)?.fullSizeUrl

    private fun title(full: PhotoFullScreenActivity): String =
        full.findViewById<TextView>(R.id.photo_fullscreen_title).text.toString()

    private fun photoUrl(id: Long): String = api.baseUrl() + "files/photos/${id}_800x600.jpg"

    /** The upload screen, as the add button of one's own photos opens it. */
    private fun openUpload(main: Activity): UploadPhotosFragment {
        ServiceLocator.getService(ScreenNavigator::class.java).openOwnAlbum(main, 0, false)
        val albums = screenAfter(main)
        AppRunner.waitFor("the own photos") { fragment<AlbumPhotosFragment>(albums)?.view?.findViewById<View>(R.id.addPhotosView)?.isShown == true }
        fragment<AlbumPhotosFragment>(albums)!!.requireView().findViewById<View>(R.id.addPhotosView).performClick()
        val screen = screenAfter(albums)
        AppRunner.waitFor("the upload screen") { fragment<UploadPhotosFragment>(screen)?.view != null }
        return fragment<UploadPhotosFragment>(screen)!!
    }

    /** A plain picture of 800 px a side, in the file a gallery keeps it in. */
    private fun picture(name: String): File {
        val file = File(AppRunner.app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The signed-in user's photos outside albums, as another user sees them on the stand-in. */
    private fun ownPhotos(other: JSONObject) = call(
        token(other.getString("login")), "GET",
        "/photos/lists?user_id=${ServiceLocator.getService(AuthorizationRepository::class.java).userId}&album_id=0&page=1&limit=20"
    ).getJSONArray("photos")

    /** The picker's Compose nodes that take a click: its pictures are the ones with no text but their number, in the grid's order. */
    private fun pictures(picker: FilesSelectFragment): List<SemanticsNode> =
        clickables(picker).filter { node -> texts(node).all { it.toIntOrNull() != null } }

    /** The number a picture is picked as, or "" when it is not picked. */
    private fun badge(node: SemanticsNode): String = texts(node).singleOrNull() ?: ""

    /** Clicks the picker's Compose node that shows [text]. */
    private fun clickText(picker: FilesSelectFragment, text: String) {
        clickables(picker).first { text in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickables(picker: FilesSelectFragment): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) found += node
            node.children.forEach { collect(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(picker.requireView())
        return found
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /** The photos of another user's album, as the albums action of their profile lists them; the one at [index] clicked. */
    private fun openPhoto(main: Activity, ownerId: Long, albumTitle: String, index: Int): FragmentActivity {
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, ownerId)
        val albums = screenAfter(main)
        AppRunner.waitFor("the album") { albumTitle in AppRunner.texts(albums) }
        click(albums.window.decorView, albumTitle)
        AppRunner.waitFor("the album's photos") {
            fragment<AlbumPhotosFragment>(albums)?.view?.findViewById<RecyclerView>(R.id.photosRecyclerView)
                ?.findViewHolderForAdapterPosition(index) != null
        }
        fragment<AlbumPhotosFragment>(albums)!!.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
            .findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        return screenAfter(albums)
    }

    private fun pager(screen: FragmentActivity): ViewPager2 {
        AppRunner.waitFor("the photo pager") { fragment<PhotoPagerFragment>(screen)?.view != null }
        return fragment<PhotoPagerFragment>(screen)!!.requireView() as ViewPager2
    }

    /** The page the photo pager shows, as it tags its pages with their position. */
    private fun page(pager: ViewPager2): PhotoCommentListFragment? =
        fragment<PhotoPagerFragment>(pager.context as FragmentActivity)!!.childFragmentManager.fragments.lastOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == pager.currentItem
        } as? PhotoCommentListFragment

    /** The title of the photo a pager's page shows once its photo is bound, or null while it loads. */
    private fun PhotoCommentListFragment.shows(): String? {
        val root = view ?: return null
        if (root.findViewById<View>(R.id.photoContentView).visibility != View.VISIBLE) return null
        return root.findViewById<TextView>(R.id.title_text)?.text?.toString()
    }

    /** A finger dragging the pager a page width to the left, as a swipe does. */
    private fun swipeToNext(pager: ViewPager2) {
        AppRunner.waitFor("swiping allowed") { pager.isUserInputEnabled }
        val target = pager.currentItem + 1
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width.toFloat().coerceAtLeast(1f) * 0.6f)
        pager.endFakeDrag()
        AppRunner.waitFor("the pager on the next page") { pager.currentItem == target && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
    }

    /** Uploads a picture into an album of the token's user, titled as its owner names it; its id. */
    private fun upload(token: String, albumId: Long, title: String): Long {
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .addFormDataPart("album_id", albumId.toString()).build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        val id = http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
        call(token, "PUT", "/photos/photos/$id", """{"type":"album_photo","title":"$title"}""")
        return id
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

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        AppRunner.idle(500)
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    private val http = OkHttpClient()

    /** Another user's token, as their own app would get it when signing in. */
    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
