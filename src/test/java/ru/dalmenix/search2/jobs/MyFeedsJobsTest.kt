package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.settings2.FeedsViewModel
import app.settings2.MyFeedsFragment
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The user's own posts (MyFeedsFragment, opened as the app's navigator opens it), against the
 * stand-in API: the posts the user published and no one else's, a post deleted from the list is
 * gone from it and from the server, and the list's paging.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyFeedsJobsTest {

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
    fun aPostIPublishedShowsInMyPostsAndOnceDeletedIsGone() {
        val vera = AppRunner.register(api, "Vera")
        publish(AppRunner.register(api, "Nina").getString("login"), "Nina's morning", 0)
        publish(vera.getString("login"), "Notes to self", 1)
        val main = openMainScreenOf(vera)
        val mine = openMyPosts(main)
        val list = main.findViewById<RecyclerView>(R.id.rvMyFeeds)
        AppRunner.waitFor("my post in my posts") { shown(main, list, "Notes to self") }
        assertFalse("Nina's morning" in AppRunner.texts(main))

        // The post's delete control asks first; yes deletes it.
        main.findViewById<View>(R.id.feedShareButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
        AppRunner.waitFor("the post gone from my posts") { !shown(main, list, "Notes to self") }
        assertEquals(0, JSONArray(get(vera.getString("login"), "/feeds/feeds?search[type]=self&page=1&limit=15")).length())
        AppRunner.waitFor("the empty state") { mine.binding!!.vgEmptyStatePortrait.visibility == View.VISIBLE }
    }

    @Test
    fun myPostsAskTheNextPageAtTheEndAndNoneAfterTheLast() {
        val vera = AppRunner.register(api, "Vera")
        // An author may publish 10 posts a day: one page (of 15) holds them all.
        for (i in 1..10) publish(vera.getString("login"), "Note $i", 0)
        val main = openMainScreenOf(vera)
        val mine = openMyPosts(main)
        val model = ViewModelProvider(mine)[FeedsViewModel::class.java]
        val list = main.findViewById<RecyclerView>(R.id.rvMyFeeds)
        AppRunner.waitFor("the first page") { posts(list) == 10 }
        assertEquals(0, model.page)

        // A scroll that stops at the end asks for the next page, which is empty: the last.
        list.smoothScrollBy(0, 100_000)
        AppRunner.waitFor("the second page asked and answered") { model.page == 1 && !model.isPageLoading }
        assertEquals(false, model.canLoadMore.value)
        list.smoothScrollBy(0, 100_000)
        AppRunner.idle(3_000)
        assertEquals(1, model.page)
        assertEquals(10, posts(list))
    }

    /** Whether [text] shows in the list, scrolled to its end as the user does. */
    private fun shown(main: FragmentActivity, list: RecyclerView, text: String): Boolean {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppRunner.idle(200)
        return text in AppRunner.texts(main)
    }

    private fun posts(list: RecyclerView) = (list.adapter as ui.clicks.FeedAdapter).items.count { it is FeedListData }

    /** Opens the user's own posts as the app does: the navigator's openFragment with a new MyFeedsFragment. */
    private fun openMyPosts(main: FragmentActivity): MyFeedsFragment {
        ServiceLocator.getService(TransitionManager::class.java).openFragment(main, MyFeedsFragment())
        AppRunner.idle(1_000)
        return fragment<MyFeedsFragment>(main)!!
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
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

    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    private fun get(login: String, path: String) = call("GET", "$path&token=${token(login)}", null)

    /** Drafts and publishes a text post through the API (type 0 public, 1 private), as the author's app does; returns its id. */
    private fun publish(login: String, text: String, type: Int): Long {
        val token = token(login)
        val id = JSONObject(call("POST", "/feeds/feeds?token=$token", JSONObject().put("read", true))).getLong("post_id")
        val content = JSONArray().put(JSONObject().put("type", "text").put("value", text))
        call("PUT", "/feeds/feeds/$id?token=$token",
            JSONObject().put("interest_id", 1).put("post_type", type).put("full_content", content.toString()).put("draft", 0))
        return id
    }
}
