package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.albumphotos.AlbumPhotosFragment
import app.albums2.AlbumListFragment
import app.inputdialog.InputDialog
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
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
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The jobs of albums, photos and status comments from the main screen, against the stand-in API:
 * a user's albums, a private album's password, a public album's photos.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        api.stop()
    }

    @Test
    fun theAlbumsListShowsTheUsersAlbums() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        call(token, "POST", "/photos/albums", """{"album":{"title":"Summer at the sea","status":"public"}}""")
        call(token, "POST", "/photos/albums", """{"album":{"title":"Mountains","status":"public"}}""")
        val main = AppRunner.openMainScreen(api)
        // As the profile's albums action opens them.
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        assertTrue(fragment<AlbumListFragment>(screen) != null)
        AppRunner.waitFor("the albums") {
            AppRunner.texts(screen).containsAll(listOf("Summer at the sea", "Mountains"))
        }
    }

    @Test
    fun aPrivateAlbumAsksForItsPasswordAndRefusesAWrongOne() {
        val nina = AppRunner.register(api, "Nina")
        call(token(nina.getString("login")), "POST", "/photos/albums",
            """{"album":{"title":"Diary","status":"private","password":"k9","password_confirmation":"k9"}}""")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, nina.getLong("id"))
        val screen = screenAfter(main)
        val albums = fragment<AlbumListFragment>(screen)!!
        AppRunner.waitFor("the album") { "Diary" in AppRunner.texts(screen) }
        click(screen.window.decorView, "Diary")
        AppRunner.waitFor("the password dialog") { fragment<InputDialog>(screen) != null }
        // The dialog hands back what was typed, as its done button does.
        val dialog = fragment<InputDialog>(screen)!!
        val typed = Bundle().apply {
            putString("INPUT_EXTRA", "wrong")
            putBundle("ARGUMENTS_EXTRA", dialog.requireArguments().getBundle("ARGUMENTS_EXTRA"))
        }
        albums.parentFragmentManager.setFragmentResult(dialog.requireArguments().getString("FRAGMENT_WITH_RESULT_KEY")!!, typed)
        AppRunner.waitFor("the wrong password message") {
            fragment<AlertDialogFragment>(screen)?.requireArguments()?.getString("ARG_TEXT") ==
                screen.getString(R.string.photo_album_wrong_password_description)
        }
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
        AppRunner.waitFor("the album's photos") { fragment<AlbumPhotosFragment>(screen) != null }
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
