package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.settings.email_changing.EmailConfirmationActivity
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * The e-mail confirmation link of the letter the server mails to a new address, handed to the app
 * as the system does (the entry screen's intent data), against the stand-in API: it opens the
 * confirmation screen with the link's code in its field, whose accept button binds the address
 * (read back from the server) and closes the screen with the success message; a code the server
 * doesn't know is refused with its error, the screen staying open and nothing bound.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailConfirmationJobsTest {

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
    fun theMailedLinkConfirmsTheAddressAndClosesTheScreen() {
        val user = AppRunner.register(api)
        call("POST", "/user_emails?token=${tokenOf(user)}", JSONObject().put("email_new", "vera.link@example.com"))
        val code = AuthRoutes.codeMailedTo("vera.link@example.com")!!
        AppRunner.signIn(user.getString("login"))
        val screen = openLink("https://example.com/settings/user_email/confirm?email_code=$code&hash=h$code&uid=${user.getLong("id")}")
        assertTrue(screen is EmailConfirmationActivity)
        assertEquals(code, view<TextInputWidget>(screen, R.id.codeView).text)
        screen.findViewById<View>(R.id.acceptView).performClick()
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        assertEquals(screen.getString(R.string.settings_email_change_success), ShadowToast.getTextOfLatestToast())
        assertEquals("vera.link@example.com", emailOf(user))
    }

    @Test
    fun aWrongCodeIsRefusedAndTheScreenStaysOpen() {
        val user = AppRunner.register(api)
        call("POST", "/user_emails?token=${tokenOf(user)}", JSONObject().put("email_new", "vera.wrong@example.com"))
        val wrong = if (AuthRoutes.codeMailedTo("vera.wrong@example.com") == "000000") "000001" else "000000"
        AppRunner.signIn(user.getString("login"))
        val screen = openLink("https://example.com/settings/user_email/confirm?email_code=$wrong&hash=h$wrong&uid=${user.getLong("id")}")
        view<View>(screen, R.id.acceptView).performClick()
        AppRunner.waitFor("the refusal") { fragment<AlertDialogFragment>(screen)?.requireArguments()?.getString("ARG_TEXT")?.contains("Wrong code") == true }
        assertTrue(!screen.isFinishing)
        assertTrue(screen.findViewById<View>(R.id.codeView).isShown)
        assertEquals(JSONObject.NULL, emailOf(user))
    }

    /** Hands [url] to the app as the system does with a link it opens, and returns the screen the link opened. */
    private fun openLink(url: String): FragmentActivity {
        val splash = AppRunner.open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url), AppRunner.app, SplashActivity::class.java))
        return AppRunner.openStarted(splash) as FragmentActivity
    }

    /** A call to the API as the user's own browser or mail page makes it. */
    private fun call(method: String, path: String, body: JSONObject?): JSONObject {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /** The address the server holds for [user], read as another device of the user does (a sign-in of its own). */
    private fun emailOf(user: JSONObject): Any = call("GET", "/user_emails?token=${tokenOf(user)}", null).get("email")

    /** Signs [user] in through the API; the server then drops the token it gave before. */
    private fun tokenOf(user: JSONObject): String {
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        return call("POST", "/token", JSONObject().put("user", credentials)).getString("token")
    }

    private fun <T : View> view(activity: Activity, id: Int): T {
        AppRunner.waitFor("the view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)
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
