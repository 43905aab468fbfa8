/*
 * Drives the developer console under Robolectric through AppRunner, against a TaborApiStandIn
 * server started before each test and stopped after it. Most tests first open the main screen as
 * the account "Lada", then wait until LogRepository (taken from ServiceLocator) holds the record
 * they need. They then open DeveloperConsoleMainActivity, click through to a sub-screen taken with
 * AppRunner.openStarted, and check the texts of its views. The private helpers walk the view tree:
 * find locates an exact text, rowOf climbs from it to the clickable row, and ofClass locates a
 * view of a given class.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import ru.dalmenix.search.activities.developer_console.DeveloperConsoleFirebaseActivity
import ru.dalmenix.search.activities.developer_console.DeveloperConsoleMainActivity
import ru.dalmenix.search.firebase.FcmMessageService
import org.robolectric.Robolectric
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.developer_console.DeveloperConsoleHttpLogActivity
import ru.dalmenix.search2.activities.developer_console.DeveloperConsoleUncaughtExceptionLogActivity
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.quanotro.taborcomponents.TaborComponentButton
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentEditText
import ru.quanotro.taborcomponents.TaborComponentRadio
import ru.quanotro.taborcomponents.TaborComponentSlider
import ru.quanotro.taborcomponents.TaborComponentSwitcher
import stubs.api.TaborApiStandIn

/**
 * The developer console against the stand-in API: the requests that the app's client made on the
 * way to the main screen are listed in its HTTP log, a request's details and body open from its
 * row; an exception that no code caught is listed in its crash log with its stack; the UI
 * components menu opens each of the kit's debug screens; the Firebase screen lists the push
 * tokens the app was given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeveloperConsoleJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Grants POST_NOTIFICATIONS through the Robolectric shadow of the application before any
        // screen opens, so any check of that permission finds it granted.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server is stopped.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theProfileRequestIsListedInTheHttpLogWithItsBody() {
        // The name given here is what the profile response carries, and the waits below pick the
        // request out of the log by it.
        AppRunner.openMainScreen(api, name = "Lada")
        val logs = ServiceLocator.getService(LogRepository::class.java)
        // The log is written off the main thread; the main screen's profile request answers the
        // account's name.
        AppRunner.waitFor("the profile request in the log") {
            // The quotes around Lada limit the match to a JSON string equal to the name, not a
            // longer word that contains it; the repository is polled until such a 200 record
            // appears.
            logs.getHttpRequestLogAll().any { it.responseCode == 200 && it.responseBody.contains("\"Lada\"") }
        }
        val console = AppRunner.open(DeveloperConsoleMainActivity::class.java, Intent(AppRunner.app, DeveloperConsoleMainActivity::class.java))
        AppRunner.record(console, "developer-console-main")
        // Each listed label must be exactly one of the texts AppRunner.texts reads from the
        // console; a missing label fails its own assertTrue, which has no message.
        for (word in listOf(R.string.developer_console_clear_http_log, R.string.developer_console_clear_registration_stage, R.string.developer_console_drop_database, R.string.developer_console_kill_application, R.string.developer_console_break_token, R.string.developer_console_break_credentials, R.string.developer_console_block_by_captcha, R.string.developer_console_cloud_messaging, R.string.developer_console_new_log_system, R.string.developer_console_new_webrtc_call, R.string.developer_console_ui_stage)) assertTrue(AppRunner.app.getString(word) in AppRunner.texts(console))
        // The click starts the HTTP log activity, so openStarted on the next line can only find it
        // after this click.
        console.findViewById<View>(R.id.http_log).performClick()
        val log = AppRunner.openStarted(console)
        assertTrue(log is DeveloperConsoleHttpLogActivity)
        AppRunner.record(log, "developer-console-http-log")
        // The same record is read again to build the row text; for a record with method GET and
        // path /p, the row reads "200: [GET] /p".
        val request = logs.getHttpRequestLogAll().first { it.responseCode == 200 && it.responseBody.contains("\"Lada\"") }
        val row = "200: [${request.methodName}] ${request.path}"
        // The list fills in after the activity starts, hence the wait; find skips views that are
        // not VISIBLE and compares whole texts.
        AppRunner.waitFor("the row \"$row\"") { find(log.window.decorView, row) != null }
        // The text view has no click listener of its own; rowOf climbs to the ancestor that has
        // one, the list item.
        rowOf(find(log.window.decorView, row)!!).performClick()
        // show_response_body exists only once the request's details are shown, so its presence
        // marks that step as done.
        AppRunner.waitFor("the request's details") { log.findViewById<View>(R.id.show_response_body) != null }
        assertTrue(AppRunner.texts(log).contains(request.path))
        assertTrue(AppRunner.app.getString(R.string.developer_console_response_body) in AppRunner.texts(log))
        log.findViewById<View>(R.id.show_response_body).performClick()
        // The body appears only after the click, so this waits until some text contains the quoted
        // name.
        AppRunner.waitFor("the response body") { AppRunner.texts(log).any { it.contains("\"Lada\"") } }
        AppRunner.record(log, "developer-console-http-response-body")
    }

    @Test
    fun anUncaughtExceptionIsListedInTheCrashLogWithItsStack() {
        AppRunner.openMainScreen(api, name = "Lada")
        // The exception is thrown on a new thread, and join waits for that thread to end, so it
        // goes to the uncaught-exception handler and not to the test thread.
        Thread { throw IllegalStateException("console check") }.apply { start(); join() }
        val logs = ServiceLocator.getService(LogRepository::class.java)
        AppRunner.waitFor("the exception in the log") { logs.getUncaughtExceptionLogAll().any { it.message == "console check" } }
        val console = AppRunner.open(DeveloperConsoleMainActivity::class.java, Intent(AppRunner.app, DeveloperConsoleMainActivity::class.java))
        console.findViewById<View>(R.id.uncaught_exception_log).performClick()
        val log = AppRunner.openStarted(console)
        assertTrue(log is DeveloperConsoleUncaughtExceptionLogActivity)
        // Only the part after the colon is fixed, so the match is on the text's end.
        AppRunner.waitFor("the exception's row") { AppRunner.texts(log).any { it.endsWith(": console check") } }
        rowOf(find(log.window.decorView, AppRunner.texts(log).first { it.endsWith(": console check") })!!).performClick()
        // The stack holds a frame of the lambda declared in this class, whose class name starts
        // with DeveloperConsoleJobsTest, so that name in any text shows the stack is open.
        AppRunner.waitFor("the exception's stack") { AppRunner.texts(log).any { it.contains("DeveloperConsoleJobsTest") } }
        AppRunner.record(log, "developer-console-crash-log")
    }

    @Test
    fun theUiComponentsMenuOpensEachKitDebugScreenWithItsComponents() {
        AppRunner.openMainScreen(api, name = "Lada")
        val console = AppRunner.open(DeveloperConsoleMainActivity::class.java, Intent(AppRunner.app, DeveloperConsoleMainActivity::class.java))
        // Each screen's component with the word it shows.
        val screens = listOf(
            Triple(R.string.developer_console_ui_components_buttons, TaborComponentButton::class.java, R.string.kit_debug_button),
            Triple(R.string.developer_console_ui_components_radio, TaborComponentRadio::class.java, R.string.kit_debug_option_1),
            Triple(R.string.developer_console_ui_components_checkbox, TaborComponentCheckbox::class.java, R.string.kit_debug_checkbox),
            Triple(R.string.developer_console_ui_components_switcher, TaborComponentSwitcher::class.java, R.string.kit_debug_switch),
            Triple(R.string.developer_console_ui_components_slider, TaborComponentSlider::class.java, R.string.kit_debug_headline),
            Triple(R.string.developer_console_ui_components_edit_text, TaborComponentEditText::class.java, R.string.kit_debug_headline),
        )
        // The menu is opened again on each pass, and every pass checks one screen.
        for ((title, component, word) in screens) {
            console.findViewById<View>(R.id.ui_components).performClick()
            // Idling 300 ms lets the dialog show before getLatestDialog reads it; the cast fails
            // if the latest dialog is not an AlertDialog.
            AppRunner.idle(300)
            val menu = ShadowDialog.getLatestDialog() as AlertDialog
            val items = menu.listView
            // This is the adapter position whose item equals the title string; first throws
            // NoSuchElementException when no item matches.
            val index = (0 until items.adapter.count).first { items.adapter.getItem(it) == AppRunner.app.getString(title) }
            // performItemClick with a null view still calls the list's item click listener for
            // that position.
            items.performItemClick(null, index, index.toLong())
            val screen = AppRunner.openStarted(console)
            // ofClass searches depth-first from the window root, hidden views included, and
            // returns the first instance of the component class.
            assertTrue("no ${component.simpleName} on ${screen.javaClass.simpleName}", ofClass(screen.window.decorView, component) != null)
            AppRunner.record(screen, "kit-debug-" + component.simpleName)
            // The slider and edit text screens are both expected to show the kit_debug_headline
            // word.
            assertTrue("no word on ${component.simpleName}", AppRunner.texts(screen).contains(AppRunner.app.getString(word)))
        }
    }

    @Test
    fun twoEditTextComponentsOnOneScreenEachGetTheirOwnTextBackOnARestore() {
        AppRunner.openMainScreen(api, name = "Lada")
        val console = AppRunner.open(DeveloperConsoleMainActivity::class.java, Intent(AppRunner.app, DeveloperConsoleMainActivity::class.java))
        // Both edit texts get distinct ids, 1 and 2, because saveHierarchyState stores each view's
        // state in the SparseArray under its id.
        fun pair() = android.widget.LinearLayout(console).apply {
            addView(TaborComponentEditText(console).apply { id = 1 })
            addView(TaborComponentEditText(console).apply { id = 2 })
        }
        // Reads child 0 and then child 1, so the list's order matches the ids.
        fun texts(group: ViewGroup) = List(2) { (group.getChildAt(it) as TaborComponentEditText).text }
        val saved = android.util.SparseArray<android.os.Parcelable>()
        val first = pair()
        (first.getChildAt(0) as TaborComponentEditText).text = "Anna"
        (first.getChildAt(1) as TaborComponentEditText).text = "Boris"
        // Saving writes the state of every view with an id into saved; the second pair is then
        // built fresh and restored from it.
        first.saveHierarchyState(saved)
        // Made again, as on a turn of the phone.
        val again = pair().apply { restoreHierarchyState(saved) }
        // Anna must come back to id 1 and Boris to id 2; if the two states got mixed, one name
        // would show in both or in the wrong slot.
        assertEquals(listOf("Anna", "Boris"), texts(again))
    }

    @Test
    fun theFirebaseScreenListsTheTokensThePushServiceGave() {
        AppRunner.openMainScreen(api, name = "Lada")
        // The push service hands the app a new token, as Firebase does on a fresh install.
        Robolectric.buildService(FcmMessageService::class.java).create().get().onNewToken("push-token-1")
        val logs = ServiceLocator.getService(LogRepository::class.java)
        // The token is written to the log asynchronously, so this polls until a record with
        // exactly that token exists.
        AppRunner.waitFor("the token in the log") { logs.getCloudMessagingTokenLogAll().any { it.token == "push-token-1" } }
        val console = AppRunner.open(DeveloperConsoleMainActivity::class.java, Intent(AppRunner.app, DeveloperConsoleMainActivity::class.java))
        console.findViewById<View>(R.id.firebase).performClick()
        val screen = AppRunner.openStarted(console)
        assertTrue(screen is DeveloperConsoleFirebaseActivity)
        // The row's text must equal the token exactly.
        AppRunner.waitFor("the token's row") { find(screen.window.decorView, "push-token-1") != null }
        AppRunner.record(screen, "developer-console-firebase")
    }

    /**
     * The search is depth-first and pre-order, so the view itself is checked before its children;
     * unlike find, it does not skip invisible views.
     */
    private fun ofClass(view: View, type: Class<*>): View? {
        if (type.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) ofClass(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * A view that is INVISIBLE or GONE hides its whole subtree from the search; texts are compared
     * whole, not as substrings.
     */
    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The list row that holds [view]: the clickable item of the list. */
    private fun rowOf(view: View): View {
        var v = view
        // Precondition: some ancestor has a click listener. Otherwise the climb reaches the window
        // root, whose parent is not a View, and the cast throws ClassCastException.
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }
}
