package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.albumphotos.AlbumPhotosFragment
import app.crop.CropImageView
import app.photos.PhotoPagerFragment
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
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.edit_photo.EditPhotoActivity
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import stubs.api.TaborApiStandIn

/**
 * The photo editor, opened from the owner's menu on a photo's page in the photo pager, against the
 * stand-in API: a quarter turn and a new caption saved, seen in the album's photo list; the rules
 * it rests on: back sends nothing, and a save the server refuses leaves the editor
 * open with the server's error.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditJobsTest {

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
    fun theOwnerTurnsAndRecaptionsAPhotoAndTheAlbumShowsItSo() {
        val nina = AppRunner.register(api, "Nina")
        val album = createAlbum(nina)
        val beach = upload(nina, album, "Beach")
        val (screen, pager) = openOwnPhoto(nina, "Beach")

        val editor = openEditor(screen, pager, beach)
        setCaption(editor, "Beach at dawn")
        // The right-hand button turns the picture a quarter turn clockwise.
        rotateButtons(editor).last().config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
        clickText(editor, editor.getString(R.string.done))
        AppRunner.waitFor("the editor closed") { editor.isFinishing }

        val photo = albumPhotos(nina, album).getJSONObject(0)
        assertEquals("Beach at dawn", photo.getString("title"))
        // Red was on top: turned clockwise it is on the right.
        val picture = picture(photo.getString("url"))
        assertEquals(Color.BLUE, picture.getPixel(picture.width / 4, picture.height / 2))
        assertEquals(Color.RED, picture.getPixel(picture.width * 3 / 4, picture.height / 2))
    }

    @Test
    fun goingBackFromTheEditorSendsNothingAndHandsBackThePhotoUnchanged() {
        val nina = AppRunner.register(api, "Nina")
        val album = createAlbum(nina)
        val beach = upload(nina, album, "Beach")
        val (screen, pager) = openOwnPhoto(nina, "Beach")
        val editor = openEditor(screen, pager, beach)
        setCaption(editor, "Beach at dawn")
        rotateButtons(editor).first().config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)

        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent.getSerializableExtra(EditPhotoActivity.RESULT_PHOTO_DATA) as PhotoData
        assertEquals("Beach", result.photoInfo.title)
        val photo = albumPhotos(nina, album).getJSONObject(0)
        assertEquals("Beach", photo.getString("title"))
        // Red stays on top.
        val picture = picture(photo.getString("url"))
        assertEquals(Color.RED, picture.getPixel(picture.width / 2, picture.height / 4))
    }

    @Test
    fun aSaveTheServerRefusesLeavesTheEditorOpenWithItsError() {
        val nina = AppRunner.register(api, "Nina")
        val album = createAlbum(nina)
        val beach = upload(nina, album, "Beach")
        val (screen, pager) = openOwnPhoto(nina, "Beach")
        val editor = openEditor(screen, pager, beach)
        setCaption(editor, "Beach at dawn")
        // The photo is deleted meanwhile in the same session (on her computer).
        call(appToken(), "DELETE", "/photos/photos/$beach?type=album_photo")

        clickText(editor, editor.getString(R.string.done))
        AppRunner.waitFor("the server's error") { "No such photo" in windowTexts() }
        assertFalse(editor.isFinishing)
    }

    /** Nina on her own phone, on the pager's page of her album's photo that shows [title]. */
    private fun openOwnPhoto(nina: JSONObject, title: String): Pair<FragmentActivity, ViewPager2> {
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        AppRunner.waitFor("the photo on its page") { page(pager)?.shows() == title }
        return screen to pager
    }

    /**
     * The editor as the page's menu opens it for the photo's owner, with its picture shown. The
     * phone's image cache holds the picture as the stand-in keeps it: the image loader asks for
     * pictures over https, which the stand-in does not speak.
     */
    private fun openEditor(screen: FragmentActivity, pager: ViewPager2, photoId: Long): EditPhotoActivity {
        val url = api.baseUrl() + "files/photos/${photoId}_800x600.jpg"
        ServiceLocator.getService(ImageLoader::class.java).insertImageToCache(url, picture(url))
        val edit = page(pager)!!.createMenu().map { it.actionOptions }
            .single { it.title == R.string.details_block_edit_photo }
        edit.onClick()
        val editor = AppRunner.openStarted(screen) as EditPhotoActivity
        AppRunner.waitFor("the picture to crop") { cropView(editor.window.decorView)?.cropRect != null }
        return editor
    }

    private fun cropView(view: View): CropImageView? {
        if (view is CropImageView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) cropView(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Types [text] into the caption field, as the keyboard does. */
    private fun setCaption(editor: Activity, text: String) {
        val field = nodes(editor.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRunner.waitFor("the caption typed") { text in AppRunner.texts(editor) }
    }

    /** The buttons with neither text nor description: the two rotate buttons, left one first. */
    private fun rotateButtons(editor: Activity): List<SemanticsNode> =
        nodes(editor.window.decorView).filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsActions.SetText) == null &&
                texts(node).isEmpty() && descriptions(node).isEmpty()
        }

    private fun clickText(editor: Activity, text: String) {
        nodes(editor.window.decorView).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    private fun nodes(root: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            found += node
            node.children.forEach { collect(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        return found
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun descriptions(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + node.children.flatMap { descriptions(it) }

    /** The Compose texts of every window shown: the screens and the dialogs over them. */
    private fun windowTexts(): List<String> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().filter { it.isShown }.flatMap { root -> nodes(root).flatMap { texts(it) } }
    }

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

    /** The page the pager shows, as it tags its pages with their position. */
    private fun page(pager: ViewPager2): PhotoCommentListFragment? =
        fragment<PhotoPagerFragment>(pager.context as FragmentActivity)!!.childFragmentManager.fragments.lastOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == pager.currentItem
        } as? PhotoCommentListFragment

    /** The title of the photo a page shows once its photo is bound, or null while it loads. */
    private fun PhotoCommentListFragment.shows(): String? {
        val root = view ?: return null
        if (root.findViewById<View>(R.id.photoContentView).visibility != View.VISIBLE) return null
        return root.findViewById<TextView>(R.id.title_text)?.text?.toString()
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

    /** Nina's album Trip, made before her phone signs in. */
    private fun createAlbum(nina: JSONObject): Long =
        call(token(nina.getString("login")), "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")

    /** Uploads a picture of 800 px a side, red above and blue below, into Nina's album, titled; its id. */
    private fun upload(nina: JSONObject, albumId: Long, title: String): Long {
        val token = token(nina.getString("login"))
        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        Canvas(bitmap).drawRect(0f, 0f, 800f, 400f, Paint().apply { color = Color.RED })
        val png = java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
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

    /** The album's photos as the app's session lists them (a new sign-in would end that session). */
    private fun albumPhotos(nina: JSONObject, albumId: Long) =
        call(appToken(), "GET", "/photos/lists?user_id=${nina.getLong("id")}&album_id=$albumId&page=1&limit=20").getJSONArray("photos")

    /** The picture at a photo's address, as an image loader fetches it. */
    private fun picture(url: String): Bitmap {
        val bytes = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** The token of the app's own session. */
    private fun appToken(): String =
        ServiceLocator.getService(SharedDataService::class.java).loadData(CredentialsData::class.java).token

    /** A token for the account, as its own app would get it when signing in. */
    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
