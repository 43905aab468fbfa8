package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.transition.TransitionManager
import couples.CoupleListFragment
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
import profile.ProfileFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The new couples, as the offered heart's screen opens them (its new couples card, openNewCouples,
 * couples.CoupleListFragment), against the stand-in API: a heart
 * offer confirmed elsewhere listed with both partners' names, one still waiting not listed; the
 * woman's name, on the right though she made the offer, opening her profile.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewCouplesJobsTest {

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
    fun theOfferedHeartsNewCouplesCardListsTheConfirmedCouples() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        val anna = AppRunner.register(api, "Anna", "2")
        val oleg = AppRunner.register(api, "Oleg", "1")
        val vera = AppRunner.register(api, "Vera", "2")
        // Anna and Oleg, the two who offer hearts, are each given a balance of 30 before their
        // offers are sent.
        MoneyRoutes.setBalance(api, anna.getLong("id"), 30)
        MoneyRoutes.setBalance(api, oleg.getLong("id"), 30)
        call(anna, "POST", "/hearts/hearts", JSONObject().put("to_id", ivan.getLong("id")))
        // The path already holds '?', so call adds no separator. The trailing '&' is what joins
        // the token: with Anna's id 7 the URL ends "?to_id=7&token=…".
        val offer = call(ivan, "GET", "/hearts/hearts?to_id=${anna.getLong("id")}&", null).getJSONObject("heart_request")
        // Confirming Anna's offer makes Ivan and Anna the couple to be listed. Oleg's offer to
        // Vera stays waiting, so it is both the notification Vera answers and the couple that must
        // not be listed.
        call(ivan, "PUT", "/hearts/hearts/${offer.getLong("id")}", JSONObject().put("status", "confirmed"))
        call(oleg, "POST", "/hearts/hearts", JSONObject().put("to_id", vera.getLong("id")))

        val main = openMainScreenOf(vera)
        ServiceLocator.getService(TransitionManager::class.java).openServices(main)
        val events = shown(main)
        AppRunner.waitFor("the offer's notification") { "Oleg offers you a heart" in AppRunner.texts(events) }
        // views skips hidden subtrees, so only a visible Answer button can be clicked. first
        // throws if there is none.
        views(events.window.decorView).filterIsInstance<Button>().first { it.text == "Answer" }.performClick()
        val offered = shown(events)
        AppRunner.waitFor("the offered heart's screen") { offered.findViewById<View>(R.id.vgNewCouples) != null }

        // The card may open the list in place or in a new activity, so shown decides which screen
        // to read.
        offered.findViewById<View>(R.id.vgNewCouples).performClick()
        val couples = shown(offered)
        AppRunner.waitFor("the confirmed couple listed") {
            fragment<CoupleListFragment>(couples) != null && AppRunner.texts(couples).containsAll(listOf("Ivan", "Anna"))
        }
        assertFalse("Oleg" in AppRunner.texts(couples))
        AppRunner.record(couples, "new-couples")

        // findViewById takes the first toUserName in the tree. Only one couple is listed, so it is
        // Anna's name, and the check below expects her id in the profile's arguments.
        couples.findViewById<View>(R.id.toUserName).performClick()
        val profile = shown(couples)
        AppRunner.waitFor("Anna's profile") {
            fragment<ProfileFragment>(profile)?.arguments?.getLong("PROFILE_ID_ARG") == anna.getLong("id")
        }
    }

    /** A call of [user]'s own phone to the API: signs in, then sends [body] to [path] (a GET when null). */
    private fun call(user: JSONObject, method: String, path: String, body: JSONObject?): JSONObject {
        // Each call signs in again with the fixed password and gets a new token, so calls for
        // different users never share a token.
        val http = OkHttpClient()
        fun send(url: String, method: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).method(method, json?.toString()?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = send(api.baseUrl() + "v1/token", "POST", JSONObject().put("user", credentials)).getString("token")
        // For "/hearts/hearts" this gives "/v1/hearts/hearts?token=…". A path that already has a
        // query must end in '&' for the token to be appended.
        val separator = if ('?' in path) "" else "?"
        return send(api.baseUrl() + "v1$path${separator}token=$token", method, body)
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
        // A click may start an activity from the current activity or from the application context,
        // so both are checked. If neither started one, the click changed the screen in place.
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    /**
     * A view that is not VISIBLE is left out together with all its children, even children that
     * are visible themselves.
     */
    private fun views(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(views(view.getChildAt(i)))
        return found
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // The fragment managers are searched newest first and depth first, so the most recently
        // added match wins over older ones.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
