package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordActivity2
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.restore.PutRestorePasswordByEmailCommand
import ru.dalmenix.search2.activities.registration2.RegistrationActivity2
import ru.dalmenix.search2.widgets.CodeInputView
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * Sign-in, registration and password restore as a user does them on their screens, from the
 * sign-in screen that the launcher opens on a new install, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Started before any screen opens, so the app's first requests have a server to reach.
        api = TaborApiStandIn.start(8080)
        // Granted up front, so the app finds the notification permission already held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    /**
     * A getter, not a stored value: each read asks ServiceLocator again and gets the repository as
     * registered at that moment.
     */
    private val authorization get() = ServiceLocator.getService(AuthorizationRepository::class.java)

    /** The sign-in screen as the launcher opens it on a new install. */
    private fun openSignIn(): AuthorizationActivity {
        // The intent the launcher would start. Asserting its target confirms that an install with
        // no sign-in goes straight to the sign-in screen, and open then builds the activity from
        // that same intent.
        val next = AppRunner.launch()
        assertEquals(AuthorizationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(AuthorizationActivity::class.java, next)
    }

    /**
     * Field 0 is the login and field 1 the password, in the order type finds editable nodes. The
     * button is found by its resource label, not by position.
     */
    private fun signInOnScreen(screen: Activity, login: String, password: String) {
        type(screen, 0, login)
        type(screen, 1, password)
        click(screen, screen.getString(R.string.activity_authorization_2_login_button))
    }

    @Test
    fun signInOnItsScreenOpensTheMainScreen() {
        val account = AppRunner.register(api, "Vera", "2")
        val screen = openSignIn()
        signInOnScreen(screen, account.getString("login"), "secret")
        // A successful sign-in starts the entry screen from this activity. peek leaves the intent
        // queued, so openStarted can take it next.
        AppRunner.waitFor("the entry screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).peekNextStartedActivity().component!!.className)
        // The entry screen starts the main screen through the application's shadow, not the
        // screen's, so the wait below polls the app-level queue.
        AppRunner.openStarted(screen)
        AppRunner.waitFor("the main screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == ApplicationActivity::class.java.name
        }
        // Both the logged-in flag and the user id must match the registered account, not merely
        // some session.
        assertTrue(authorization.loggedInFlow.value)
        assertEquals(account.getLong("id"), authorization.userId)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheErrorShown() {
        val account = AppRunner.register(api, "Vera", "2")
        val screen = openSignIn()
        signInOnScreen(screen, account.getString("login"), "not-the-password")
        AppRunner.waitFor("the refusal") { "Wrong login or password" in texts(screen) }
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertFalse(authorization.loggedInFlow.value)
    }

    @Test
    fun anEmptyPasswordIsRefusedBeforeAnyCall() {
        val account = AppRunner.register(api, "Vera", "2")
        val screen = openSignIn()
        signInOnScreen(screen, account.getString("login"), "")
        // The form's own text, not the server's: no sign-in request went out.
        assertTrue(screen.getString(R.string.activity_authorization_2_error_short_password) in texts(screen))
        // Checked without waiting: the form refuses on the click itself, so the view model never
        // enters its waiting state.
        assertFalse(screen.viewModel.waitingForSignInResponse.value)
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun aPasswordShortOnceTrimmedIsRefusedBeforeAnyCall() {
        val account = AppRunner.register(api, "Vera", "2")
        val screen = openSignIn()
        signInOnScreen(screen, account.getString("login"), "secre ")
        // Six characters typed, five sent: the form's own text, and no sign-in request went out.
        assertTrue(screen.getString(R.string.activity_authorization_2_error_short_password) in texts(screen))
        assertFalse(screen.viewModel.waitingForSignInResponse.value)
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun theLoginFieldOpensAKeyboardThatTypesAnEmail() {
        val screen = openSignIn()
        // The first editable node is the login field, the same one that type uses as index 0.
        // RequestFocus focuses it as a tap would.
        val login = nodes(screen).filter { SemanticsActions.SetText in it.config }[0]
        login.config[SemanticsActions.RequestFocus].action!!()
        AppRunner.idle(300)
        // The keyboard asks the focused view for its input connection, and with it the input type.
        fun focused(view: View): View? =
            if (view.isFocused) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { focused(group.getChildAt(it)) } }
        val editorInfo = EditorInfo()
        // The search recurses from the decor view to the view holding focus.
        // onCreateInputConnection fills editorInfo in place, as a keyboard's request would.
        focused(screen.window.decorView)!!.onCreateInputConnection(editorInfo)
        // Only the class and variation bits are compared. Extra flags, such as no-suggestions, are
        // masked off, so TEXT | EMAIL_ADDRESS | NO_SUGGESTIONS still passes.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            editorInfo.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION))
    }

    @Test
    fun registrationThroughItsScreensLeavesTheAccountWithTheStandIn() {
        // The older form, opened before any stage, names its fields and its button.
        val older = AppRunner.open(RegistrationActivity::class.java, android.content.Intent(AppRunner.app, RegistrationActivity::class.java))
        AppRunner.record(older, "registration-form")
        // The hints of five TextInputWidget fields, read in this fixed order. Month and Country
        // are checked on the next line as shown texts instead.
        assertEquals(listOf("Name", "Day", "Year", "City", "Password"), listOf(R.id.nameTextView, R.id.dayText, R.id.yearText, R.id.cityTextView, R.id.passwordTextView).map { older.findViewById<ru.dalmenix.search2.widgets.TextInputWidget>(it).editText.hint.toString() })
        assertTrue(listOf("Month", "Country").all { it in texts(older) } && older.findViewById<android.widget.Button>(R.id.registrationButton).text == "Sign up")
        (older.findViewById<View>(R.id.registrationFrame).parent as android.widget.ScrollView).fullScroll(View.FOCUS_DOWN)
        // Lets the scroll to the bottom settle before the second recording.
        AppRunner.idle(500)
        AppRunner.record(older, "registration-form-bottom")
        // Closed so that the rest of the test uses only the screens reached from sign-in.
        older.finish()
        val screen = openSignIn()
        click(screen, screen.getString(R.string.activity_authorization_2_registration_button))
        val form = AppRunner.openStarted(screen)
        assertTrue(form is RegistrationActivity2)
        // The Next label is read once and clicked after every step.
        val next = form.getString(resources.StringIds.next)
        fun step(what: String, action: () -> Unit) {
            // Idling 1.1 s before and after the action keeps the action's clicks and the Next
            // click outside the one-second window. For example, an action at 1.1 s puts Next at
            // 2.2 s.
            AppRunner.idle(1_100) // the form drops clicks within a second of the last one
            action()
            AppRunner.idle(1_100)
            click(form, next)
        }
        // Field indexes count within the current stage only, because type collects the nodes again
        // on each call.
        step("name") { type(form, 0, "Miroslava") }
        // No account has that name yet, so the sex can't be told from it and is asked for.
        step("sex") { click(form, form.getString(R.string.registration2_gender_female)) }
        step("birth") {
            type(form, 0, "17")
            type(form, 1, "5")
            type(form, 2, "1995")
        }
        step("city") {
            // Russia's name is looked up through PhoneCodes.nameResIds, so the click matches the
            // label the picker shows.
            val russia = form.getString(ru.dalmenix.search2.widgets.PhoneCodes.nameResIds[ru.dalmenix.search2.data.enums.Country.Russia]!!)
            click(form, form.getString(resources.StringIds.registration_hint_select_country))
            click(form, russia)
            type(form, -1, "Моск")
            AppRunner.waitFor("the city") { "Москва" in texts(form) }
        }
        step("password") {
            type(form, 0, "Vera2024x")
            type(form, 1, "Vera2024x")
        }
        // The form's saved state may hold other values, but none may equal the typed password.
        assertTrue("Vera2024x" !in form.getSharedPreferences("RegistrationViewModel", 0).all.values)
        step("phone") { type(form, 0, "9001234567") }
        AppRunner.waitFor("the code screen") { shadowOf(form).peekNextStartedActivity() != null }
        val codeScreen = AppRunner.openStarted(form)
        assertTrue(codeScreen is RegistrationActivity)
        AppRunner.record(codeScreen, "registration-code")
        assertTrue("Next" in texts(codeScreen))
        val code = api.codeSentTo("79001234567")!!
        val input = codeScreen.findViewById<CodeInputView>(R.id.codeInputView)
        // Puts one character in each cell, taking cell i's character from position i of the code.
        input.edits.forEachIndexed { i, edit -> edit.setText(code.substring(i, i + 1)) }
        codeScreen.findViewById<View>(R.id.sendButton).performClick()
        // The app signs in with the calling code and the number joined.
        AppRunner.waitFor("signed in") { authorization.loggedInFlow.value }
    }

    @Test
    fun passwordRestoredByEmailSignsInWithTheNewPassword() {
        val login = AppRunner.register(api, "Vera", "2").getString("login")
        bindEmail(login, "secret", "vera@example.org")
        val screen = openSignIn()
        click(screen, screen.getString(R.string.activity_authorization_2_forget_password))
        val restore = AppRunner.openStarted(screen)
        assertTrue(restore is RestorePasswordActivity2)
        type(restore, 0, "vera@example.org")
        click(restore, restore.getString(R.string.restore_password_button))
        // The confirmation is the formatted hint holding the address, so it only matches once the
        // request has succeeded.
        AppRunner.waitFor("the letter sent") {
            restore.getString(R.string.restore_password_hint_email, "vera@example.org") in texts(restore)
        }
        // The letter's link leads to the page that sets the new password with the letter's code:
        // it sends what the app's own command sends.
        val code = AuthRoutes.codeMailedTo("vera@example.org")!!
        // Set inside the callback given to defaultCallback. waitFor polls it, because the request
        // completes off the test's thread.
        var done = false
        ServiceLocator.getService(CoreTaborClient::class.java).request(this,
            PutRestorePasswordByEmailCommand("vera@example.org", code, "Newpass77"),
            CoreTaborClient.defaultCallback { done = true })
        AppRunner.waitFor("the new password") { done }
        // The sign-in screen is still open behind the restore screen, so the new password is typed
        // into the same form.
        signInOnScreen(screen, login, "Newpass77")
        AppRunner.waitFor("the entry screen") { shadowOf(screen).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name }
        assertTrue(authorization.loggedInFlow.value)
    }

    @Test
    fun restoreToAnEmailNoAccountHasIsRefusedWithTheErrorShown() {
        val screen = openSignIn()
        click(screen, screen.getString(R.string.activity_authorization_2_forget_password))
        val restore = AppRunner.openStarted(screen)
        type(restore, 0, "nobody@example.org")
        click(restore, restore.getString(R.string.restore_password_button))
        AppRunner.waitFor("the refusal") { "No account has this email" in texts(restore) }
        assertNull(AuthRoutes.codeMailedTo("nobody@example.org"))
    }

    @Test
    fun restoreToAMalformedEmailIsRefusedBeforeAnyCall() {
        val screen = openSignIn()
        click(screen, screen.getString(R.string.activity_authorization_2_forget_password))
        val restore = AppRunner.openStarted(screen)
        type(restore, 0, "vera-at-example")
        click(restore, restore.getString(R.string.restore_password_button))
        assertTrue(restore.getString(R.string.restore_password_email_validation_error) in texts(restore))
        // The form's own validation text, with no code kept for the malformed address.
        assertNull(AuthRoutes.codeMailedTo("vera-at-example"))
    }

    /** Binds an email to the account through the API as the email settings do: the mailed code confirms it. */
    private fun bindEmail(login: String, password: String, email: String) {
        // Each call builds its URL from baseUrl + "v1" + path. use closes the response, and the
        // body is parsed as JSON.
        val http = OkHttpClient()
        fun call(method: String, path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val user = JSONObject().put("login", login).put("password", password)
        // The token comes from the login and password. The POST then asks for a code, and the PUT
        // sends it back; the code only exists after the POST.
        val token = call("POST", "/token", JSONObject().put("user", user)).getString("token")
        call("POST", "/user_emails?token=$token", JSONObject().put("email_new", email))
        call("PUT", "/user_emails?token=$token", JSONObject().put("code", AuthRoutes.codeMailedTo(email)))
    }

    // --- Compose screens, driven through their semantics as the accessibility layer does ---------

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Gathers every node depth-first from the unmerged tree, so texts nested in one control
        // stay separate nodes.
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { collect(it) }
        }
        fun find(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        // Every window of the app: the activity's, its dialogs' and its popups' (a dropdown menu).
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // A context belongs to the activity if it is the activity or unwraps to it through
        // ContextWrapper base contexts. A view belongs if it or any descendant does.
        fun ownedBy(context: android.content.Context?): Boolean =
            context === activity || (context is android.content.ContextWrapper && ownedBy(context.baseContext))
        fun ownedBy(view: View): Boolean =
            ownedBy(view.context) || (view is ViewGroup && (0 until view.childCount).any { ownedBy(view.getChildAt(it)) })
        (listOf(activity.window.decorView) + views.filterIsInstance<View>()
            .filter { it !== activity.window.decorView && it.isAttachedToWindow && ownedBy(it) }).forEach { find(it) }
        // Built anew on every call, so it reflects the screen as it stands at that moment.
        return nodes
    }

    /** The texts on the screen and in the dialogs shown over it. */
    private fun texts(activity: Activity): List<String> =
        AppRunner.texts(activity) + nodes(activity).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }

    /** Types into the [index]th text field of the screen (counted from the last when negative). */
    private fun type(activity: Activity, index: Int, text: String) {
        // Negative indexes count from the end: -1 with four fields gives 4 + -1 = 3.
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        fields[if (index < 0) fields.size + index else index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // Lets the set text recompose before the next step reads the screen.
        AppRunner.idle(300)
    }

    /**
     * Clicks the control that shows [label]: the nearest clickable under the text (a button may
     * draw its text beside itself); a text field's own click (focus) is not the control's. A title
     * that reads the same as the control has no clickable under it and is passed over.
     */
    private fun click(activity: Activity, label: String) {
        // Text fields are left out, because their click only focuses them and would be picked as
        // the nearest clickable.
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in node.config && SemanticsActions.SetText !in node.config && SemanticsProperties.EditableText !in node.config) listOf(node) else emptyList()) +
                node.children.flatMap { clickables(it) }
        val texts = nodes(activity).filter { label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The error lists the texts on screen, to show what was there instead.
        if (texts.isEmpty()) throw AssertionError("no \"$label\" among " + texts(activity))
        // A node's area in root coordinates, from its position and measured size.
        fun area(node: SemanticsNode) = androidx.compose.ui.geometry.Rect(node.positionInRoot, node.size.toSize())
        // For each node showing the label, climbs its ancestors until one has a clickable whose
        // area holds the label's centre. A text with none yields null, and the next text is tried.
        val control = texts.firstNotNullOfOrNull { text ->
            val center = area(text).center
            fun under(around: SemanticsNode) = clickables(around).firstOrNull { area(it).contains(center) }
            var around: SemanticsNode? = text
            while (around != null && under(around) == null) around = around.parent
            around?.let { under(it) }
        } ?: throw AssertionError("\"$label\" is not clickable")
        // Invokes the click action directly, then idles so that its effects land before the caller
        // looks.
        control.config[SemanticsActions.OnClick].action!!()
        AppRunner.idle(300)
    }
}
