/*
 * Drives the feed screens end to end under Robolectric against a local API server. Each test
 * creates users and posts over HTTP as another user's app would, opens the main screen through
 * AppRunner, then acts on views and checks both what the screen shows and what the server holds.
 * The HTTP helpers share one OkHttpClient: call puts every path under the v1 prefix, token signs
 * in before each read, and get appends that token, so every path passed to get must already carry
 * a query. Screen helpers find fragments and views by depth-first search and poll with
 * AppRunner.idle and waitFor, because loading is asynchronous.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AlertDialog
import app.dradeza.DradeZaFragment
import app.events2.MediaItem
import app.feeds.FeedsFragment
import app.services.ScreenNavigator
import app.photo.CommentView
import feed.comments.CommentsAdapter
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.TaborApiStandIn

/**
 * The feed's jobs from the main screen, against the stand-in API: the list of the best posts,
 * a new post, a like, the paging of the list; the empty favourite authors lead to the best authors.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Every test needs this server on port 8080; the HTTP helpers reach it through
        // api.baseUrl().
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // Closes the app first, while the server it may still be calling is up, and only then
        // stops the server.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theFeedShowsWhatOtherUsersPosted() {
        // register returns the new user as JSON; later helpers read its "login".
        val nina = AppRunner.register(api, "Nina")
        publish(nina.getString("login"), "Morning by the river")
        val main = AppRunner.openMainScreen(api)
        val feeds = openFeeds(main)
        AppRunner.waitFor("the post in the feed") { "Morning by the river" in AppRunner.texts(feeds.requireActivity()) }
        assertTrue("Nina" in AppRunner.texts(main))
    }

    @Test
    fun aNewPostStandsInTheFeed() {
        val main = AppRunner.openMainScreen(api)
        val feeds = openFeeds(main)
        // A positive postId means the draft exists, so no text is typed into a screen that has not
        // loaded its draft.
        ServiceLocator.getService(TransitionManager::class.java).openCreatePost(feeds, 22)
        val create = AppRunner.openStarted(main) as CreatePostActivity
        AppRunner.waitFor("the draft") { create.viewModel.postId > 0 }
        // The text field may appear only after the draft loads, so the test waits for it instead
        // of assuming it.
        AppRunner.waitFor("the text field") { find<EditText>(create.window.decorView) != null }
        find<EditText>(create.window.decorView)!!.setText("My first post")
        AppRunner.idle(500)
        AppRunner.record(create, "feed-create-post")
        assertTrue(create.getString(R.string.next) in AppRunner.texts(create))
        create.findViewById<View>(R.id.bwCreate).performClick()
        val type = AppRunner.openStarted(create) as SelectPostTypeActivity
        AppRunner.waitFor("the themes") { type.binding.themeSelectWidget.items.isNotEmpty() }
        // find takes the first CompoundButton inside rwToPublic, the container itself included.
        find<CompoundButton>(type.binding.rwToPublic)!!.performClick()
        // Position 1 is picked only after the wait above saw a non-empty theme list.
        find<Spinner>(type.binding.themeSelectWidget)!!.setSelection(1)
        AppRunner.idle(500)
        AppRunner.record(type, "feed-post-type")
        assertTrue(listOf(R.string.create_post_action, R.string.edit_post_theme_select_title).all { type.getString(it) in AppRunner.texts(type) })
        type.binding.bwPublish.performClick()
        // The type screen finishing is the sign that publishing went through.
        AppRunner.waitFor("the post to be published") { type.isFinishing }

        // The feed is opened again so that it loads afresh and includes the new post.
        val again = openFeeds(main)
        AppRunner.waitFor("the new post in the feed") { "My first post" in AppRunner.texts(again.requireActivity()) }
    }

    @Test
    fun aSharedVideoLinkWithATimeAttachesTheBareVideoId() {
        val main = AppRunner.openMainScreen(api)
        val feeds = openFeeds(main)
        ServiceLocator.getService(TransitionManager::class.java).openCreatePost(feeds, 22)
        val create = AppRunner.openStarted(main) as CreatePostActivity
        AppRunner.waitFor("the draft") { create.viewModel.postId > 0 }
        create.findViewById<View>(R.id.ivAddVideo).performClick()
        AppRunner.waitFor("the video dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputWidget>(R.id.tiwUrl).setText("https://www.youtube.com/watch?v=aBcDeFgHiJk&t=42s")
        dialog.findViewById<View>(R.id.bwAttach).performClick()
        AppRunner.idle(500)
        // Only the v value may remain: from "watch?v=aBcDeFgHiJk&t=42s" the item must hold
        // "aBcDeFgHiJk", as its path or its youtubeId, without the time part.
        assertTrue(create.viewModel.items.any { it is MediaItem && (it.path == "aBcDeFgHiJk" || it.youtubeId == "aBcDeFgHiJk") })
    }

    @Test
    fun aLikeTakesTheSecondTapBack() {
        val nina = AppRunner.register(api, "Nina")
        val postId = publish(nina.getString("login"), "Sunset")
        val main = AppRunner.openMainScreen(api)
        openFeeds(main)
        AppRunner.waitFor("the post in the feed") { "Sunset" in AppRunner.texts(main) }
        val like = main.findViewById<TextView>(R.id.tvLike)
        // The like state is read from the text colour, so the colour before the tap is kept as the
        // reference.
        val inactive = like.currentTextColor
        like.performClick()
        // The server's count is checked before the colour, so a like shown but not saved still
        // fails the test.
        AppRunner.waitFor("the like held") { likes(nina, postId) == 1 }
        AppRunner.waitFor("the like shown") { main.findViewById<TextView>(R.id.tvLike).currentTextColor != inactive }
        // The view is looked up by id again rather than reusing like, so the check follows
        // whatever view holds that id now.
        main.findViewById<TextView>(R.id.tvLike).performClick()
        AppRunner.waitFor("the like taken back") { likes(nina, postId) == 0 }
        AppRunner.waitFor("the like no longer shown") { main.findViewById<TextView>(R.id.tvLike).currentTextColor == inactive }
    }

    @Test
    fun aThemesFeedLikesWithTheLikeAndDislikesWithTheDislike() {
        val nina = AppRunner.register(api, "Nina")
        val postId = publish(nina.getString("login"), "Sunset")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(TransitionManager::class.java).openInterestTheme(main, 1, "Relations")
        AppRunner.waitFor("the post in the theme's feed") { "Sunset" in AppRunner.texts(main) }
        main.findViewById<TextView>(R.id.tvLike).performClick()
        AppRunner.waitFor("the like held") { likes(nina, postId) == 1 }
        main.findViewById<TextView>(R.id.tvNoLike).performClick()
        // A dislike on a liked post must take the like back (count 0) and add one dislike, both
        // read from the post's server record.
        AppRunner.waitFor("the dislike held") { likes(nina, postId) == 0 && get(nina.getString("login"), "/feeds/feeds/$postId?").getJSONObject("post").getInt("total_nolike_count") == 1 }
    }

    @Test
    fun theFeedAsksTheNextPageAtTheEndAndNoneAfterTheLast() {
        // Two authors with 9 posts each gives 18 posts in all, Nina's first.
        for (author in listOf("Nina", "Olga")) {
            val login = AppRunner.register(api, author).getString("login")
            for (i in 1..9) publish(login, "$author $i")
        }
        val main = AppRunner.openMainScreen(api)
        val feeds = openFeeds(main)
        val list = main.findViewById<RecyclerView>(R.id.feeds_fragment__rv_content)
        // The first page (15) ends the cached list, which asks for the second (3) and then the third (none).
        AppRunner.waitFor("the second page") { list.adapter!!.itemCount == 18 }
        // Scrolling to the last position (17) would start another page load. After idling, the
        // count must still be 18, which shows the empty third page added nothing.
        list.scrollToPosition(17)
        AppRunner.idle(3_000)
        assertEquals(18, list.adapter!!.itemCount)
        // "Nina 1" was published first, so it is the oldest post and must come last.
        AppRunner.waitFor("the oldest post at the end") { "Nina 1" in AppRunner.texts(main) }
        // The paging must leave the feed fragment attached to its activity.
        assertTrue(feeds.isAdded)
    }

    @Test
    fun aPostOpensFromTheFeedWithItsTextAndTakesAComment() {
        val nina = AppRunner.register(api, "Nina")
        val postId = publish(nina.getString("login"), "Morning by the river")
        val page = openPost(AppRunner.openMainScreen(api), "Morning by the river")
        page.findViewById<EditText>(R.id.messageEditText).setText("Lovely light")
        page.findViewById<View>(R.id.sendButton).performClick()
        AppRunner.waitFor("the comment under the post") { shown(page, "Lovely light") }
        // The comment is read back from the server as Nina, the post's author, and must be the
        // first item.
        val held = get(nina.getString("login"), "/comments?type=feed_posts_all&id=$postId&page=1&limit=20")
        assertEquals("Lovely light", held.getJSONArray("items").getJSONObject(0).getJSONObject("comment").getString("text"))
    }

    @Test
    fun thePostPageAsksTheNextCommentsPageAtTheEndAndNoneAfterTheLast() {
        val nina = AppRunner.register(api, "Nina")
        val postId = publish(nina.getString("login"), "Sunset")
        // Olga's token is fetched once and reused for all 30 comment posts.
        val olga = token(AppRunner.register(api, "Olga").getString("login"))
        for (i in 1..30) call("POST", "/comments?token=$olga", JSONObject().put("id", postId).put("type", "feed_posts_all").put("text", "Comment $i"))
        val page = openPost(AppRunner.openMainScreen(api), "Sunset")
        val list = page.findViewById<RecyclerView>(R.id.post_recycler_view)
        val adapter = list.adapter as CommentsAdapter
        // A page holds 25 comments; the end of the list asks for the second (5), which is the last.
        AppRunner.waitFor("the first page") { comments(adapter) == 25 }
        // The target is the adapter's last position, which may be a loading row, so the scroll
        // reaches the very end of the list.
        list.smoothScrollToPosition(adapter.itemCount - 1)
        AppRunner.waitFor("the second page") { comments(adapter) == 30 }
        list.smoothScrollToPosition(adapter.itemCount - 1)
        AppRunner.idle(3_000)
        assertEquals(30, comments(adapter))
        // After the last page no loading row may remain; one left over would keep asking for more.
        assertTrue(adapter.items.none { it is CommentsAdapter.LoadingItem })
    }

    @Test
    fun aCommentItsAuthorDeletesIsGoneFromThePostAndTheServer() {
        val nina = AppRunner.register(api, "Nina")
        val postId = publish(nina.getString("login"), "Sunset")
        val page = openPost(AppRunner.openMainScreen(api), "Sunset")
        page.findViewById<EditText>(R.id.messageEditText).setText("Too bright")
        page.findViewById<View>(R.id.sendButton).performClick()
        AppRunner.waitFor("the comment under the post") { shown(page, "Too bright") }
        // The only comment on the post is the test's own, so the first CommentView found is that
        // comment.
        find<CommentView>(page.window.decorView)!!.performLongClick()
        val sheet = ShadowDialog.getLatestDialog() as AlertDialog
        // The moderate entry is found by its label rather than a fixed position, so its order in
        // the sheet does not matter.
        val moderate = (0 until sheet.listView.adapter.count)
            .first { sheet.listView.adapter.getItem(it) == page.getString(R.string.comment_sheet_moderate) }
        sheet.listView.performItemClick(null, moderate, moderate.toLong())
        AppRunner.waitFor("the comment gone") { !shown(page, "Too bright") }
        // The comment must be gone from the server too, not only from the screen.
        val held = get(nina.getString("login"), "/comments?type=feed_posts_all&id=$postId&page=1&limit=25")
        assertEquals(0, held.getJSONArray("items").length())
    }

    @Test
    fun theEmptyFavouriteAuthorsFindTheBestAuthors() {
        val nina = AppRunner.register(api, "Nina")
        publish(nina.getString("login"), "Morning by the river")
        publish(AppRunner.register(api, "Oleg").getString("login"), "Evening in the park")
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(ScreenNavigator::class.java).openFavoriteAuthors(main)
        // shown covers both cases: the favourites open in a new activity or replace main's
        // content.
        val favourites = shown(main)
        AppRunner.waitFor("the empty favourite authors") { favourites.findViewById<View>(R.id.empty_state_button)?.isShown == true }
        AppRunner.record(favourites, "feed-favourite-authors-empty")
        favourites.findViewById<View>(R.id.empty_state_button).performClick()
        val best = shown(favourites)
        // Both authors who published must appear on the best authors screen.
        AppRunner.waitFor("the best authors") { fragment<DradeZaFragment>(best) != null && AppRunner.texts(best).containsAll(listOf("Nina", "Oleg")) }
        AppRunner.record(best, "feed-best-authors")
    }

    /** The screen a click or navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        // Idling lets a pending activity start reach main's shadow before it is checked.
        AppRunner.idle(1_000)
        // Only the given activity's shadow is checked, so a start recorded on the application
        // shadow alone returns the activity unchanged.
        return if (shadowOf(activity).peekNextStartedActivity() != null) AppRunner.openStarted(activity) as FragmentActivity else activity
    }

    /** Whether a comment starting with [text] shows at the end of the post page, scrolled there as the user does. */
    private fun shown(page: Activity, text: String): Boolean {
        val list = page.findViewById<RecyclerView>(R.id.post_recycler_view)
        // New comments land at the end, so the list is scrolled there to bind their rows before
        // the texts are read.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppRunner.idle(200)
        // A comment's text carries its time after it, drawn transparent.
        return AppRunner.texts(page).any { it.startsWith(text) }
    }

    /**
     * Counts comment rows only, leaving out LoadingItem, so 25 means a full page and not a page
     * plus its loading row.
     */
    private fun comments(adapter: CommentsAdapter) = adapter.items.count { it is CommentsAdapter.CommentItem }

    /** Opens the feed and then the post with [text], as a tap on the post's text does. */
    private fun openPost(main: FragmentActivity, text: String): Activity {
        openFeeds(main)
        AppRunner.waitFor("the post in the feed") { text in AppRunner.texts(main) }
        // The post's content container is tapped; the tests that use this have a single post in
        // the feed.
        main.findViewById<View>(R.id.contentContainer).performClick()
        val page = AppRunner.openStarted(main)
        AppRunner.waitFor("the post's text") { text in AppRunner.texts(page) }
        return page
    }

    /**
     * The login parameter is the user's JSON; only its "login" is used to sign in.
     */
    private fun likes(login: JSONObject, postId: Long) =
        get(login.getString("login"), "/feeds/feeds/$postId?").getJSONObject("post").getInt("total_like_count")

    /** Opens the feed as the main menu's "feeds" item does. */
    private fun openFeeds(main: FragmentActivity): FeedsFragment {
        // The fragment lookup throws if the feed did not attach within the second of idling.
        ServiceLocator.getService(TransitionManager::class.java).openNewsFeed(main)
        AppRunner.idle(1_000)
        return fragment<FeedsFragment>(main)!!
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // Searches from the most recently added fragment, descending into each fragment's children
        // before moving to the previous one, so the newest match wins.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    private fun <T : View> find(view: View, type: Class<T>): T? {
        // Depth-first and including the starting view itself; hidden views are not skipped.
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * One client serves all the helper calls in a test.
     */
    private val http = OkHttpClient()

    private fun call(method: String, path: String, body: JSONObject?): String {
        // The path is appended right after "v1", so it must start with "/".
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response after its body is read as a string.
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(login: String): String {
        // Every call signs in again with password "secret" and receives a fresh token.
        val user = JSONObject().put("login", login).put("password", "secret")
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    /**
     * The path must already end its query: "/feeds/feeds/7?" becomes "/feeds/feeds/7?&token=…".
     */
    private fun get(login: String, path: String) = JSONObject(call("GET", "$path&token=${token(login)}", null))

    /** Drafts and publishes a public text post through the API, as another user's app does; returns its id. */
    private fun publish(login: String, text: String): Long {
        val token = token(login)
        // The POST creates an empty draft, and its post_id is used for the rest of the publishing.
        val id = JSONObject(call("POST", "/feeds/feeds?token=$token", JSONObject().put("read", true))).getLong("post_id")
        // The content goes to the server as a JSON array of one text block, sent as a string.
        val content = JSONArray().put(JSONObject().put("type", "text").put("value", text))
        // The PUT fills the draft with the text and sets draft to 0, the step the doc comment
        // calls publishing.
        call("PUT", "/feeds/feeds/$id?token=$token",
            JSONObject().put("interest_id", 1).put("post_type", 0).put("full_content", content.toString()).put("draft", 0))
        return id
    }
}
