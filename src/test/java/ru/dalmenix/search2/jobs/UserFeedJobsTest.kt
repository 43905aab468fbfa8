package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.feed5.UserFeedFragment
import app.services.ScreenNavigator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A user's posts (ScreenNavigator.openUserFeed, app.feed5.UserFeedFragment, the screen the first
 * commit's activities.feeds.user.UserFeedsFragment is another copy of): the author's posts and no
 * one else's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserFeedJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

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
    fun aUsersPostsListTheirPostsOnly() {
        val olga = AppRunner.register(api, "Olga", "2")
        val nina = AppRunner.register(api, "Nina", "2")
        publish(olga.getString("login"), "Sunset at the lake")
        publish(nina.getString("login"), "A walk in the park")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")

        ServiceLocator.getService(ScreenNavigator::class.java).openUserFeed(main, olga.getLong("id"))
        val screen = screenAfter(main)
        AppRunner.waitFor("the user's posts") { fragment(screen.supportFragmentManager.fragments) != null }
        AppRunner.waitFor("Olga's post") { AppRunner.texts(screen).any { "Sunset at the lake" in it } }
        assertFalse(AppRunner.texts(screen).any { "A walk in the park" in it })
        AppRunner.record(screen, "user-feed")
    }

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        AppRunner.idle(500)
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    private fun fragment(fragments: List<Fragment>): UserFeedFragment? {
        for (fragment in fragments) {
            if (fragment is UserFeedFragment) return fragment
            fragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }

    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    /** Drafts and publishes a public text post through the API, as the author's app does. */
    private fun publish(login: String, text: String) {
        val token = token(login)
        val id = JSONObject(call("POST", "/feeds/feeds?token=$token", JSONObject().put("read", true))).getLong("post_id")
        val content = JSONArray().put(JSONObject().put("type", "text").put("value", text))
        call("PUT", "/feeds/feeds/$id?token=$token",
            JSONObject().put("interest_id", 1).put("post_type", 0).put("full_content", content.toString()).put("draft", 0))
    }
}
