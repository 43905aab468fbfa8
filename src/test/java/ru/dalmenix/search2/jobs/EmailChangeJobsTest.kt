/*
 * Drives the e-mail settings under Robolectric through AppRunner, against a TaborApiStandIn server
 * started and stopped around each test. Each test reaches the e-mail tab as a user would:
 * openFromMenu opens the drawer and taps Settings, and openEmailTab taps the e-mail item. Both
 * items are found by their text, in plain views or in Compose semantics, and the lists are
 * scrolled until that text shows. Codes are read from AuthRoutes.codeMailedTo for the address and
 * typed into the code field. emailShownByTheTab then reopens the tab and reads the current address
 * off its second step. openMainScreenWithEmail binds an address through direct HTTP calls before
 * signing in.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.widgets.TaborEditText
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.AuthRoutes
import stubs.api.TaborApiStandIn

/**
 * The e-mail change tab of the settings, from the main screen as the app opens it, against the
 * stand-in API: a first address or a new one for the bound address, each bound by the code mailed
 * to it; the address the server holds is read back by opening the tab again (its second step shows
 * it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailChangeJobsTest {

    /**
     * Assigned in setUp and stopped in tearDown, so no server outlives its test.
     */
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
    fun aFirstEmailIsBoundByTheCodeMailedToIt() {
        // A fresh account has no address, so the tab opens on its first step, with emailView and
        // saveButton.
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        // view waits until the widget is shown before returning it, so setText never reaches a
        // view that isn't there yet.
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.first@example.com")
        view<View>(settings, R.id.saveButton).performClick()
        // codeView appears only after the save is answered; taking it through view waits for that
        // step.
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        // A null result means no letter was recorded for the address.
        val code = AuthRoutes.codeMailedTo("vera.first@example.com")
        assertTrue("no code mailed to the new address", code != null)
        // The assertTrue above fails first when the code is null, so the !! here only runs on a
        // non-null code.
        codeInput.setText(code!!)
        settings.findViewById<View>(R.id.acceptView).performClick()
        // codeView leaving the hierarchy marks the tab going back to the settings menu, which
        // emailShownByTheTab needs.
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.codeView) == null }
        assertEquals("vera.first@example.com", emailShownByTheTab(settings))
    }

    @Test
    fun aFirstEmailBoundIsToldAsSetNotChanged() {
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.set@example.com")
        view<View>(settings, R.id.saveButton).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        codeInput.setText(AuthRoutes.codeMailedTo("vera.set@example.com")!!)
        settings.findViewById<View>(R.id.acceptView).performClick()
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.codeView) == null }
        // A first address must produce the email_was_set toast.
        assertEquals(settings.getString(R.string.email_was_set), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBoundEmailIsReplacedByTheNewOneOnceItsCodeIsSent() {
        // The account already has vera.old bound, so the tab opens on the change step with
        // currentEmailView and newEmailView.
        val settings = openEmailTab(openMainScreenWithEmail("vera.old@example.com"))
        // The bound address is typed into the current-address field as well as the new one.
        view<TextInputWidget>(settings, R.id.currentEmailView).setText("vera.old@example.com")
        assertEquals(settings.getString(R.string.settings_email_change_new_email_hint), view<TextInputWidget>(settings, R.id.newEmailView).editText.hint.toString())
        view<TextInputWidget>(settings, R.id.newEmailView).setText("vera.new@example.com")
        assertEquals(settings.getString(R.string.next), view<TextView>(settings, R.id.nextView).text.toString())
        view<View>(settings, R.id.nextView).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        assertEquals(settings.getString(R.string.settings_email_notifications_confirmation_button), view<TextView>(settings, R.id.acceptView).text.toString())
        // The code for the new address binds it; codes mailed earlier to the old address play no
        // part here.
        codeInput.setText(AuthRoutes.codeMailedTo("vera.new@example.com")!!)
        settings.findViewById<View>(R.id.acceptView).performClick()
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.codeView) == null }
        assertEquals("vera.new@example.com", emailShownByTheTab(settings))
    }

    @Test
    fun anAddressChangedOnTheCodeStepGetsTheCodeAndIsBound() {
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        // The typo address still gets a code mailed to it; the test then replaces it on the code
        // step.
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.typo@example.con")
        view<View>(settings, R.id.saveButton).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        AppRunner.record(settings, "settings-email-code-step")
        val texts = AppRunner.texts(settings)
        assertTrue(settings.getString(R.string.fragment_registration_2_code_change_help) in texts)
        assertTrue(settings.getString(R.string.settings_email_change_missed) in texts)
        // "Didn't get the code?" tells in a dialog where the letter went.
        settings.findViewById<View>(R.id.notBringView).performClick()
        // The dialog shows after the click is handled, so this polls until the latest dialog is
        // showing.
        AppRunner.waitFor("the no-letter dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val noLetter = ShadowDialog.getLatestDialog()
        // The no-letter dialog must name the address the code went to.
        assertTrue(noLetter.findViewById<TextView>(R.id.text_with_email).text.contains("vera.typo@example.con"))
        noLetter.dismiss()
        settings.findViewById<View>(R.id.missedView).performClick()
        // getLatestDialog keeps returning the dismissed no-letter dialog until another one shows,
        // so this waits for a different dialog that is showing.
        AppRunner.waitFor("the address dialog") { ShadowDialog.getLatestDialog().let { it != noLetter && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<TaborEditText>(R.id.email_edit)
        assertEquals(settings.getString(R.string.settings_email_change_new_email_hint), input.editText.hint.toString())
        assertEquals(settings.getString(R.string.save), dialog.findViewById<TextView>(R.id.accept_button).text.toString())
        // The text goes into the inner EditText of TaborEditText, the field whose hint was checked
        // above.
        input.editText.setText("vera.right@example.com")
        dialog.findViewById<View>(R.id.accept_button).performClick()
        AppRunner.waitFor("the dialog closed") { !dialog.isShowing }
        // The tab's message must carry the corrected address, formatted with the same string
        // resource.
        assertTrue(settings.getString(R.string.settings_email_change_sent_exclaim_format, "vera.right@example.com") in AppRunner.texts(settings))
        // A code is mailed to the corrected address; entering it binds that address and not the
        // typo.
        codeInput.setText(AuthRoutes.codeMailedTo("vera.right@example.com")!!)
        settings.findViewById<View>(R.id.acceptView).performClick()
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.codeView) == null }
        assertEquals("vera.right@example.com", emailShownByTheTab(settings))
    }

    @Test
    fun aWrongCodeIsRefusedAndBindsNothing() {
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.wrong@example.com")
        view<View>(settings, R.id.saveButton).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        val code = AuthRoutes.codeMailedTo("vera.wrong@example.com")!!
        // Sends a code that can never equal the mailed one: "000001" if the mailed code is
        // "000000", otherwise "000000".
        codeInput.setText(if (code == "000000") "000001" else "000000")
        settings.findViewById<View>(R.id.acceptView).performClick()
        // Lets the refused request and its reply run before the assertion; the tab must stay on
        // the code step.
        AppRunner.idle()
        assertTrue(settings.findViewById<View>(R.id.codeView).isShown)
        // Opened again, the tab asks for a first address: the server holds none.
        settings.onBackPressed()
        // fromSettings is true because settings is already the settings screen after the back
        // press; no menu is opened.
        openEmailTab(settings, fromSettings = true)
        // The first step's emailView showing means the server holds no address for the account.
        assertTrue(view<View>(settings, R.id.emailView).isShown)
    }

    @Test
    fun anEmptyCodeIsNotSent() {
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.empty@example.com")
        view<View>(settings, R.id.saveButton).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.codeView)
        // Two spaces must count as an empty code: the tab sets the empty-code error and stays on
        // the code step.
        codeInput.setText("  ")
        settings.findViewById<View>(R.id.acceptView).performClick()
        AppRunner.idle()
        assertEquals(AppRunner.app.getString(R.string.settings_email_change_confirm_empty_code), codeInput.error)
        assertTrue(codeInput.isShown)
    }

    @Test
    fun anInvalidEmailIsRefusedAndGetsNoCode() {
        val settings = openEmailTab(AppRunner.openMainScreen(api))
        // An address with no @ must be refused before any request, so codeMailedTo stays null and
        // codeView is never shown.
        view<TextInputWidget>(settings, R.id.emailView).setText("vera.example.com")
        view<View>(settings, R.id.saveButton).performClick()
        AppRunner.idle()
        assertEquals(null, AuthRoutes.codeMailedTo("vera.example.com"))
        assertTrue(settings.findViewById<View>(R.id.emailView).isShown)
        assertEquals(null, settings.findViewById<View>(R.id.codeView))
    }

    /** A new account with [email] bound through the API (by the code mailed to it), signed in on the main screen. */
    private fun openMainScreenWithEmail(email: String): Activity {
        // Only the login is kept from the registration answer.
        val login = AppRunner.register(api).getString("login")
        val http = OkHttpClient()
        // Each call sends the JSON body to baseUrl + "v1" + path and parses the reply as JSON;
        // it.body!! throws on a reply with no body.
        fun call(method: String, path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val user = JSONObject().put("login", login).put("password", "secret")
        // The token from POST /token authorises the two calls below.
        val token = call("POST", "/token", JSONObject().put("user", user)).getString("token")
        // The POST makes the server mail a code, and the PUT with that code binds the address;
        // swapping them would leave codeMailedTo with nothing to return.
        call("POST", "/user_emails?token=$token", JSONObject().put("email_new", email))
        call("PUT", "/user_emails?token=$token", JSONObject().put("code", AuthRoutes.codeMailedTo(email)))
        // The app is signed in only after the binding, so the main screen it launches sees an
        // account with an address.
        AppRunner.signIn(login)
        return AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
    }

    /** The main menu's settings, then the e-mail item (titled by whether the account has an address), as a user goes there. */
    private fun openEmailTab(from: Activity, fromSettings: Boolean = false): Activity {
        // With fromSettings, from is already the settings screen; otherwise the menu is opened and
        // the activity it starts is taken.
        val settings = if (fromSettings) from else {
            openFromMenu(from, AppRunner.app.getString(R.string.nav_settings))
            AppRunner.openStarted(from)
        }
        // The item is titled ChangeEmailId or UserEmailAlreadyChanged depending on whether an
        // address is bound, and either is accepted.
        val titles = listOf(AppRunner.app.getString(R.string.ChangeEmailId), AppRunner.app.getString(R.string.UserEmailAlreadyChanged))
        AppRunner.waitFor("the e-mail item") {
            // When neither title is found, the scrollable lists move 200 px and false is returned,
            // so waitFor polls again on the scrolled screen.
            titles.any { find(settings.window.decorView, it) != null } || false.also { scroll(settings.window.decorView) }
        }
        // Clicks the first title found; firstNotNullOf would throw if none were present, but the
        // wait above has just seen one.
        titles.firstNotNullOf { find(settings.window.decorView, it) }.invoke()
        AppRunner.idle()
        return settings
    }

    /** The address the tab's second step shows as the current one, the tab opened again from the menu. */
    private fun emailShownByTheTab(settings: Activity): String {
        openEmailTab(settings, fromSettings = true)
        // The hint holds the current address after a fixed prefix.
        val hint = view<TextInputWidget>(settings, R.id.currentEmailView).outlineHint
        return hint.removePrefix(AppRunner.app.getString(R.string.settings_email_change_current_email, ""))
    }

    /** Opens the main menu (the drawer, by its toolbar button) and picks [text] in it, as a finger would. */
    private fun openFromMenu(main: Activity, text: String) {
        // The ?. makes this do nothing when the layout has no toolBarMenuOrBackView.
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            // A frame is drawn on every poll, so the drawer keeps sliding open while the wait
            // looks for the text.
            drawFrame(main)
            find(main.window.decorView, text) != null || false.also { scroll(main.window.decorView) }
        }
        AppRunner.idle(500)
        // The !! relies on the wait above having found the text; scrolling or closing between the
        // two finds would make it throw.
        find(main.window.decorView, text)!!.invoke()
        AppRunner.idle()
    }

    /** Draws the window once, as the display does each frame: the drawer slides on drawn frames. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a root that has not been laid out
        // and still measures 0 by 0.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    private fun <T : View> view(activity: Activity, id: Int): T {
        // Polls until the view exists and is shown; getResourceEntryName only names the view in
        // the wait's message.
        AppRunner.waitFor("the view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        // Subtrees that are not VISIBLE are not scrolled.
        if (view.visibility != View.VISIBLE) return
        if (view is RecyclerView) view.scrollBy(0, 200)
        // A Compose host is scrolled through its semantics tree, since its lists are not
        // RecyclerViews.
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scroll(view.getChildAt(i))
    }

    private fun scroll(node: SemanticsNode) {
        // Only nodes that expose ScrollBy move, each by 200 px down; the rest are passed through
        // to reach their children.
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        node.children.forEach { scroll(it) }
    }

    /**
     * Returns a click action instead of a view, so a match in a Compose semantics node and one in
     * a plain view are used the same way.
     */
    private fun find(view: View, text: String): (() -> Unit)? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) {
            var target: View = view
            // Climbs to the nearest clickable ancestor; if there is none, the climb stops at the
            // root view and that view is clicked.
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return { target.performClick() }
        }
        // Compose content is searched before the host's child views.
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): (() -> Unit)? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        // The Text property is a list of annotated strings, and a node matches when any of them
        // equals the text exactly.
        if (texts != null && texts.any { it.text == text }) {
            var target: SemanticsNode? = node
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            // A matching node with no clickable ancestor gives no action, and the search goes on
            // into its children.
            if (target != null) return { target.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        // The return inside forEach, an inline function, returns from find itself with the first
        // action found.
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }
}
