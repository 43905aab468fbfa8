/*
 * Tests the settings flows of the app under Robolectric against a local API server. Some tests
 * drive screens as a finger would, and others call view models or NotificationSettings directly
 * and read their values. The screen tests share one set of helpers. openFromMenu opens the drawer
 * and picks an entry; click and find locate a shown View or Compose node by exact text and climb
 * to something clickable; scroll moves lists on while the text is missing; follow switches to an
 * activity the last action started. Dialogs are read through ShadowDialog or through topWindow,
 * which lists the window manager's root views by reflection.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import app.messages.NotificationSettings
import app.settings.DeleteProfileViewModel
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import app.services.ScreenNavigator
import app.tests2.TestsViewModel
import faq.adapter.FaqAdapter
import faq.ui.FaqSectionsViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.data.tests.TestAnswer
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.data.tests.TestQuestion
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.widgets.SwitcherWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import java.io.File
import app.deleteprofile.DeleteProfileDialog
import android.webkit.WebView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.NotificationRoutes
import stubs.api.TaborApiStandIn

/**
 * The jobs of the settings part, each from the main screen as the app opens it: the settings, the
 * profile's deletion and hiding, a test's questions and the FAQ, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {

    /**
     * A var because the failed-load test stops it and puts a newly started server in its place;
     * tearDown stops whichever one is current.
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
    fun faqMenuItemShowsTheSectionsOfTheServer() {
        val activity = AppRunner.openMainScreen(api)
        openFromMenu(activity, AppRunner.app.getString(R.string.faq_title))
        // Waits for one title only, then checks all three at once.
        AppRunner.waitFor("the FAQ sections") { "Payments" in AppRunner.texts(activity) }
        val texts = AppRunner.texts(activity)
        // The full list of texts becomes the failure message, so a failed run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Account", "Payments", "Safety")))
        AppRunner.record(activity, "settings-faq")
    }

    @Test
    fun notificationSwitchChangedInTheSettingsIsKeptAfterReopening() {
        val activity = AppRunner.openMainScreen(api)
        val settings = openNotificationSettings(activity)
        val guests = settings.findViewById<SwitcherWidget>(R.id.guests_switch)
        // The switch is flipped from whatever state it starts in, so the test does not depend on
        // the server's default.
        val before = guests.isChecked
        guests.performClick()
        AppRunner.idle()
        // Finishing and reopening through the menu builds a new settings activity, so the reopened
        // switch shows the saved value rather than the old view's state.
        settings.finish()
        val reopened = openNotificationSettings(activity)
        assertEquals(!before, reopened.findViewById<SwitcherWidget>(R.id.guests_switch).isChecked)
        AppRunner.record(reopened, "settings-notifications")
        // The bar's white title, on the bar's own colour.
        assertTrue("Settings" in AppRunner.texts(reopened) && reopened.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).background != null)
        assertTrue(AppRunner.texts(reopened).contains(AppRunner.app.getString(R.string.settings_notifications_system)))
        // The quiet hours open the time range dialog: its two times and Save, which closes it.
        reopened.findViewById<View>(R.id.time_range_text).performClick()
        // The click on the quiet hours text opens a dialog, which becomes ShadowDialog's latest.
        AppRunner.waitFor("the time range dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val range = ShadowDialog.getLatestDialog()
        // Only checks that the start time looks like a time with a colon, whatever its value.
        assertTrue(range.findViewById<TextView>(R.id.startTimeButton).text.contains(":"))
        range.findViewById<View>(R.id.applyButton).performClick()
        // Save must dismiss the dialog itself, so the wait ends only when range is no longer
        // showing.
        AppRunner.waitFor("the time range dialog closed") { !range.isShowing }
    }

    @Test
    fun aQuietTimePickedIsStillShownWhenTheScreenIsMadeAgain() {
        val settings = openNotificationSettings(AppRunner.openMainScreen(api))
        settings.findViewById<View>(R.id.time_range_text).performClick()
        AppRunner.waitFor("the time range dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val range = ShadowDialog.getLatestDialog()
        range.findViewById<View>(R.id.startTimeButton).performClick()
        // The picker opens over the range dialog, so the latest dialog becomes a TimePickerDialog.
        AppRunner.waitFor("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Hours 7 and minutes 15; the range dialog must then show them zero-padded as 07:15.
        picker.updateTime(7, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.idle()
        // The range dialog must show the picked time once the picker's positive button has run.
        assertEquals("07:15", range.findViewById<TextView>(R.id.startTimeButton).text.toString())
        // Made again, as on a turn of the phone: the dialog shows the time picked, not the one it opened with.
        settings.recreate()
        // The recreated dialog is a new object: not range, not the picker, and showing.
        AppRunner.waitFor("the dialog made again") { ShadowDialog.getLatestDialog().let { it !== range && it !is TimePickerDialog && it.isShowing } }
        assertEquals("07:15", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.startTimeButton).text.toString())
    }

    @Test
    fun aRewardInsteadOfDeletionIsOfferedUntilItIsTaken() {
        AppRunner.openMainScreen(api)
        // The model is built directly, with no screen; the test reads its event values and clears
        // them by hand.
        val model = DeleteProfileViewModel(AppRunner.app)
        // A reason with no reward asks the server nothing.
        model.onReasonSelected(DeleteProfileReason.INSULT.id)
        // Each event is a pair of the reason id and whether a reward is offered; this reason
        // answers at once with false, so no wait is needed.
        assertEquals(DeleteProfileReason.INSULT.id to false, model.reasonSelectedEvent.value)
        // Cleared so that the next wait sees only the next answer.
        model.reasonSelectedEvent.value = null
        model.onReasonSelected(DeleteProfileReason.FAIL.id)
        AppRunner.waitFor("the offer") { model.reasonSelectedEvent.value != null }
        assertEquals(DeleteProfileReason.FAIL.id to true, model.reasonSelectedEvent.value)
        // Taking the reward for this reason must answer with the Goup reward type.
        model.postRemoveRewards(DeleteProfileReason.FAIL.id)
        AppRunner.waitFor("the reward") { model.rewardTypeEvent.value != null }
        assertEquals(PostRemoveRewardsCommand.Type.Goup, model.rewardTypeEvent.value)
        model.reasonSelectedEvent.value = null
        // The same reason is asked again after the reward was taken and must now answer false.
        model.onReasonSelected(DeleteProfileReason.FAIL.id)
        AppRunner.waitFor("the answer") { model.reasonSelectedEvent.value != null }
        assertEquals(DeleteProfileReason.FAIL.id to false, model.reasonSelectedEvent.value)
    }

    @Test
    fun theDeleteButtonAsksForApprovalThenForTheReason() {
        val main = AppRunner.openMainScreen(api)
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        // The delete entry must be tapped first to show the delete button.
        click(settings, AppRunner.app.getString(R.string.DeleteProfile))
        AppRunner.waitFor("the delete button") { settings.findViewById<View>(R.id.bwDeleteProfile)?.isShown == true }
        settings.findViewById<View>(R.id.bwDeleteProfile).performClick()
        // The approval shows in a dialog window, so the text is looked for in the top window
        // rather than in the settings activity.
        clickOnTop(AppRunner.app.getString(R.string.delete))
        // The reason dialog counts as open once a DeleteProfileDialog fragment holds a showing
        // dialog.
        AppRunner.waitFor("the reason dialog") {
            (settings as FragmentActivity).supportFragmentManager.fragments.any { it is DeleteProfileDialog && it.dialog?.isShowing == true }
        }
        // Either the delete title text or the reasons list in the top window proves the reason
        // dialog's content.
        assertTrue(find(topWindow(), AppRunner.app.getString(R.string.deleteprofile_delete_tabor)) != null || topWindow().findViewById<View>(R.id.reasonsList) != null)
        recordTop("settings-delete-profile-reason")
    }

    @Test
    fun aHiddenProfileIsShownAgainFromItsEntryInTheSettings() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        // Set on the server before the settings open, so the hiding page loads the state the
        // account was given.
        NotificationRoutes.grantProfileHiding(api, ownId, 7)
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        click(settings, AppRunner.app.getString(R.string.HideProfileSettings))
        // The hiding page may open in its own activity; follow picks whichever one shows it.
        val hiding = follow(settings)
        val show = AppRunner.app.getString(R.string.settings_hide_profile_disable)
        AppRunner.waitFor("the hidden profile's page") { show in AppRunner.texts(hiding) }
        AppRunner.record(hiding, "settings-hide-profile")
        // This label is a separate Compose node laid over its button, so pressButton is used
        // rather than click.
        pressButton(hiding.window.decorView, show)
        // The server must report the profile as shown before the page is checked for the offer to
        // hide it again.
        AppRunner.waitFor("the profile shown") { !NotificationRoutes.profileHidden(api, ownId) }
        AppRunner.waitFor("the offer to hide it again") {
            AppRunner.app.getString(R.string.settings_hide_profile_enable) in AppRunner.texts(hiding)
        }
    }

    @Test
    fun passwordChangedInTheSettingsIsTheOneThatSignsIn() {
        val login = AppRunner.register(api).getString("login")
        // The form's phone field is later given 4567, the last four digits of the phone bound
        // here.
        bindPhone(login, "9161234567")
        AppRunner.signIn(login)
        val settings = openPasswordForm(AppRunner.open(ApplicationActivity::class.java, AppRunner.launch()))
        AppRunner.record(settings, "settings-change-password")
        // Hints are compared in field order: new password, repeat, phone.
        assertEquals(listOf(R.string.restore_password_new_password_hint_v2, R.string.restore_password_new_password_repeat_hint_v2, R.string.settings_change_password_phone_hint).map { settings.getString(it) },
            listOf(R.id.password_input, R.id.password_confirm_input, R.id.phone_input).map { settings.findViewById<TextInputWidget>(it).editText.hint.toString() })
        typeInto(settings, R.id.password_input, "new-secret")
        typeInto(settings, R.id.password_confirm_input, "new-secret")
        typeInto(settings, R.id.phone_input, "4567")
        settings.findViewById<View>(R.id.change_password_button).performClick()
        // The form is gone once password_input no longer exists in the activity.
        AppRunner.waitFor("the settings menu again") { settings.findViewById<View>(R.id.password_input) == null }
        // The old password must be refused, and then the new one must sign in.
        assertTrue("the old password still signs in", signInFails(login, "secret"))
        AppRunner.signIn(login, "new-secret")
    }

    @Test
    fun passwordsThatDifferAreRefusedBeforeAnyCall() {
        val login = AppRunner.register(api).getString("login")
        bindPhone(login, "9161234567")
        AppRunner.signIn(login)
        val settings = openPasswordForm(AppRunner.open(ApplicationActivity::class.java, AppRunner.launch()))
        typeInto(settings, R.id.password_input, "new-secret")
        // The two password fields are given different values, so the form must refuse them.
        typeInto(settings, R.id.password_confirm_input, "other-secret")
        typeInto(settings, R.id.phone_input, "4567")
        settings.findViewById<View>(R.id.change_password_button).performClick()
        val message = AppRunner.app.getString(R.string.passwords_do_not_match)
        // The refusal shows as an AlertDialogFragment whose ARG_TEXT argument is the mismatch
        // message.
        AppRunner.waitFor("the mismatch message") {
            (settings as FragmentActivity).supportFragmentManager.fragments
                .any { it is AlertDialogFragment && it.requireArguments().getString("ARG_TEXT") == message }
        }
        // The form is still shown after the refusal.
        assertTrue("the form was left", settings.findViewById<View>(R.id.password_input)?.isShown == true)
        // The old password still signs in, so no change reached the server.
        AppRunner.signIn(login, "secret")
    }

    @Test
    fun faqArticleOpensFromItsSection() {
        val activity = AppRunner.openMainScreen(api)
        openFromMenu(activity, AppRunner.app.getString(R.string.faq_title))
        // Each step may open its screen in a new activity, so follow is called after every click.
        val sections = follow(activity)
        click(sections, "Account")
        val section = follow(sections)
        click(section, "How do I delete my profile?")
        val article = follow(section)
        // The article text must match what the server returns for this entry.
        AppRunner.waitFor("the article") { "Open the settings and pick profile deletion." in AppRunner.texts(article) }
        AppRunner.record(article, "settings-faq-article")
    }

    @Test
    fun theFaqsDeleteAccountEntryShowsThePrivacyPolicyOfTheServer() {
        val activity = AppRunner.openMainScreen(api)
        openFromMenu(activity, AppRunner.app.getString(R.string.faq_title))
        val sections = follow(activity)
        // The delete account entry is a view found by id, and the wait covers the time until it is
        // shown.
        AppRunner.waitFor("the FAQ's entries") { sections.findViewById<View>(R.id.deleteAccountButton)?.isShown == true }
        sections.findViewById<View>(R.id.deleteAccountButton).performClick()
        AppRunner.idle()
        val page = follow(sections)
        // The page shows the HTML that the server's /policy.html answers.
        AppRunner.waitFor("the policy page") {
            // Robolectric's WebView shadow keeps the last loaded data; it is Base64-decoded before
            // the text is looked for, and a missing view or no data counts as not yet loaded.
            page.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadData?.data?.let { data -> String(Base64.decode(data, Base64.DEFAULT)) }?.contains("Privacy policy") } == true
        }
        AppRunner.record(page, "settings-faq-privacy-policy")
    }

    @Test
    fun answeringATestsQuestionsShowsItsResult() {
        val activity = AppRunner.openMainScreen(api)
        // Opens the test feed through the navigator rather than the menu.
        ServiceLocator.getService(ScreenNavigator::class.java).openTestFeed(activity)
        AppRunner.idle()
        val tests = follow(activity)
        click(tests, "What traveller are you?")
        val question = follow(tests)
        // The two clicks answer the test's two questions in turn, on the same activity.
        click(question, "In the mountains")
        click(question, "I don't pack")
        AppRunner.waitFor("the test's result") { "An adventurer" in AppRunner.texts(question) }
        AppRunner.record(question, "settings-test-result")
    }

    @Test
    fun notificationSettingSavedIsReadBackByTheNextStart() {
        AppRunner.openMainScreen(api)
        val settings = ServiceLocator.getService(NotificationSettings::class.java)
        val type = NotificationSettings.NotificationType.Guest
        // The opposite of the current value, so the save is a real change whatever the default
        // was.
        val enabled = !settings.isNotificationEnabled(type, false)
        settings.setNotificationEnabled(type, enabled, false)
        // A second instance built from the same services plays the part of the next start and must
        // read back the value saved by the first.
        val next = NotificationSettings(
            AppRunner.app,
            ServiceLocator.getService(AuthorizationRepository::class.java),
            ServiceLocator.getService(ProfilesRepository::class.java),
            ServiceLocator.getService(SharedDataService::class.java),
        )
        // Lets queued main-thread work run before the value is read.
        AppRunner.idle()
        assertEquals(enabled, next.isNotificationEnabled(type, false))
    }

    @Test
    fun passedTestLeavesTheListAndAnOpenOneComesOnTop() {
        AppRunner.signIn(AppRunner.register(api).getString("login"))
        // The model is built directly, and refresh loads the list for the signed-in account.
        val model = TestsViewModel()
        model.refresh()
        // Waits until the list holds both tests the server gives a new account.
        AppRunner.waitFor("the new tests") { model.testsList.value?.size == 2 }
        val passed = model.testsList.value!![1]
        // The second entry is updated as a passed test; the model must then report index 1 as
        // removed.
        model.updateTest(TestData.get(passed.testId, passed.title, "", 1, null, emptyList(), "An owl", 0, null, true, 100))
        AppRunner.idle(500)
        assertEquals(1, model.testRemoved.value)
        // A test that still has a question and an answer; the model must insert it at index 0,
        // with id 7.
        val open = TestData.get(7, "New", "", 1, TestQuestion(70, "Why?", 1), listOf(TestAnswer(700, "Because")), "", 0, null, null, 0)
        model.updateTest(open)
        AppRunner.idle(500)
        assertEquals(0, model.testInserted.value!!.first)
        assertEquals(7L, model.testInserted.value!!.second.testId)
    }

    @Test
    fun faqSectionsThatFailedToLoadAreAskedForAgain() {
        AppRunner.openMainScreen(api)
        // The server is stopped after the app has started, so only the model's own load fails.
        api.stop()
        val model = FaqSectionsViewModel()
        model.loadSections()
        // loading turns false after the failure, and no sections event is set.
        AppRunner.waitFor("the failed load") { model.loading.value == false }
        assertEquals(null, model.sectionsEvent.value)
        // A new server is started, and the same model is asked again.
        api = TaborApiStandIn.start(8080)
        model.loadSections()
        AppRunner.waitFor("the sections") { model.sectionsEvent.value != null }
        assertEquals(listOf("Account", "Payments", "Safety"),
            model.sectionsEvent.value!!.filterIsInstance<FaqAdapter.FaqItem>().map { it.faqInfo.title })
    }

    /** Opens the main menu (the drawer, by its toolbar button) and picks [text] in it, as a finger would. */
    private fun openFromMenu(main: Activity, text: String) {
        // The safe call skips the click when the menu button is missing, and the wait then depends
        // on the menu already showing.
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            drawFrame(main)
            // Each try draws a frame so the drawer moves on, then looks for the text; if it is
            // missing, it scrolls every shown list by 200 and returns false so the wait tries
            // again.
            find(main.window.decorView, text) != null || false.also { scroll(main.window.decorView) }
        }
        // Extra time for the drawer to settle before the entry is clicked.
        AppRunner.idle(500)
        click(main, text)
    }

    /** Draws the window once, as the display does each frame: the drawer slides on drawn frames. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        // The bitmap is thrown away; only the drawing pass matters, and coerceAtLeast(1) keeps the
        // size valid before layout.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** The main menu's settings, then the notifications of an inactive app, as a user goes there. */
    private fun openNotificationSettings(main: Activity): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        // Two steps: the notifications entry, then the inactive-app group within it.
        click(settings, AppRunner.app.getString(R.string.UserNotifications))
        click(settings, AppRunner.app.getString(R.string.inactive))
        // The screen is ready once the guests switch is shown.
        AppRunner.waitFor("the notification switches") { settings.findViewById<View>(R.id.guests_switch)?.isShown == true }
        return settings
    }

    /** The window shown on top: a dialog's own window while one shows. */
    private fun topWindow(): View {
        // Reads the mViews list of WindowManagerGlobal's singleton by reflection; it holds the
        // root view of each window in the order they were added.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // The last shown root is taken as the top window; last throws if no root is shown.
        return views.filterIsInstance<View>().last { it.isShown }
    }

    /** Clicks the view or Compose node with [text] in the window on top, as a finger on a dialog does. */
    private fun clickOnTop(text: String) {
        AppRunner.waitFor("\"$text\" on top") { find(topWindow(), text) != null || false.also { scroll(topWindow()) } }
        // The lambda from the wait is not kept, so the text is looked up again, and a match is
        // expected after a successful wait.
        find(topWindow(), text)!!.invoke()
        AppRunner.idle()
    }

    /** Writes the window on top (a dialog) as PNG, as AppRunner.record does for a screen. */
    private fun recordTop(name: String) {
        val root = topWindow()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Only the PNG is written, into the same folder as the other recordings.
        File("target/start-screens", "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Signs in through the app's repository, as the sign-in screen does; true when refused. */
    private fun signInFails(login: String, password: String = "secret"): Boolean {
        // Stays null until a callback runs; a cancel counts as a refusal, like an error.
        var failed: Boolean? = null
        ServiceLocator.getService(AuthorizationRepository::class.java).login(login, password, true, null,
            object : AuthorizationRepository.LoginCallback {
                override fun onError(e: Exception) { failed = true }
                override fun onSuccess() { failed = false }
                override fun onCancel() { failed = true }
            })
        // Blocks until one of the callbacks has set the result.
        AppRunner.waitFor("the sign-in answer") { failed != null }
        return failed!!
    }

    /** The main menu's settings, then the password form. */
    private fun openPasswordForm(main: Activity): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        click(settings, AppRunner.app.getString(R.string.ChangePassword))
        AppRunner.waitFor("the password form") { settings.findViewById<View>(R.id.password_input)?.isShown == true }
        return settings
    }

    private fun typeInto(activity: Activity, id: Int, text: String) {
        // Sets the text on the widget's inner EditText, then idles for 300 ms.
        activity.findViewById<TextInputWidget>(id).editText.setText(text)
        AppRunner.idle(300)
    }

    /** Binds a phone to the account through the API, as the phone activation does: the texted code confirms it. */
    private fun bindPhone(login: String, phone: String) {
        val http = OkHttpClient()
        // Each call here sends a JSON body, even an empty one; any token goes into the path given
        // by the caller.
        fun call(method: String, path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val user = JSONObject().put("login", login).put("password", "secret")
        // Signs in with the same password the other tests use as the old one.
        val token = call("POST", "/token", JSONObject().put("user", user)).getString("token")
        call("POST", "/user_activation?token=$token", JSONObject().put("phone_number", phone))
        // The code the server reports as sent to this phone goes into the path of the PUT, which
        // confirms the number.
        call("PUT", "/user_activation/${api.codeSentTo(phone)}?token=$token", JSONObject())
    }

    /** The activity a screen opened in: a screen with another toolbar opens in an activity of its own. */
    private fun follow(activity: Activity): Activity =
        if (shadowOf(activity).peekNextStartedActivity() != null) AppRunner.openStarted(activity) else activity

    /** Clicks the shown view or Compose node that has [text], as a finger would. */
    private fun click(activity: Activity, text: String) {
        AppRunner.waitFor("\"$text\" on screen") {
            // If the text is not found, the shown lists are scrolled and the wait tries again.
            find(activity.window.decorView, text) != null || false.also { scroll(activity.window.decorView) }
        }
        // Looked up again after the wait; a match is expected there.
        find(activity.window.decorView, text)!!.invoke()
        AppRunner.idle()
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        // Hidden or gone subtrees are skipped; each RecyclerView scrolls down 200 pixels, and the
        // walk goes on into children so nested lists move too.
        if (view.visibility != View.VISIBLE) return
        if (view is RecyclerView) view.scrollBy(0, 200)
        // Compose content is scrolled through its unmerged semantics tree.
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scroll(view.getChildAt(i))
    }

    private fun scroll(node: SemanticsNode) {
        // Only nodes with a ScrollBy action move, by 0 horizontally and 200 vertically; their
        // children are visited either way.
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        node.children.forEach { scroll(it) }
    }

    /**
     * Returns a click to run later, or null; the first match in depth-first order among visible
     * views wins.
     */
    private fun find(view: View, text: String): (() -> Unit)? {
        if (view.visibility != View.VISIBLE) return null
        // Exact, whole-text match only; a partial text does not count.
        if (view is TextView && view.text.toString() == text) {
            var target: View = view
            // Climbs to the nearest clickable ancestor, so a title inside a row clicks the row; if
            // none is clickable, the topmost view reached is clicked.
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return { target.performClick() }
        }
        // A Compose host is searched through its semantics before its own child views.
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Presses the Compose button labelled [text]: its label is laid over the button, beside it. */
    private fun pressButton(view: View, text: String) {
        fun walk(node: SemanticsNode): (() -> Unit)? {
            // A node matches when one of its children shows the text; then the first child with a
            // click action is pressed, which can be the label itself.
            if (node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) {
                node.children.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }?.let { button ->
                    return { button.config[SemanticsActions.OnClick].action!!.invoke() }
                }
            }
            // If the label's parent has no clickable child, the search goes on into the children.
            node.children.forEach { child -> walk(child)?.let { return it } }
            return null
        }
        fun roots(view: View): List<ViewRootForTest> = when {
            // Hidden views and their subtrees hold no roots.
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewRootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The first root with a match wins; if none matches, the test fails with an AssertionError
        // naming the text.
        val press = roots(view).firstNotNullOfOrNull { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: throw AssertionError("no button \"$text\"")
        press()
        AppRunner.idle()
    }

    private fun find(node: SemanticsNode, text: String): (() -> Unit)? {
        // Compares against every text value of the node, using its unmerged config.
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        if (texts != null && texts.any { it.text == text }) {
            var target: SemanticsNode? = node
            // Climbs parents to the nearest node with a click action; if none has one, this match
            // is dropped and the search goes on into the children.
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            if (target != null) return { target.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }
}
