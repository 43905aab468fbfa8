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
import stubs.api.TaborApiStandIn

/**
 * Search's filters set on the search screen (app.search.paging.SearchFragment with its filters)
 * and sent with the search: the online-only box unticked, the results read back include a user
 * who is offline.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchFiltersJobsTest {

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
    fun aFilterUntickedOnTheScreenIsSentWithTheSearch() {
        // Olga is online (signed in on her phone); Irina is not.
        signInElsewhere(AppRunner.register(api, "Olga", "2").getString("login"))
        AppRunner.register(api, "Irina", "2")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")

        // The returned activity may be a new one when the item starts an activity.
        val screen = click(main, main.getString(R.string.common_action_search))
        val search = fragment<SearchFragment>(screen)!!
        // One click on the label toggles the online-only box, so offline users may match.
        click(screen, screen.getString(R.string.search_only_online))
        // The search button is a classic View, found by id under the search fragment and clicked
        // directly.
        search.requireView().findViewById<View>(R.id.searchProfilesButton).performClick()
        AppRunner.idle(1_000)
        val results = current(screen)
        assertTrue(fragment<SearchResultsFragment>(results) != null)
        // A frame is drawn before each check because Compose measures, and so composes lazy rows,
        // only when the view draws.
        AppRunner.waitFor("Irina among the results") { drawFrame(results); "Irina" in AppRunner.texts(results) }
        // Unticking widens the results: the online user is still listed.
        assertTrue("Olga" in AppRunner.texts(results))
        AppRunner.record(results, "search-filters-results")
    }

    private fun drawFrame(screen: FragmentActivity) {
        val root = screen.window.decorView
        // The size is kept at least 1×1, since createBitmap throws on a zero width or height, as a
        // view not yet laid out has.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Clicks the Compose element that shows [text] (or its clickable parent), as a finger would; returns the activity shown then. */
    private fun click(activity: FragmentActivity, text: String): FragmentActivity {
        var node: SemanticsNode? = nodes(activity.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        // A text node may carry no click action of its own, so the walk climbs parents. If none
        // has one, node ends up null and the !! throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
        return current(activity)
    }

    /** The activity that shows the screen last opened from [activity]: a new one, or the same. */
    private fun current(activity: FragmentActivity): FragmentActivity =
        if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            // A start pending on either the activity or the application means a new activity shows
            // the screen, and openStarted gives that one.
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
        // Children are walked too, so Compose hosts nested in classic layouts are included.
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(nodes(view.getChildAt(i)))
        return found
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // The newest fragment is checked first, and each before its children, so the screen added
        // last wins over an older one of the same type.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /** Signs a user in through the API, as their own phone does; they then count as online. */
    private fun signInElsewhere(login: String) {
        val user = JSONObject().put("login", login).put("password", "secret")
        val request = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", user).toString().toRequestBody("application/json".toMediaType())).build()
        // Only the sign-in matters; the response is closed unread.
        OkHttpClient().newCall(request).execute().close()
    }
}
