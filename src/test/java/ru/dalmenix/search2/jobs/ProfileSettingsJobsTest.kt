/*
 * Drives the profile tabs of the settings end to end under Robolectric. Each test puts an account
 * on the TaborApiStandIn server, either directly over HTTP or through AppRunner. It then goes from
 * the main screen's drawer into settings, works a tab, and reads the result back through
 * serverProfile. The finding helpers search classic Views and Compose semantics trees together,
 * across the activity window and any pop-up windows. click and openFromMenu poll until a text
 * appears, scrolling every list between polls, and then invoke the matching view or node. setUp
 * must run before any helper, because the helpers reach the server through the api field.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.LocalDate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.settings.SettingsGenderFragment
import ru.dalmenix.search2.activities.settings.SettingsGenderViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The profile tabs of the settings (name, city, birth date, sex, data storage, phone), each from the main
 * screen as the app opens it, against the stand-in API; what a tab saves is read back from the
 * profile that GET /users answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileSettingsJobsTest {

    /**
     * Set anew by each setUp. Used for the server's base URL, for the codes it has sent, and by
     * AppRunner and MoneyRoutes.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Each test starts its own server on port 8080, and tearDown stops it.
        api = TaborApiStandIn.start(8080)
        // Granted on the shadow application before any activity is opened.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The app is closed before the server it talks to is stopped.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun newNameIsSavedAndShownWhenTheTabIsOpenedAgain() {
        // The stored profile the tab reads has no free change, so the change is paid from the balance.
        val settings = openSettings(openMainScreenInMoscow(balance = 100))
        click(settings, AppRunner.app.getString(R.string.UserName))
        val input = view<TextInputWidget>(settings, R.id.name_input)
        // Saves a picture of the tab under this name while the stored name is still shown.
        AppRunner.record(settings, "settings-change-name")
        assertEquals(settings.getString(R.string.UserName), input.editText.hint.toString())
        // "Vera" is the username registered by openMainScreenInMoscow.
        assertEquals("Vera", input.text)
        input.setText("Olga")
        click(settings, AppRunner.app.getString(R.string.save))
        // The name field leaving the window means the save closed the tab and returned to the
        // menu.
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.name_input) == null }
        // Lets the app's pending work settle before the server is asked.
        AppRunner.idle()
        // Checked on the server's copy, not on the screen, so a value kept only in the UI would
        // fail here.
        assertEquals("Olga", serverProfile().profileInfo.name)
        click(settings, AppRunner.app.getString(R.string.UserName))
        assertEquals("Olga", view<TextInputWidget>(settings, R.id.name_input).text)
    }

    @Test
    fun anEmptyNameCanNotBeSaved() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        click(settings, AppRunner.app.getString(R.string.UserName))
        view<TextInputWidget>(settings, R.id.name_input).setText("")
        // Gives the field's check time to run before the button and error text are read.
        AppRunner.idle(500)
        assertFalse(settings.findViewById<View>(R.id.save_button).isEnabled)
        assertTrue(AppRunner.app.getString(R.string.emptyUserNameError) in AppRunner.texts(settings))
    }

    @Test
    fun aCityPickedFromTheSuggestionsIsSavedAndShownWhenTheTabIsOpenedAgain() {
        val settings = openSettings(openMainScreenInMoscow())
        click(settings, AppRunner.app.getString(R.string.ChangeCity))
        val input = view<TextInputWidget>(settings, R.id.city_input)
        // The registered city reads back as "Москва", and the field's hint is the literal "City".
        assertEquals("Москва", input.text)
        assertEquals("City", input.editText.hint.toString())
        // Types "Каз" and then selects "Казань" from the drop-down, so a chosen city, not just
        // text, is behind the field.
        pick(input, "Каз", "Казань")
        click(settings, AppRunner.app.getString(R.string.save))
        AppRunner.waitFor("the settings menu") { settings.findViewById<View>(R.id.city_input) == null }
        assertEquals("Казань", serverProfile().profileInfo.city)
        click(settings, AppRunner.app.getString(R.string.ChangeCity))
        assertEquals("Казань", view<TextInputWidget>(settings, R.id.city_input).text)
    }

    @Test
    fun aCityTypedButNotPickedIsNotSent() {
        val settings = openSettings(openMainScreenInMoscow())
        click(settings, AppRunner.app.getString(R.string.ChangeCity))
        val input = view<TextInputWidget>(settings, R.id.city_input)
        // Only the text is set, and no suggestion is picked, so the save must be refused.
        input.setText("Казань")
        click(settings, AppRunner.app.getString(R.string.save))
        assertTrue(AppRunner.app.getString(R.string.city_not_selected_error) in AppRunner.texts(settings))
        // The server still holds the registered city, showing that nothing was sent.
        assertEquals("Москва", serverProfile().profileInfo.city)
    }

    @Test
    fun newBirthDateIsSavedThroughTheApi() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        click(settings, AppRunner.app.getString(R.string.DateOfBirth))
        // Three Compose fields hold day, month and year in that order. The wait ends only once the
        // profile's values, day "17" and year "1995", are loaded into them.
        AppRunner.waitFor("the date of the profile") { editable(settings).map { it.text }.let { it.size == 3 && it[0] == "17" && it[2] == "1995" } }
        // Day field: index 0 among the editable nodes.
        setText(settings, 0, "20")
        // Year field: index 2. The month is left as it is, so 17.05.1995 becomes 20.05.1990, which
        // is what the final assertion expects.
        setText(settings, 2, "1990")
        // The policy item is clicked before saving. In the under-age test, this same step is
        // followed by the age error.
        click(settings, AppRunner.app.getString(R.string.persona_policy))
        click(settings, AppRunner.app.getString(R.string.common_save))
        // The settings menu's own "UserName" item showing again marks the return from the tab.
        AppRunner.waitFor("the settings menu") { AppRunner.app.getString(R.string.UserName) in AppRunner.texts(settings) }
        assertEquals(LocalDate(1990, 5, 20), serverProfile().profileInfo.birthdate)
    }

    @Test
    fun aBirthDateUnderTheLowestAgeCanNotBeSaved() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        click(settings, AppRunner.app.getString(R.string.DateOfBirth))
        AppRunner.waitFor("the date of the profile") { editable(settings).map { it.text }.let { it.size == 3 && it[2] == "1995" } }
        // The current year minus ten gives a profile at most ten years old.
        setText(settings, 2, (LocalDate.now().year - 10).toString())
        click(settings, AppRunner.app.getString(R.string.persona_policy))
        assertTrue(AppRunner.app.getString(R.string.youngManBirthDateError) in AppRunner.texts(settings))
        // The check runs on the node a finger on the label would press, not on the label itself.
        // The !! fails the test if the label is absent.
        assertTrue(isDisabled(settings, node(settings, AppRunner.app.getString(R.string.common_save))!!))
    }

    @Test
    fun otherSexIsSavedThroughTheApi() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        click(settings, AppRunner.app.getString(R.string.Gender))
        // The stored sex, female, is on screen before anything is changed.
        AppRunner.waitFor("the sex of the profile") { AppRunner.app.getString(R.string.female) in AppRunner.texts(settings) }
        // The pick the drop-down reports (its pop-up menu loops on layout under Robolectric).
        val tab = (settings as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingsGenderFragment>().single()
        // Index 0 is the entry that makes "male" appear, as the next wait confirms.
        ViewModelProvider(tab)[SettingsGenderViewModel::class.java].genderChanged(0)
        AppRunner.waitFor("the other sex picked") { AppRunner.app.getString(R.string.male) in AppRunner.texts(settings) }
        // The claim is accepted first, and only then is the final accept clickable.
        click(settings, AppRunner.app.getString(R.string.change_gender_claim_accept))
        click(settings, AppRunner.app.getString(R.string.base_accept))
        AppRunner.waitFor("the settings menu") { AppRunner.app.getString(R.string.UserName) in AppRunner.texts(settings) }
        assertEquals(Gender.Male, serverProfile().profileInfo.gender)
    }

    @Test
    fun theSexTheProfileHasCanNotBeRequested() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        click(settings, AppRunner.app.getString(R.string.Gender))
        AppRunner.waitFor("the sex of the profile") { AppRunner.app.getString(R.string.female) in AppRunner.texts(settings) }
        click(settings, AppRunner.app.getString(R.string.change_gender_claim_accept))
        // With the sex unchanged, the final accept stays disabled, and the server keeps Female.
        assertTrue(isDisabled(settings, node(settings, AppRunner.app.getString(R.string.base_accept))!!))
        assertEquals(Gender.Female, serverProfile().profileInfo.gender)
    }

    @Test
    fun dataStorageSwitchIsSavedAndShownWhenTheTabIsOpenedAgain() {
        val settings = openSettings(AppRunner.openMainScreen(api))
        val storeChat = AppRunner.app.getString(R.string.settings_data_storage_store_chat_1_year)
        click(settings, AppRunner.app.getString(R.string.SavingData))
        // The switch starts Off for a fresh account.
        AppRunner.waitFor("the switch") { switchState(settings) == ToggleableState.Off }
        click(settings, storeChat)
        AppRunner.waitFor("the switch on") { switchState(settings) == ToggleableState.On }
        // Lets the save that the switch triggers reach the server before the tab is left.
        AppRunner.idle()
        // Leaving and reopening the tab makes it show the stored value instead of the state left
        // on screen.
        settings.onBackPressed()
        click(settings, AppRunner.app.getString(R.string.SavingData))
        AppRunner.waitFor("the switch read back from the server") { switchState(settings) == ToggleableState.On }
    }

    @Test
    fun phoneChangeSendsItsCodeToTheNewPhoneAndTheCodeBindsIt() {
        // The phone is bound at registration, so the change starts from a known number whose last
        // four digits are "2233".
        val settings = openSettings(openMainScreenInMoscow(phone = "9001112233"))
        click(settings, AppRunner.app.getString(R.string.UserPhone))
        // The last four digits of the bound number prove it is the owner's phone.
        view<TextInputWidget>(settings, R.id.last_digits_input).setText("2233")
        view<View>(settings, R.id.last_digits_submit_button).performClick()
        view<TextInputWidget>(settings, R.id.phone_input).setText("9007654321")
        view<View>(settings, R.id.phone_submit_button).performClick()
        val codeInput = view<TextInputWidget>(settings, R.id.code_input)
        // The server keys codes by the number with a leading 7, the same form used in
        // openMainScreenInMoscow.
        val code = api.codeSentTo("79007654321")
        assertTrue("no code sent to the new phone", code != null)
        // The !! follows the assertion above, which already failed the test if no code was sent.
        codeInput.setText(code!!)
        settings.findViewById<View>(R.id.code_submit_button).performClick()
        AppRunner.idle()
        assertEquals("79007654321", serverProfile().profileInfo.phone)
    }

    @Test
    fun wrongLastDigitsOfTheOwnPhoneGetNoFurther() {
        val settings = openSettings(openMainScreenInMoscow(phone = "9001112233"))
        click(settings, AppRunner.app.getString(R.string.UserPhone))
        // "4455" does not match the bound number's last four digits, "2233".
        view<TextInputWidget>(settings, R.id.last_digits_input).setText("4455")
        view<View>(settings, R.id.last_digits_submit_button).performClick()
        AppRunner.idle()
        assertTrue(settings.findViewById<View>(R.id.last_digits_input).isShown)
        // The new-phone step is never created, so findViewById finds nothing at all.
        assertEquals(null, settings.findViewById<View>(R.id.phone_input))
    }

    /**
     * A new account registered in Moscow (its country's cities and calling code are known to the
     * stand-in), with [phone] bound by its activation code when given, on the main screen.
     */
    private fun openMainScreenInMoscow(phone: String? = null, balance: Int = 0): Activity {
        // A separate client that talks to the server directly, apart from the app's own
        // networking.
        val http = OkHttpClient()
        // Every call goes to baseUrl + "v1" + path with a JSON body, and the reply's body is
        // parsed as a JSON object. A missing body throws.
        fun send(method: String, path: String, body: String): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .method(method, body.toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        // An anonymous token comes first, because registration is authorised with it.
        val token = send("POST", "/unauthorized_token", "{}").getString("unauthorized_token")
        // The birth date is split into year (1i), month (2i) and day (3i), giving 17.05.1995.
        val attributes = JSONObject().put("username", "Vera").put("sex", "2").put("country_id", "3159").put("city_id", "1")
            .put("birthdate(1i)", "1995").put("birthdate(2i)", "5").put("birthdate(3i)", "17")
        val user = JSONObject().put("password", "secret").put("profile_attributes", attributes)
        val account = send("POST", "/user_register?unauthorized_token=$token", JSONObject().put("user", user).toString())
        val login = account.getString("login")
        // The default balance of 0 leaves the account's balance untouched.
        if (balance > 0) MoneyRoutes.setBalance(api, account.getLong("id"), balance)
        if (phone != null) {
            val credentials = JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))
            // The activation calls need a signed-in token, taken here with the same login and
            // password.
            val signedIn = send("POST", "/token", credentials.toString()).getString("token")
            send("POST", "/user_activation?token=$signedIn", JSONObject().put("phone_number", phone).toString())
            // The code the server sent to 7 plus the phone is read back and submitted, which binds
            // the number without any screen.
            send("PUT", "/user_activation/${api.codeSentTo("7$phone")}?token=$signedIn", "{}")
        }
        // The app starts already signed in as this account and opens on ApplicationActivity.
        AppRunner.signIn(login)
        return AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
    }

    /** The main menu's settings, as a user goes there. */
    private fun openSettings(main: Activity): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        // The menu click starts settings as a new activity, and openStarted returns it.
        return AppRunner.openStarted(main)
    }

    /** Opens the main menu (the drawer) by its toolbar button and picks [text] in it. */
    private fun openFromMenu(main: Activity, text: String) {
        // The safe call skips the click if the toolbar button is not in this layout.
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            // The drawer only moves on drawn frames, so each poll draws one.
            drawFrame(main)
            // If the item is not found yet, the lists are scrolled and false is returned, so the
            // wait polls again.
            find(main, text) != null || false.also { scroll(main.window.decorView) }
        }
        // Lets the drawer finish opening before the item is clicked.
        AppRunner.idle(500)
        click(main, text)
    }

    /** Draws the window once, as the display does each frame: the drawer slides on drawn frames. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        // Both sides are at least 1, because a zero-sized bitmap cannot be created before the
        // window is laid out.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** The own profile as GET /users answers it now, read through the app's repository. */
    private fun serverProfile(): ProfileData {
        val repository = ServiceLocator.getService(ProfilesRepository::class.java)
        var profile: ProfileData? = null
        // The repository answers through a callback, so the result is caught in a local and
        // awaited below.
        repository.fetchProfile(repository.getCurrentUserId(), true, true, false, true, object : ProfilesRepository.ProfileCallback {
            override fun onProfile(profileData: ProfileData) {
                profile = profileData
            }

            override fun onError(error: TaborError) {
                // Any error from the server fails the test with the error's text.
                throw AssertionError(error.toString())
            }
        })
        AppRunner.waitFor("the profile from GET /users") { profile != null }
        return profile!!
    }

    private fun <T : View> view(activity: Activity, id: Int): T {
        // Waits until the view exists and is shown, naming its resource in the timeout message.
        AppRunner.waitFor("the view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id)?.isShown == true }
        // The cast to T is unchecked and fails at the caller if the id belongs to another type.
        return activity.findViewById(id)
    }

    /** Types the start of a city and picks the suggestion, as a finger does in the list the field drops down. */
    private fun pick(input: TextInputWidget, typed: String, name: String) {
        input.setText(typed)
        // The widget's own item list must hold the city before the drop-down's adapter is
        // searched.
        AppRunner.waitFor("the suggestion $name") { input.items.any { it.name == name } }
        val edit = input.editText as AutoCompleteTextView
        // The first adapter row equal to the name is used, and first throws if there is none.
        val position = (0 until edit.adapter.count).first { edit.adapter.getItem(it) == name }
        edit.setText(name)
        // Calls the field's click listener directly with the row's position, and with no parent or
        // row view, as a tap on the row would.
        edit.onItemClickListener.onItemClick(null, null, position, position.toLong())
        AppRunner.idle(500)
    }

    /** The Compose text fields shown, in order. */
    private fun editable(activity: Activity): List<AnnotatedString> =
        nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText) }

    private fun setText(activity: Activity, index: Int, text: String) {
        // Index counts only the editable nodes, in the same order that editable returns.
        val field = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.EditableText) != null }[index]
        // Goes through the node's SetText action, so the field's own change handling runs.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRunner.idle(500)
    }

    private fun switchState(activity: Activity): ToggleableState? =
        nodes(activity).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    private fun isDisabled(activity: Activity, node: SemanticsNode): Boolean =
        clickable(activity, node)!!.config.contains(SemanticsProperties.Disabled)

    /** The node a finger on [node] presses: its clickable parent, or the clickable its label is laid over (the app's buttons draw their label over the button). */
    private fun clickable(activity: Activity, node: SemanticsNode): SemanticsNode? {
        var target: SemanticsNode? = node
        // Climbs the parents until a node with a click action is found.
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        // If no ancestor is clickable, the last clickable node whose bounds hold the label's
        // centre is used. For a label at the middle of a button, this is the deepest or last-drawn
        // such node.
        return target ?: nodes(activity).lastOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(node.boundsInRoot.center)
        }
    }

    /** The Compose nodes of every window shown (the activity's and the pop-ups'), in order. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { collect(it) }
        }
        fun collect(view: View) {
            // Hidden views are skipped together with everything inside them.
            if (view.visibility != View.VISIBLE) return
            // Each Compose host adds its unmerged tree, depth first, so separate labels stay
            // separate nodes.
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        roots(activity).forEach { collect(it) }
        return nodes
    }

    private fun node(activity: Activity, text: String): SemanticsNode? =
        nodes(activity).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The activity's window and the pop-up windows shown over it. */
    private fun roots(activity: Activity): List<View> {
        // WindowManagerGlobal's view list holds the root of every window added, including pop-ups
        // and dialogs. It is read by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Pop-ups (menus, dialogs' content) are windows of their own; other activities' windows are left out.
        val popups = views.filterIsInstance<View>().filter { it.isShown && it.javaClass.simpleName != "DecorView" }
        // The given activity's window comes first, so its views win over those of pop-ups.
        return listOf(activity.window.decorView) + popups
    }

    /** Clicks the shown view or Compose node that has [text], as a finger would. */
    private fun click(activity: Activity, text: String) {
        AppRunner.waitFor("\"$text\" on screen") {
            // Scrolls between polls, so a row below the fold can come into view.
            find(activity, text) != null || false.also { scroll(activity.window.decorView) }
        }
        // Looked up again after the wait, because the wait keeps only its true or false result.
        find(activity, text)!!.invoke()
        AppRunner.idle()
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Moves each shown RecyclerView 200 pixels further down.
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scroll(view.getChildAt(i))
    }

    private fun scroll(node: SemanticsNode) {
        // Compose lists move the same 200 pixels through their ScrollBy action.
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        node.children.forEach { scroll(it) }
    }

    private fun find(activity: Activity, text: String): (() -> Unit)? {
        // Classic views are searched across all windows first; Compose nodes are only searched if
        // none matches.
        roots(activity).forEach { root -> find(root, text)?.let { return it } }
        val node = node(activity, text) ?: return null
        // The action clicks the node a finger on the label would press.
        return clickable(activity, node)?.let { { it.config[SemanticsActions.OnClick].action!!.invoke() } }
    }

    private fun find(view: View, text: String): (() -> Unit)? {
        if (view.visibility != View.VISIBLE) return null
        // EditText is left out, so text typed into a field is never taken for a button.
        if (view is TextView && view !is android.widget.EditText && view.text.toString() == text) {
            var target: View = view
            // Climbs to the nearest clickable ancestor. If there is none, the last View parent
            // reached is clicked.
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return { target.performClick() }
        }
        // Depth first: the first match in child order wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
