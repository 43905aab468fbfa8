/*
 * Checks three journeys around adding photos under Robolectric. In the first, a link through
 * SplashActivity reaches the upload screen, its rules are drawn, and a picked file reaches the
 * server. In the second, a VK sign-in is cancelled through the VK SDK's own activities, and the
 * upload screen stays usable. In the third, openUserPhotos shows another user's photos. Data is
 * seeded and checked with direct OkHttp calls to the local API server. The UI is driven through
 * shadow activity queues, fragment results and fragment lookups by a depth-first walk over child
 * fragment managers.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.albumphotos.AlbumPhotosFragment
import app.filebrowser.UploadPhotosFragment
import app.transition.TransitionManager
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
import java.io.File
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.u_file_system.UVkontakteFileSystem
import ru.dalmenix.search2.utils.u_file_system.VkSdkAuthActivity
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The add-photos screen that TransitionManager.openPhotosAddPopup opens (from search results, the
 * sympathy search and the photo link), with its rules and a picture uploaded from it; a user's
 * photos that TransitionManager.openUserPhotos opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotosAddJobsTest {

    /**
     * Started anew in setUp for each test; it is lateinit, so reading it earlier throws.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Granted on the application's shadow, so the app sees POST_NOTIFICATIONS as held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server stops, and the stop frees port 8080 for the next
        // setUp.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun thePhotoLinkOpensTheAddPhotosScreenWithItsRulesAndAPickedPictureIsUploaded() {
        val nina = AppRunner.register(api, "Nina")
        AppRunner.signIn(nina.getString("login"))
        // An ACTION_VIEW intent for the uploader path, as a tapped link delivers it, so the app's
        // own link routing chooses the screen.
        val splash = AppRunner.open(
            SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/photo_uploader/new"), AppRunner.app, SplashActivity::class.java)
        )
        // The activity that the splash screen started; the upload fragment may be in it or in one
        // it starts next.
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        var upload: UploadPhotosFragment? = null
        AppRunner.waitFor("the add-photos screen") {
            // Each poll keeps the first fragment it finds, so once found it is not looked up again
            // or opened twice. Until then, a screen started from screen is opened and searched.
            upload = upload ?: fragment<UploadPhotosFragment>(screen) ?: shadowOf(screen).peekNextStartedActivity()?.let {
                fragment<UploadPhotosFragment>(AppRunner.openStarted(screen) as FragmentActivity)
            }
            // Done once the fragment has a view, which requireActivity and the text checks below
            // need.
            upload?.view != null
        }
        // The activity actually holding the fragment, which may differ from screen.
        val shown = upload!!.requireActivity()
        // The expected rule is the first entry of album_advice_list, taken from resources rather
        // than a fixed string.
        val rule = shown.resources.getStringArray(R.array.album_advice_list).first()
        // A draw pass runs before the texts are read, and the rule only has to be contained in a
        // text, so it may be part of a longer one.
        AppRunner.waitFor("the rules") { drawnTexts(shown).any { rule in it } }
        AppRunner.record(shown, "photos-add-rules")
        pick(upload!!, picture("sea.png", 800))
        // Ivan is only a second account, used to look at Nina's photos from outside.
        val ivan = AppRunner.register(api, "Ivan", "1")
        // Exactly one photo outside albums must appear for the signed-in user, which shows that
        // the picked file was uploaded.
        AppRunner.waitFor("the picture sent") { ownPhotos(ivan).length() == 1 }
    }

    @Test
    fun theVkImportsSignInAnswersCancelledAndTheAddPhotosScreenStaysUsable() {
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openPhotosAddPopup(main, 0L)
        AppRunner.idle(500)
        // Either a newly started activity or main itself, depending on whether the call started
        // one.
        val screen = (if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) else main) as FragmentActivity
        AppRunner.waitFor("the add-photos screen") { fragment<UploadPhotosFragment>(screen)?.view != null }
        val upload = fragment<UploadPhotosFragment>(screen)!!
        // The VK button: the VK SDK's sign-in, whose web page (its stand-in) answers "cancelled".
        upload.selectVkFiles()
        // Peeking leaves the start queued, so openStarted below can still take it; the assert pins
        // the launch to VkSdkAuthActivity.
        val vkIntent = shadowOf(screen).peekNextStartedActivityForResult().intent
        assertEquals(VkSdkAuthActivity::class.java.name, vkIntent.component!!.className)
        val vk = AppRunner.openStarted(screen)
        // Takes the for-result start that opens the web sign-in page.
        val web = shadowOf(vk).nextStartedActivityForResult
        // Also takes the next plain start recorded on vk, so nothing of it is left queued.
        shadowOf(vk).nextStartedActivity
        assertEquals(VKWebViewAuthActivity::class.java.name, web.intent.component!!.className)
        val page = AppRunner.open(VKWebViewAuthActivity::class.java, web.intent)
        // The page is asserted to finish right away; its result code and intent are then carried
        // back by hand.
        assertTrue(page.isFinishing)
        // Robolectric does not pass results between these activities here, so the page's result is
        // fed to vk, and then vk's result to screen, in that order.
        shadowOf(vk).receiveResult(web.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(vk.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vk).resultCode)
        // Only the cancelled code is passed on, with no data intent.
        shadowOf(screen).receiveResult(vkIntent, shadowOf(vk).resultCode, null)
        AppRunner.idle(500)
        // Nothing is picked from VK, no token kept, and the screen's own picker still works.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        // The preferences file named after UVkontakteFileSystem holds no access_token after the
        // cancelled sign-in.
        assertEquals(null, AppRunner.app.getSharedPreferences(UVkontakteFileSystem::class.java.name, 0).getString("access_token", null))
        assertTrue(upload.isResumed)
        AppRunner.record(screen, "photos-add-vk-cancelled")
    }

    @Test
    fun theUserPhotosScreenShowsAnotherUsersPhotos() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        // Ivan's one photo outside albums is what the user photos screen must list.
        upload(token(ivan.getString("login")))
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openUserPhotos(main, ivan.getLong("id"), 3)
        AppRunner.idle(500)
        val screen = (if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) else main) as FragmentActivity
        AppRunner.waitFor("Ivan's photo") {
            // Exactly one item in the photos list, Ivan's upload.
            fragment<AlbumPhotosFragment>(screen)?.view?.findViewById<RecyclerView>(R.id.photosRecyclerView)?.adapter?.itemCount == 1
        }
        AppRunner.record(screen, "user-photos")
        // PROFILE_ID_ARG is Ivan's id, so the screen shows his photos and not the signed-in
        // user's.
        assertTrue(fragment<AlbumPhotosFragment>(screen)!!.requireArguments().getLong("PROFILE_ID_ARG") == ivan.getLong("id"))
    }

    /** Uploads a picture of 800 px a side as a user's own app does, into their photos. */
    private fun upload(token: String) {
        // A blank 800 by 800 PNG; only a valid image file matters.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // No album_id is sent, so the photo goes to the user's photos outside albums.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0").build()
        // The response is closed unread; whether the upload worked shows only when the screen
        // waits for the photo.
        http.newCall(Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()).execute().close()
    }

    private fun drawnTexts(screen: Activity): List<String> {
        val root = screen.window.decorView
        // The size is coerced to at least 1 because before layout the width or height can be 0,
        // and createBitmap throws on 0.
        root.draw(android.graphics.Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return AppRunner.texts(screen)
    }

    private fun picture(name: String, size: Int): File {
        // Written into cacheDir under the given name, replacing any earlier file with that name.
        val file = File(AppRunner.app.cacheDir, name)
        // Filled solid blue, so the file is a real, non-blank picture.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Hands the files to the upload screen as the app's picker hands its choice back. */
    private fun pick(upload: UploadPhotosFragment, vararg files: File) {
        // Turns each File into the app's own file type through createUFile before handing it over.
        val fileSystem = ServiceLocator.getService(UAndroidFileSystem::class.java)
        // Sent on the parent fragment manager under KEY_FILES_SELECT, with RESULT_FILES as an
        // ArrayList so the bundle can hold it.
        upload.parentFragmentManager.setFragmentResult(
            "KEY_FILES_SELECT", bundleOf("RESULT_FILES" to ArrayList(files.map { fileSystem.createUFile(it) }))
        )
    }

    /** The signed-in user's photos outside albums, as another user sees them on the stand-in. */
    private fun ownPhotos(other: JSONObject) = call(
        token(other.getString("login")), "GET",
        "/photos/lists?user_id=${ServiceLocator.getService(AuthorizationRepository::class.java).userId}&album_id=0&page=1&limit=20"
    ).getJSONArray("photos")

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    /**
     * Newest fragments come first, and each is tested before its children, so the most recently
     * added match wins.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * One client for every helper; its calls are synchronous.
     */
    private val http = OkHttpClient()

    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    /**
     * Adds the token with ? or &, depending on whether the path already has a query, and parses
     * each answer as a JSON object.
     */
    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
