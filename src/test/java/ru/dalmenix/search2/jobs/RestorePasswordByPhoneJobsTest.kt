package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.view.View
import androidx.fragment.app.FragmentActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTimeUtils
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
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.dialogs.SelectSendCodeTypeActivity
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.CodeInputView
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * The password restore by phone, from the restore letter's link that the app hands to its restore
 * screen: the phone and birth year, the account's security question (a wrong answer refused), the
 * code the stand-in sends by "sms" (a wrong code refused, a new one asked for on the send-code
 * choice three minutes on), a new password set and signed in with.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorePasswordByPhoneJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // Undoes the 181-second Joda clock offset set in the SMS test; without this, later tests
        // would see a shifted time.
        DateTimeUtils.setCurrentMillisSystem()
        AppRunner.close()
        api.stop()
    }

    @Test
    fun passwordRestoredByAnSmsCodeSignsInWithTheNewPassword() {
        val account = AppRunner.register(api)
        // Question id 2 is what the test expects the screen to show as "Your first pet's name?" at
        // the question step.
        bindPhoneAndQuestion(account.getString("login"), "79001234567", 2, "Barsik")
        // The splash gets the restore link as a VIEW intent. The wait below checks both the
        // application and the splash for a started RestorePasswordActivity, since the test accepts
        // the start being recorded on either.
        val splash = AppRunner.open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://example.com/restore_by_email/change_password?code=1&uid=1"), AppRunner.app, SplashActivity::class.java))
        AppRunner.waitFor("the restore screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name ||
                shadowOf(splash).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name
        }
        val restore = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the phone form") { restore.findViewById<EditText>(R.id.phoneEditText)?.isShown == true }
        // The bound number is 79001234567; the form is given it without the leading 7, and the
        // code is later read back for the full number.
        restore.findViewById<EditText>(R.id.phoneEditText).setText("9001234567")
        restore.findViewById<TextInputWidget>(R.id.birthYearView).setText("1995")
        restore.findViewById<View>(R.id.restorePasswordByPhoneView).performClick()
        AppRunner.waitFor("the question") { "Your first pet's name?" in AppRunner.texts(restore) }
        val answer = restore.findViewById<TextInputWidget>(R.id.answerTextView)
        assertEquals("Your answer", answer.editText.hint.toString())
        // A deliberately wrong answer; the refusal text must appear before the right one is tried.
        answer.setText("Murzik")
        restore.findViewById<View>(R.id.answerView).performClick()
        AppRunner.waitFor("the wrong answer refused") { restore.getString(R.string.restore_password_answer_error) in AppRunner.texts(restore) }
        // Lower case, unlike the "Barsik" stored at binding. The test expects this answer to be
        // accepted and the code step to follow.
        answer.setText("barsik")
        restore.findViewById<View>(R.id.answerView).performClick()
        AppRunner.waitFor("the code step") { restore.findViewById<CodeInputView>(R.id.codeInputView)?.isShown == true }
        val code = api.codeSentTo("79001234567")!!
        val input = restore.findViewById<CodeInputView>(R.id.codeInputView)
        // Picks a code sure to differ from the one sent: if the sent code is "0000" it types
        // "1111", otherwise "0000".
        input.setCode(if (code == "0000") "1111" else "0000")
        restore.findViewById<View>(R.id.newPasswordView).performClick()
        AppRunner.waitFor("the refusal") { "Wrong code" in AppRunner.texts(restore) }
        // Three minutes on, a new code is asked for on the send-code choice, by sms.
        DateTimeUtils.setCurrentMillisOffset(181_000)
        val again = restore.findViewById<View>(R.id.sendCodeAgainButton)
        AppRunner.waitFor("the send-again button") { again.isEnabled }
        again.performClick()
        // Kept before the choice screen is opened, so that receiveResult can match the choice's
        // result to this request.
        val asked = shadowOf(restore).peekNextStartedActivityForResult().intent
        val choice = AppRunner.openStarted(restore)
        assertTrue(choice is SelectSendCodeTypeActivity)
        choice.findViewById<View>(R.id.smsTypeView).findViewById<View>(R.id.radioButton).performClick()
        choice.findViewById<View>(R.id.requestButtonView).performClick()
        // Choosing SMS and pressing request should finish the choice with a result.
        assertTrue(choice.isFinishing)
        // Hands the choice's result code and intent back to the restore screen, as the system
        // would when the choice closes.
        shadowOf(restore).receiveResult(asked, shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
        AppRunner.waitFor("a new code") { api.codeSentTo("79001234567") != code }
        input.setCode(api.codeSentTo("79001234567")!!)
        restore.findViewById<View>(R.id.newPasswordView).performClick()
        AppRunner.waitFor("the new password step") { restore.findViewById<TextInputWidget>(R.id.password1View)?.isShown == true }
        AppRunner.record(restore, "restore-by-phone-new-password")
        restore.findViewById<TextInputWidget>(R.id.password1View).setText("Newpass77")
        restore.findViewById<TextInputWidget>(R.id.password2View).setText("Newpass77")
        restore.findViewById<View>(R.id.newPasswordView).performClick()
        val authorization = ServiceLocator.getService(AuthorizationRepository::class.java)
        // The repository's loggedInFlow turning true is the sign that the new password was used to
        // sign in; userId must then be the registered account's id.
        AppRunner.waitFor("signed in with the new password") { authorization.loggedInFlow.value }
        assertEquals(account.getLong("id"), authorization.userId)
        // After signing in, the restore screen is expected to start some next screen.
        assertTrue(shadowOf(restore).peekNextStartedActivity() != null)
    }

    @Test
    fun passwordRestoredByAnIncomingCallSignsInWithTheNewPassword() {
        val account = AppRunner.register(api)
        // With a null answer the helper returns before setting security, so the account has only
        // the bound phone.
        bindPhoneAndQuestion(account.getString("login"), "79001234568", 0, null)
        AuthRoutes.offerIncomingCall(api, "79001234568")
        // The call step's animation loops forever: frames come as the clock runs, not at once on each vsync.
        ShadowChoreographer.setPaused(true)
        val splash = AppRunner.open(SplashActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://example.com/restore_by_email/change_password?code=1&uid=1"), AppRunner.app, SplashActivity::class.java))
        AppRunner.waitFor("the restore screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name ||
                shadowOf(splash).peekNextStartedActivity()?.component?.className == RestorePasswordActivity::class.java.name
        }
        val restore = AppRunner.openStarted(splash) as FragmentActivity
        AppRunner.waitFor("the phone form") { restore.findViewById<EditText>(R.id.phoneEditText)?.isShown == true }
        restore.findViewById<EditText>(R.id.phoneEditText).setText("9001234568")
        restore.findViewById<TextInputWidget>(R.id.birthYearView).setText("1995")
        restore.findViewById<View>(R.id.restorePasswordByPhoneView).performClick()
        // No question and no e-mail: the incoming-call step shows the number to call.
        AppRunner.waitFor("the number to call") { "+78005550100" in AppRunner.texts(restore) }
        // Lets pending work settle so the next check sees the call step as it rests, not
        // mid-transition.
        AppRunner.idle()
        // No new-password field yet: the step must wait for the call.
        assertTrue(restore.findViewById<View>(R.id.password1View) == null)
        AppRunner.record(restore, "restore-by-call-number")
        AuthRoutes.callFrom(api, "79001234568")
        AppRunner.waitFor("the new password step") { restore.findViewById<TextInputWidget>(R.id.password1View)?.isShown == true }
        restore.findViewById<TextInputWidget>(R.id.password1View).setText("Newpass78")
        restore.findViewById<TextInputWidget>(R.id.password2View).setText("Newpass78")
        restore.findViewById<View>(R.id.newPasswordView).performClick()
        val authorization = ServiceLocator.getService(AuthorizationRepository::class.java)
        AppRunner.waitFor("signed in with the new password") { authorization.loggedInFlow.value }
        assertEquals(account.getLong("id"), authorization.userId)
    }

    /**
     * Binds [phone] to the account as the phone activation does (its code sent by "sms", then given
     * back) and sets its security question and answer as the security settings' command does (none without
     * [answer]).
     */
    private fun bindPhoneAndQuestion(login: String, phone: String, questionId: Int, answer: String?) {
        val http = OkHttpClient()
        fun call(method: String, path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val token = call("POST", "/token", JSONObject().put("user", JSONObject().put("login", login).put("password", "secret")))
            .getString("token")
        call("POST", "/user_activation?token=$token", JSONObject().put("phone_number", phone))
        call("PUT", "/user_activation/${api.codeSentTo(phone)}?token=$token", JSONObject())
        // Accounts without an answer keep default security settings.
        if (answer == null) return
        // Turns on restore by phone and by answer, and off by e-mail, so the phone restore leads
        // to the question step.
        val security = JSONObject().put("recovery_by_phone", true).put("recovery_by_answer", true).put("recovery_by_email", false)
        call("PUT", "/user_securities?token=$token", JSONObject().put("security", security)
            .put("answer", JSONObject().put("question_id", questionId).put("answer_text", answer)))
    }
}
