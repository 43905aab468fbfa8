package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.settings2.FeedsViewModel
import app.settings2.MyFeedsFragment
import app.transition.TransitionManager
import feed.create.dialogs.AuthorRulesDialog
import feed.create.dialogs.NewAuthorDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The user's own posts (MyFeedsFragment, opened as the app's navigator opens it), against the
 * stand-in API: the posts the user published and no one else's, a post deleted from the list is
 * gone from it and from the server, and the list's paging; a user without posts becomes an author
 * through the author rules on the way to a new post.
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

    @Test
    fun aUserWithoutPostsBecomesAnAuthorAcceptsTheRulesAndReachesTheNewPost() {
        val main = openMainScreenOf(AppRunner.register(api, "Vera"))
        val mine = openMyPosts(main)
        AppRunner.waitFor("the empty state") { mine.binding!!.vgEmptyStatePortrait.visibility == View.VISIBLE }

        AppRunner.record(main, "my-posts-empty")
        assertTrue(main.getString(R.string.create_post_rules_become_author) in AppRunner.texts(main))
        // The empty state's create button offers to become an author first.
        mine.binding!!.bwCreatePost.performClick()
        AppRunner.idle(500)
        AppRunner.waitFor("the author offer") { fragment<NewAuthorDialog>(main)?.isResumed == true }
        val offer = fragment<NewAuthorDialog>(main)!!
        AppRunner.waitFor("the offer's title") { offer.view?.let { layOut(it); main.getString(R.string.post_new_author_dialog_title) in texts(it) } == true }
        clickText(offer.requireView(), main.getString(R.string.create_post_action))

        // Becoming an author shows the author rules; accepting them opens the new post.
        AppRunner.waitFor("the author rules") { fragment<AuthorRulesDialog>(main)?.isResumed == true }
        val rules = fragment<AuthorRulesDialog>(main)!!
        AppRunner.waitFor("the rules' title") { rules.view?.let { layOut(it); main.getString(R.string.author_rules_title) in texts(it) } == true }
        clickText(rules.requireView(), main.getString(R.string.create_post_action))
        AppRunner.waitFor("the rules closed") { !rules.isAdded }
        val create = AppRunner.openStarted(main) as CreatePostActivity
        AppRunner.waitFor("the new post's draft") { create.viewModel.postId > 0 }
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

    /**
     * Clicks as a finger on the label [text] within [view] does: the clickable node that holds it,
     * or else the clickable node under the label's centre (a button drawing its label over its
     * surface).
     */
    private fun clickText(view: View, text: String) {
        val all = nodes(view)
        val label = all.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = label
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node = node ?: all.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** Measures and lays out the Compose views under [view] as a frame does. */
    private fun layOut(view: View) {
        for (root in views(view)) if (root is ViewRootForTest) root.measureAndLayoutForTest()
    }

    /** The Compose texts under a view. */
    private fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun views(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(views(view.getChildAt(i)))
        return found
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        for (root in views(view)) if (root is ViewRootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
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
