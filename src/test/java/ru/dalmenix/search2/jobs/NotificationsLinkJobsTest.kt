package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.events.EventsFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The notifications link (/news_form, which an event's push opens: TransitionManager.openNotifications)
 * opening the notifications screen, the events list, with the gift another user gave.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsLinkJobsTest {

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
    fun theNotificationsLinkListsAGiftGiven() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        // Olga's balance is set before she buys, and the purchase uses her own token, not the
        // app's session.
        MoneyRoutes.setBalance(api, olga.getLong("id"), 10)
        // The recipient's id goes in as a string, not a number.
        call(olga, "POST", "/shop/gifts", JSONObject().put("item_id", 1).put("user_id", ivan.getLong("id").toString()).put("message", "Hi"))
        // The sign-in comes after the gift is stored, so Ivan's screen opens with the gift already
        // in place.
        AppRunner.signIn(ivan.getString("login"))

        val splash = AppRunner.open(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news_form"), AppRunner.app, SplashActivity::class.java))
        // openStarted yields the activity the splash started, cast so its fragment manager can be
        // searched.
        val screen = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the notifications screen") { fragment(screen.supportFragmentManager.fragments) != null }
        val gave = screen.getString(R.string.gave_gift_female)
        // Both parts must be in the same text entry; a name and a string shown in separate entries
        // do not count.
        AppRunner.waitFor("Olga's gift") { shown(screen).any { "Olga" in it && gave in it } }
        AppRunner.record(screen, "notifications-link")
    }

    /**
     * Each call posts the login with the password "secret" for a fresh token, then appends it to
     * the path. For example, "/shop/gifts" becomes "v1/shop/gifts?token=T", and a path that
     * already has "?" gets "&token=T".
     */
    private fun call(user: JSONObject, method: String, path: String, body: JSONObject?): JSONObject {
        val http = OkHttpClient()
        fun send(method: String, url: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).method(method, json?.toString()?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = send("POST", api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return send(method, api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
    }

    /** The screen's texts once its Compose views are laid out again (see SympathyJobsTest). */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            // Only Compose roots are asked to lay out again; view groups are searched so that
            // nested roots are reached too.
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        // The idle gives the requested layouts time to run before the texts are read.
        AppRunner.idle(200)
        return AppRunner.texts(activity)
    }

    /**
     * Searches depth first, going into each fragment's child fragments before its next sibling. It
     * returns the first EventsFragment it finds, or null when there is none.
     */
    private fun fragment(fragments: List<Fragment>): EventsFragment? {
        for (fragment in fragments) {
            if (fragment is EventsFragment) return fragment
            fragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
}
