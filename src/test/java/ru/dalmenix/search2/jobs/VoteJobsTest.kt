package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.feed.FeedItem
import app.fenbefen.search.VoteEvent
import app.fenbefen.vote.FenbefenVoteFragment
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The sympathy vote screen for one profile (FenbefenVoteFragment, opened by the navigator's
 * openProfileSettings with the profile's id), against the stand-in API: it shows that profile's
 * card, a vote on it is held by the stand-in and ends the screen; a profile already voted on is
 * not offered again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoteJobsTest {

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
    fun aLikeOnTheVoteScreenIsHeldAndClosesIt() {
        val olga = AppRunner.register(api, "Olga", "2")
        AppRunner.register(api, "Nina", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        val main = openMainScreenOf(ivan)
        ServiceLocator.getService(TransitionManager::class.java).openProfileSettings(main, olga.getLong("id"))
        AppRunner.idle(1_000)
        val vote = fragment<FenbefenVoteFragment>(main)!!
        AppRunner.waitFor("Olga's card") { shown(main).any { it.startsWith("Olga, ") } }
        assertFalse(shown(main).any { it.startsWith("Nina, ") })

        // The card's like button hands its swipe to the screen's search model.
        vote.screenModel.onEvent(VoteEvent.Swipe(FeedItem.Placeholder, isLike = true))
        AppRunner.waitFor("Ivan among those who like Olga") { names(call(olga, "GET", "/fenbefen/you_liked?limit=10", null)) == listOf("Ivan") }
        AppRunner.waitFor("the vote screen closed") { fragment<FenbefenVoteFragment>(main) == null }
    }

    @Test
    fun aProfileAlreadyVotedOnIsNotOfferedAndTheScreenCloses() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call(ivan, "POST", "/fenbefen/votes", JSONObject().put("user_id", olga.getLong("id")).put("source", "service")
            .put("vote", JSONObject().put("type", "nolike").put("ad_user", "false")))
        val main = openMainScreenOf(ivan)
        ServiceLocator.getService(TransitionManager::class.java).openProfileSettings(main, olga.getLong("id"))
        AppRunner.waitFor("the vote screen closed") { fragment<FenbefenVoteFragment>(main) == null }
        // The first vote stands: Ivan is not among those who like Olga.
        assertEquals(listOf<String>(), names(call(olga, "GET", "/fenbefen/you_liked?limit=10", null)))
    }

    private fun names(list: JSONObject): List<String> {
        val users = list.getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it).getString("username") }
    }

    /** A call of [user]'s own phone to the API: signs in, then sends [body] to [path]. */
    private fun call(user: JSONObject, method: String, path: String, body: JSONObject?): JSONObject {
        val http = OkHttpClient()
        fun send(method: String, url: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).method(method, json?.toString()?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = send("POST", api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return send(method, api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
    }

    /** The screen's texts once its Compose views are laid out again (see SympathyJobsTest). */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(200)
        return AppRunner.texts(activity)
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
}
