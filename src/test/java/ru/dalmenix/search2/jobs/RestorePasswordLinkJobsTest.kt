package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.widgets.CodeInputView
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * The restore letter's link with its code: a restore by e-mail asked for on the restore screen, the
 * letter's link opening that screen again on its code step with the mailed code in the input, the
 * code accepted and the new password asked for.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorePasswordLinkJobsTest {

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
    fun theLettersLinkFillsTheMailedCodeOnTheCodeStep() {
        val account = AppRunner.register(api)
        bindEmail(account.getString("login"), "vera.restore@example.com")
        // The first link's code "1" only serves to reach the restore form; the real code is not
        // known until the letter is sent.
        val first = openLink("1", account.getLong("id"))
        AppRunner.waitFor("the restore form") { first.findViewById<View>(R.id.switchToRestoreByEmailView)?.isShown == true }
        first.findViewById<View>(R.id.switchToRestoreByEmailView).performClick()
        first.findViewById<TextInputWidget>(R.id.emailView).setText("vera.restore@example.com")
        first.findViewById<View>(R.id.restorePasswordByEmailView).performClick()
        AppRunner.waitFor("the code step") { first.findViewById<CodeInputView>(R.id.codeInputView)?.isShown == true }
        // Asking for the letter alone leaves the code input empty.
        assertEquals("", first.findViewById<CodeInputView>(R.id.codeInputView).getCode())
        // Finished so that the second link opens a new restore screen rather than reusing this
        // one.
        first.finish()
        val code = AuthRoutes.codeMailedTo("vera.restore@example.com")!!
        // This time the link carries the mailed code, which the screen is expected to place in the
        // input.
        val restore = openLink(code, account.getLong("id"))
        AppRunner.waitFor("the code step") { restore.findViewById<CodeInputView>(R.id.codeInputView)?.isShown == true }
        assertEquals(code, restore.findViewById<CodeInputView>(R.id.codeInputView).getCode())
        // Pressing next with the prefilled code must be enough to reach the new-password step.
        restore.findViewById<View>(R.id.newPasswordView).performClick()
        AppRunner.waitFor("the new password step") { restore.findViewById<View>(R.id.password1View)?.isShown == true }
        AppRunner.record(restore, "restore-link-new-password")
    }

    @Test
    fun aRefusalNamingTheSupportAddressShowsThatAddressInItsDialog() {
        // The address appears twice, so the check below is on the whole message appearing
        // unchanged in the dialog's texts.
        val message = "Restore is closed for this profile. Write to help@example.com; help@example.com answers in a day."
        AuthRoutes.refuseRestore(api, "vera.closed@example.com", message)
        val restore = openLink("1", 1)
        AppRunner.waitFor("the restore form") { restore.findViewById<View>(R.id.switchToRestoreByEmailView)?.isShown == true }
        restore.findViewById<View>(R.id.switchToRestoreByEmailView).performClick()
        restore.findViewById<TextInputWidget>(R.id.emailView).setText("vera.closed@example.com")
        restore.findViewById<View>(R.id.restorePasswordByEmailView).performClick()
        // The dialog is its own window, so the screen's views alone would not hold its text.
        AppRunner.waitFor("the support dialog") { windowTexts().any { "Write to" in it } }
        assertTrue(windowTexts().toString(), message in windowTexts())
    }

    /** The Compose texts of every window shown: the screen's and its dialogs'. */
    private fun windowTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach { collect(it) }
        }
        fun find(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        // Reads the platform's private list of window root views by reflection. This reaches
        // dialogs, whose roots are not under the activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Only attached roots count, so windows already closed add no stale texts.
        views.filterIsInstance<View>().filter { it.isAttachedToWindow }.forEach { find(it) }
        return texts
    }

    /** The restore letter's link as the system hands it to the app's splash; returns the restore screen it opens. */
    private fun openLink(code: String, uid: Long): Activity {
        // Builds the same restore link the letter holds, with the given code and uid, and waits as
        // the phone test does for either context to record the restore screen's start.
        val splash = AppRunner.open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://example.com/restore_by_email/change_password?code=$code&uid=$uid"), AppRunner.app, SplashActivity::class.java))
        AppRunner.waitFor("the restore screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name ||
                shadowOf(splash).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name
        }
        return AppRunner.openStarted(splash)
    }

    /** Binds [email] to the account by the code mailed to it, as the e-mail settings do. */
    private fun bindEmail(login: String, email: String) {
        val http = OkHttpClient()
        fun call(method: String, path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val token = call("POST", "/token", JSONObject().put("user", JSONObject().put("login", login).put("password", "secret")))
            .getString("token")
        call("POST", "/user_emails?token=$token", JSONObject().put("email_new", email))
        call("PUT", "/user_emails?token=$token", JSONObject().put("code", AuthRoutes.codeMailedTo(email)))
    }
}
