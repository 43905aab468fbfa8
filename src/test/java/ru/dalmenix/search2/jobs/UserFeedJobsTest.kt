/*
 * Publishes posts for registered accounts straight through the HTTP API, then opens one author's
 * feed in the app under Robolectric and checks what it lists and what its post menu copies.
 * publish gets a token, creates a post and fills it in with a PUT. openMainScreen brings up the
 * app for a third account, the viewer. screenAfter works out which activity the navigation used
 * before fragments are looked up in it. click and recordDialog work on the plain View tree of a
 * dialog window rather than on Compose semantics.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A user's posts (ScreenNavigator.openUserFeed, app.feed5.UserFeedFragment): the author's posts and
 * no one else's; a post's menu copying its link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserFeedJobsTest {

    /**
     * Assigned anew in setUp before each test; also gives the base URL for call.
     */
    private lateinit var api: TaborApiStandIn
    /**
     * One OkHttp client serves all the direct API calls in a test.
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        // Port 8080 is fixed, so tearDown must stop this server before the next test starts.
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
        // Two authors each publish one post, so the feed can be checked for showing one and
        // leaving out the other.
        val olga = AppRunner.register(api, "Olga", "2")
        val nina = AppRunner.register(api, "Nina", "2")
        publish(olga.getString("login"), "Sunset at the lake")
        publish(nina.getString("login"), "A walk in the park")
        // Ivan is the viewer, who is neither author.
        val main = AppRunner.openMainScreen(api, "Ivan", "1")

        ServiceLocator.getService(ScreenNavigator::class.java).openUserFeed(main, olga.getLong("id"))
        // The feed may open in a new activity or in main itself; screenAfter settles which.
        val screen = screenAfter(main)
        AppRunner.waitFor("the user's posts") { fragment(screen.supportFragmentManager.fragments) != null }
        AppRunner.waitFor("Olga's post") { AppRunner.texts(screen).any { "Sunset at the lake" in it } }
        // Checked only after Olga's post appears, so the absence is not just a list that has not
        // loaded yet.
        assertFalse(AppRunner.texts(screen).any { "A walk in the park" in it })
        AppRunner.record(screen, "user-feed")
    }

    @Test
    fun thePostMenuCopiesThePostsLink() {
        val olga = AppRunner.register(api, "Olga", "2")
        // The id is kept to build the expected copied link.
        val postId = publish(olga.getString("login"), "Sunset at the lake")
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        ServiceLocator.getService(ScreenNavigator::class.java).openUserFeed(main, olga.getLong("id"))
        val screen = screenAfter(main)
        AppRunner.waitFor("Olga's post") { AppRunner.texts(screen).any { "Sunset at the lake" in it } }

        // A tap on the post opens its menu (FeedItemMenu).
        screen.window.decorView.findViewById<View>(R.id.overlayView).performClick()
        // The menu is a Dialog, found through the latest-dialog shadow.
        AppRunner.waitFor("the post menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val menu = ShadowDialog.getLatestDialog()
        // Idling lets the dialog lay out before it is drawn and searched.
        AppRunner.idle(500)
        recordDialog(menu, "post-menu")
        click(menu.window!!.decorView, screen.getString(R.string.feedMenuCopyLink))
        AppRunner.idle(500)
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        // The expected text is the feedPostLink string formatted with the post's id, read from the
        // clipboard's first item.
        assertEquals(screen.getString(R.string.feedPostLink, postId), clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copying also dismisses the menu.
        assertFalse(menu.isShowing)
    }

    /** Writes the dialog's window to target/start-screens as AppRunner.record does an activity's. */
    private fun recordDialog(dialog: android.app.Dialog, name: String) {
        val root = dialog.window!!.decorView
        // Each side is raised to at least 1, since createBitmap throws for a zero width or height,
        // as with a window not yet laid out.
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // The path is relative to the test's working directory.
        val dir = java.io.File("target/start-screens").apply { mkdirs() }
        java.io.File(dir, "$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // An invisible or gone view skips its whole subtree, so hidden texts are not recorded.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        // The first line names the dialog's class, and the shown texts follow one per line.
        java.io.File(dir, "$name.txt").writeText(dialog.javaClass.name + "\n" + texts.joinToString("\n") + "\n")
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        // Depth-first search for the first TextView whose text equals text exactly.
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        // Climbs to the nearest clickable ancestor. Example: a menu row layout that is clickable
        // and holds the label TextView gets the click. view!! throws when the text is missing or
        // has no clickable ancestor.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        // Idling lets the navigation finish posting its work before any started activity is
        // checked.
        AppRunner.idle(500)
        // A start may be recorded on the activity's shadow or on the application's, so both are
        // checked in that order.
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        // When nothing was started, the feed was shown in from itself.
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    /**
     * Depth-first, parent before children; returns the first UserFeedFragment, or null.
     */
    private fun fragment(fragments: List<Fragment>): UserFeedFragment? {
        for (fragment in fragments) {
            if (fragment is UserFeedFragment) return fragment
            fragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }

    /**
     * Sends no token itself, so callers put any token in the path's query. Returns the raw body;
     * body!! throws when there is none.
     */
    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Posts {"user":{"login","password"}} to /token and returns the response's token field.
     */
    private fun token(login: String): String {
        val user = JSONObject().put("login", login).put("password", "secret")
        return JSONObject(call("POST", "/token", JSONObject().put("user", user))).getString("token")
    }

    /** Drafts and publishes a public text post through the API, as the author's app does. */
    private fun publish(login: String, text: String): Long {
        val token = token(login)
        // The POST creates the post and answers with its post_id, which the PUT below addresses.
        val id = JSONObject(call("POST", "/feeds/feeds?token=$token", JSONObject().put("read", true))).getLong("post_id")
        // The content is a JSON array holding one text block, sent as a string in full_content.
        val content = JSONArray().put(JSONObject().put("type", "text").put("value", text))
        call("PUT", "/feeds/feeds/$id?token=$token",
            JSONObject().put("interest_id", 1).put("post_type", 0).put("full_content", content.toString()).put("draft", 0))
        // Returns the id from the creating POST, not anything read from the PUT's reply.
        return id
    }
}
