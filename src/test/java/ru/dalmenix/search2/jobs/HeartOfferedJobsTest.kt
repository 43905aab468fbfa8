/*
 * Tests accepting a heart offered to the user, against the test API server started on port 8080.
 * Oleg's own sign-in posts the offer to Vera, and then Vera is signed in on the phone. The test
 * opens her services screen and taps the offer's Answer button. It waits for the offered heart's
 * screen, accepts there, and checks the server's status and the toast. Every wait goes through
 * AppRunner.waitFor, and shown follows any activity a step starts.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.hearts.offered.HeartOfferedFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.HeartsRoutes
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * A heart offered to the user, as the system events screen opens it from the offer's notification
 * (the pending offer's screen, openHeartOffered), against the stand-in API: the
 * offering user's name shown, the offer accepted on the server with the result told.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HeartOfferedJobsTest {

    /**
     * Each test starts a new server in setUp and stops it in tearDown; post reads its baseUrl.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The permission is granted on the Robolectric shadow of the app before any screen opens.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aHeartOfferedFromTheNotificationIsShownAndAccepted() {
        val oleg = AppRunner.register(api, "Oleg", "1")
        val vera = AppRunner.register(api, "Vera", "2")
        // The balance is set through MoneyRoutes before Oleg's post, so the server handles the
        // offer with 30 on his account.
        MoneyRoutes.setBalance(api, oleg.getLong("id"), 30)
        // Oleg's offer is sent through his own token, not the phone's session, so for Vera it
        // comes from another user.
        post(oleg, "/hearts/hearts", JSONObject().put("to_id", vera.getLong("id")))

        val main = openMainScreenOf(vera)
        ServiceLocator.getService(TransitionManager::class.java).openServices(main)
        val screen = shown(main)
        AppRunner.waitFor("the offer's notification") { "Oleg offers you a heart" in AppRunner.texts(screen) }
        // first throws if no visible Button reads exactly "Answer"; views leaves out hidden
        // subtrees.
        views(screen.window.decorView).filterIsInstance<Button>().first { it.text == "Answer" }.performClick()
        val offered = shown(screen)
        AppRunner.waitFor("the offered heart's screen with its sender") {
            fragment<HeartOfferedFragment>(offered) != null && "Oleg" in AppRunner.texts(offered)
        }
        AppRunner.record(offered, "heart-offered")

        // This button is looked up on the activity that shown returned, which may differ from
        // screen.
        offered.findViewById<View>(R.id.bwAcceptOffer).performClick()
        // The status is keyed by sender id, then receiver id, and is polled until it reads
        // "confirmed".
        AppRunner.waitFor("the offer accepted on the server") {
            HeartsRoutes.status(api, oleg.getLong("id"), vera.getLong("id")) == "confirmed"
        }
        AppRunner.waitFor("the result told") { ShadowToast.getTextOfLatestToast() == "Oleg took your heart" }
    }

    /** A call of [user]'s own phone to the API: signs in, then posts [body] to [path]. */
    private fun post(user: JSONObject, path: String, body: JSONObject): JSONObject {
        val http = OkHttpClient()
        // The local helper posts JSON and parses the reply; the !! on body throws if a reply has
        // none.
        fun call(url: String, json: JSONObject) = http.newCall(
            Request.Builder().url(url).post(json.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = call(api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        // The token is appended after "?", so path must not carry a query of its own.
        return call(api.baseUrl() + "v1$path?token=$token", body)
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
    }

    /** The screen a click opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        AppRunner.idle(1_000)
        // Both the activity's and the application's shadows are checked, since the start may go
        // through either context.
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    private fun views(view: View): List<View> {
        // A view that is not VISIBLE is left out together with all its children.
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(views(view.getChildAt(i)))
        return found
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // Search runs from the most recently added fragment, depth-first into each child manager,
        // so a later match wins.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
