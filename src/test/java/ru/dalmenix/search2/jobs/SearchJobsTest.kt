package ru.dalmenix.search2.jobs

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.search.paging.SearchFragment
import app.search.paging.SearchResultsFragment
import app.services.ScreenNavigator
import guests.GuestsFragment
import java.time.LocalDate
import java.time.Period
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import profile.ProfileFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The jobs of search, profiles and guests from the main screen, against the stand-in API: a
 * search from the main menu lists the users that match its criteria, a user's profile shows
 * their name, age and city, and a user whose profile was opened sees the visitor among guests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchJobsTest {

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
    fun searchListsTheUsersThatMatchTheCriteria() {
        // Online now: Olga and Pavel (signed in on their phones); Irina is offline.
        signInElsewhere(AppRunner.register(api, "Olga", "2").getString("login"))
        AppRunner.register(api, "Irina", "2")
        signInElsewhere(AppRunner.register(api, "Pavel", "1").getString("login"))
        val main = AppRunner.openMainScreen(api, "Ivan", "1")

        val screen = openFromMenu(main, R.string.common_action_search)
        val search = fragment<SearchFragment>(screen)!!
        assertTrue(AppRunner.texts(screen).containsAll(listOf("Find", "Search by ID")))
        search.requireView().findViewById<View>(R.id.searchProfilesButton).performClick()
        AppRunner.idle(1_000)
        val results = current(screen)
        assertTrue(fragment<SearchResultsFragment>(results) != null)
        // A man searches for women online by default.
        waitForText(results, "Olga")
        assertFalse("Irina" in AppRunner.texts(results))
        assertFalse("Pavel" in AppRunner.texts(results))
    }

    @Test
    fun aWomansDefaultSearchListsMenWithAPhotoOnly() {
        // Pavel and Sergei are online; only Pavel has a photo.
        uploadPhoto(signInElsewhere(AppRunner.register(api, "Pavel", "1").getString("login")))
        signInElsewhere(AppRunner.register(api, "Sergei", "1").getString("login"))
        val main = AppRunner.openMainScreen(api, "Olga", "2")

        val screen = openFromMenu(main, R.string.common_action_search)
        val search = fragment<SearchFragment>(screen)!!
        search.requireView().findViewById<View>(R.id.searchProfilesButton).performClick()
        AppRunner.idle(1_000)
        val results = current(screen)
        // A woman's search starts with its "only with photo" filter checked.
        waitForText(results, "Pavel")
        AppRunner.record(results, "search-woman-default")
        assertFalse("Sergei" in AppRunner.texts(results))
    }

    @Test
    fun aProfileShowsTheUsersNameAgeAndCity() {
        val olga = AppRunner.register(api, "Olga", "2")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")

        val screen = openProfile(main, olga.getLong("id"))
        val age = Period.between(LocalDate.of(1995, 5, 17), LocalDate.now()).years
        waitForText(screen, "$age, Москва")
        assertTrue("Olga" in AppRunner.texts(screen))
    }

    @Test
    fun aUserSeesWhoOpenedTheirProfileAmongGuests() {
        val olga = AppRunner.register(api, "Olga", "2")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        val profile = openProfile(main, olga.getLong("id"))
        waitForText(profile, "Olga")

        // Olga signs in on this phone and opens her guests from the main menu.
        AppRunner.signIn(olga.getString("login"))
        val olgasMain = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        val screen = openFromMenu(olgasMain, R.string.nav_guests)
        assertTrue(fragment<GuestsFragment>(screen) != null)
        waitForText(screen, "Ivan")
    }

    /**
     * Waits until the screen shows [text]; a timeout names what it showed instead. Each check draws
     * a frame, as the phone does after Compose invalidates: Compose measures (and so composes lazy
     * list rows) when the view draws, which Robolectric's looper alone does not do.
     */
    private fun waitForText(screen: FragmentActivity, text: String) {
        try {
            AppRunner.waitFor(text) { drawFrame(screen); text in AppRunner.texts(screen) }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" on the screen, which shows ${AppRunner.texts(screen)}", e)
        }
    }

    private fun drawFrame(screen: FragmentActivity) {
        val root = screen.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Opens a user's profile as the app does (ScreenNavigator.openProfile, as a guest or search item). */
    private fun openProfile(main: FragmentActivity, id: Long): FragmentActivity {
        ServiceLocator.getService(ScreenNavigator::class.java).openProfile(main, id)
        AppRunner.idle(1_000)
        val screen = current(main)
        assertTrue(fragment<ProfileFragment>(screen) != null)
        return screen
    }

    /** Clicks the main menu's item, as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
        val node = nodes(main.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
        return current(main)
    }

    /** The activity that shows the screen last opened from [activity]: a new one, or the same. */
    private fun current(activity: FragmentActivity): FragmentActivity =
        if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }

    private fun nodes(view: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(nodes(view.getChildAt(i)))
        return found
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

    /** Signs a user in through the API, as their own phone does; they then count as online. Gives their token. */
    private fun signInElsewhere(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        val request = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", user).toString().toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }.getString("token")
    }

    /** Uploads a picture into the user's photos as their own app does; the first one is the avatar. */
    private fun uploadPhoto(token: String) {
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0").build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        OkHttpClient().newCall(request).execute().close()
    }
}
