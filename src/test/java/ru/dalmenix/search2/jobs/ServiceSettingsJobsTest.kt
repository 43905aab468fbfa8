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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.messages.SettingsRepository
import galvevio.AuthActivityDialog
import galvevio.GalveVioFragment
import galvevio.GalveVioViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.SwitcherWidget
import stubs.api.NotificationRoutes
import stubs.api.TaborApiStandIn

/**
 * The jobs of the settings tabs for notifications and services, each from the main screen as the
 * app opens it: e-mail notifications, sympathies, message settings, invisibility and the sign-in
 * sessions, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServiceSettingsJobsTest {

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
    fun emailNotificationSwitchChangedIsShownAgainWhenTheTabIsReopened() {
        val main = AppRunner.openMainScreen(api)
        val title = AppRunner.app.getString(R.string.email_new_messages)
        val settings = openTab(main, AppRunner.app.getString(R.string.EmailNotifications))
        // The switches load after the tab opens, so the row is waited for by its title.
        AppRunner.waitFor("the e-mail switches") { switcherTitled(settings, title) != null }
        // The starting state is read rather than assumed; the reopened tab must show its opposite.
        val before = switcherTitled(settings, title)!!.isChecked
        // Clicking the title text clicks its nearest clickable ancestor.
        click(settings, title)
        AppRunner.idle()
        // Finishing drops the tab's views, so the reopened tab has to load the value again.
        settings.finish()
        val reopened = openTab(main, AppRunner.app.getString(R.string.EmailNotifications))
        AppRunner.waitFor("the saved switch") { switcherTitled(reopened, title)?.isChecked == !before }
        AppRunner.record(reopened, "settings-email-notifications")
    }

    @Test
    fun unlimitedSympathiesSwitchedOnAreShownAgainWhenTheTabIsReopened() {
        val main = AppRunner.openMainScreen(api)
        val settings = openTab(main, AppRunner.app.getString(R.string.SympathySettings))
        // The content group turns visible once the setting has loaded; the switch is read only
        // after that.
        AppRunner.waitFor("the loaded switch") { settings.findViewById<View>(R.id.groupContent)?.visibility == View.VISIBLE }
        val switcher = settings.findViewById<SwitcherWidget>(R.id.switcherView)
        assertFalse(switcher.isChecked)
        switcher.performClick()
        AppRunner.idle()
        settings.finish()
        val reopened = openTab(main, AppRunner.app.getString(R.string.SympathySettings))
        AppRunner.waitFor("the saved switch") { reopened.findViewById<SwitcherWidget>(R.id.switcherView)?.isChecked == true }
        AppRunner.record(reopened, "settings-sympathy")
    }

    @Test
    fun sympathySettingsAreNotOfferedToAMan() {
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        // Waiting for the message settings entry shows the menu has loaded, so the missing
        // sympathy entry is not just late.
        AppRunner.waitFor("the menu") { find(settings.window.decorView, AppRunner.app.getString(R.string.MessageSettings)) != null }
        AppRunner.idle()
        // find gives null when no visible view or node shows that text.
        assertEquals(null, find(settings.window.decorView, AppRunner.app.getString(R.string.SympathySettings)))
    }

    @Test
    fun messagesWithoutPhotoSwitchedOffAreShownAgainWhenTheTabIsReopened() {
        val main = AppRunner.openMainScreen(api)
        val settings = openTab(main, AppRunner.app.getString(R.string.MessageSettings))
        AppRunner.waitFor("the loaded switch") { settings.findViewById<View>(R.id.swMessagesWithoutPhoto)?.isShown == true }
        // The setting of messages from men is read for men's profiles only.
        assertFalse(settings.findViewById<View>(R.id.swMessagesFromMan).isShown)
        val switcher = settings.findViewById<SwitcherWidget>(R.id.swMessagesWithoutPhoto)
        // For this default user the switch starts on; one click turns it off.
        assertTrue(switcher.isChecked)
        switcher.performClick()
        AppRunner.idle()
        settings.finish()
        val reopened = openTab(main, AppRunner.app.getString(R.string.MessageSettings))
        AppRunner.waitFor("the loaded switch") { reopened.findViewById<View>(R.id.swMessagesWithoutPhoto)?.isShown == true }
        assertFalse(reopened.findViewById<SwitcherWidget>(R.id.swMessagesWithoutPhoto).isChecked)
        AppRunner.record(reopened, "settings-messages")
        assertTrue(AppRunner.texts(reopened).contains(AppRunner.app.getString(R.string.messages_settings_without_photo)))
        assertTrue(AppRunner.texts(reopened).contains(AppRunner.app.getString(R.string.messages_settings_subtitle)))
    }

    @Test
    fun aManSeesTheSettingOfMessagesFromMen() {
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        val settings = openTab(main, AppRunner.app.getString(R.string.MessageSettings))
        AppRunner.waitFor("both switches") {
            // Both switches must be shown before the one for messages from men is read.
            settings.findViewById<View>(R.id.swMessagesFromMan)?.isShown == true && settings.findViewById<View>(R.id.swMessagesWithoutPhoto).isShown
        }
        assertTrue(settings.findViewById<SwitcherWidget>(R.id.swMessagesFromMan).isChecked)
    }

    @Test
    fun invisibilityPaidForIsSwitchedOnAndShownAgain() {
        val main = AppRunner.openMainScreen(api)
        // The service is granted on the server for the signed-in user before the tab opens, so the
        // tab loads it as paid.
        NotificationRoutes.grantInvisibility(api, ServiceLocator.getService(AuthorizationRepository::class.java).userId, 30)
        val settings = openTab(main, AppRunner.app.getString(R.string.InvisibilitySettings))
        AppRunner.waitFor("the loaded switch") { settings.findViewById<View>(R.id.groupContent)?.visibility == View.VISIBLE }
        val switcher = settings.findViewById<SwitcherWidget>(R.id.switcherView)
        assertFalse(switcher.isChecked)
        switcher.performClick()
        AppRunner.idle()
        settings.finish()
        val reopened = openTab(main, AppRunner.app.getString(R.string.InvisibilitySettings))
        AppRunner.waitFor("the saved switch") { reopened.findViewById<SwitcherWidget>(R.id.switcherView)?.isChecked == true }
        AppRunner.record(reopened, "settings-invisibility")
        // A paid service also offers its extend button.
        assertTrue(AppRunner.texts(reopened).contains(AppRunner.app.getString(R.string.service_button_extend)))
    }

    @Test
    fun invisibilityNotPaidForIsNeitherOfferedNorSwitched() {
        val main = AppRunner.openMainScreen(api)
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        // The sympathy entry marks the services part of the menu as loaded before the invisibility
        // entry's absence is checked.
        AppRunner.waitFor("the services of the menu") { find(settings.window.decorView, AppRunner.app.getString(R.string.SympathySettings)) != null }
        assertEquals(null, find(settings.window.decorView, AppRunner.app.getString(R.string.InvisibilitySettings)))
        // The data storage entry reads as the screen it opens is titled.
        assertTrue(AppRunner.texts(settings).contains(AppRunner.app.getString(R.string.settings_main_menu_data_sorage)))
        var refused: TaborError? = null
        // Called on the repository directly, with no screen; the test expects the server to
        // refuse, since the service was never granted.
        ServiceLocator.getService(SettingsRepository::class.java).setInvisible(true, object : SettingsRepository.InvisibleUpdateCallback {
            override fun success() {}
            // Only an error ends the wait below; a success leaves refused null, and the wait runs
            // out.
            override fun onError(error: TaborError) { refused = error }
        })
        AppRunner.waitFor("the refusal") { refused != null }
    }

    @Test
    fun theCurrentSessionIsListedAndItsDetailsOpen() {
        val main = AppRunner.openMainScreen(api)
        val settings = openTab(main, AppRunner.app.getString(R.string.settings_main_menu_auth_activities))
        val current = AppRunner.app.getString(R.string.auth_activity_current)
        click(settings, current)
        // single() requires exactly one settings fragment and exactly one details dialog among its
        // child fragments.
        val dialog = (settings as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<GalveVioFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<AuthActivityDialog>().single()
        val texts = mutableListOf<String>()
        // The dialog has its own window, so its texts are collected from that decor view; the
        // assertions print them on failure.
        collect(dialog.requireDialog().window!!.decorView, texts)
        assertTrue(texts.toString(), "127.0.0.1" in texts)
        assertTrue(texts.toString(), AppRunner.app.getString(R.string.auth_session_device_android) in texts)
        // The session in use can't be ended from its details.
        assertFalse(dialog.requireDialog().findViewById<View>(R.id.btnConfirm).isShown)
    }

    @Test
    fun sessionsComeAPageAtATimeUnderOneHeader() {
        val login = AppRunner.register(api).getString("login")
        // Each sign-in through the API is a session that ends with the next one.
        repeat(24) { useNewSession(login) }
        // The counts waited for below fit one header and 25 sessions, the 24 from the API and this
        // one: 20 on the first page (21 items) and 5 more on the next (26).
        AppRunner.signIn(login)
        // The view model is driven without its screen; observeForever needs no lifecycle owner.
        val model = GalveVioViewModel()
        val items = mutableListOf<Any>()
        // Each emitted batch is appended, so 26 after the next page means that page's event
        // carried only its new items.
        model.itemsEvent.observeForever { items.addAll(it) }
        model.refresh()
        AppRunner.waitFor("the first page") { items.size == 21 }
        assertFalse("the header comes first", items[0] is AuthActivityData)
        // The current session comes first after the header.
        assertTrue((items[1] as AuthActivityData).current)
        assertEquals(true, model.loadMoreVisible.value)
        model.loadNextPage()
        AppRunner.waitFor("the last page") { items.size == 26 }
        assertEquals(false, model.loadMoreVisible.value)
        // Across both pages, the current session is listed once.
        assertEquals(1, items.count { it is AuthActivityData && it.current })
    }

    /** Signs in through the API, as another device would, and makes one call with the new token. */
    private fun useNewSession(login: String) {
        val http = OkHttpClient()
        val user = JSONObject().put("login", login).put("password", "secret")
        val request = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", user).toString().toRequestBody("application/json".toMediaType())).build()
        // The token comes from the sign-in's JSON body; the same client then makes the call with
        // it.
        val token = http.newCall(request).execute().use { JSONObject(it.body!!.string()).getString("token") }
        // One request with the new token; its response is closed unread.
        http.newCall(Request.Builder().url(api.baseUrl() + "v1/email_notifications?token=$token").build()).execute().close()
    }

    /** The main menu's settings, then the item titled [item]: the tab opens in the settings activity. */
    private fun openTab(main: Activity, item: String): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        // The drawer's settings item starts a new activity, which openStarted gives; the tab then
        // opens inside it.
        val settings = AppRunner.openStarted(main)
        click(settings, item)
        return settings
    }

    /** The switch row whose title is [title], if shown. */
    private fun switcherTitled(activity: Activity, title: String): SwitcherWidget? {
        // Searches depth-first: a shown SwitcherWidget matches when its visible texts include
        // [title]; otherwise its children and the rest of the tree are searched.
        fun search(view: View): SwitcherWidget? {
            if (view is SwitcherWidget && view.isShown) {
                val texts = mutableListOf<String>()
                collect(view, texts)
                if (title in texts) return view
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) search(view.getChildAt(i))?.let { return it }
            return null
        }
        return search(activity.window.decorView)
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // A view that is not VISIBLE is skipped with all its children, so hidden rows add no text.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    /** Opens the main menu (the drawer, by its toolbar button) and picks [text] in it, as a finger would. */
    private fun openFromMenu(main: Activity, text: String) {
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            drawFrame(main)
            // The drawer slides only on drawn frames. When the text is absent, the lists are
            // scrolled on, and false keeps the wait polling.
            find(main.window.decorView, text) != null || false.also { scroll(main.window.decorView) }
        }
        AppRunner.idle(500)
        click(main, text)
    }

    /** Draws the window once, as the display does each frame: the drawer slides on drawn frames. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Clicks the shown view that has [text], as a finger would. */
    private fun click(activity: Activity, text: String) {
        AppRunner.waitFor("\"$text\" on screen") {
            find(activity.window.decorView, text) != null || false.also { scroll(activity.window.decorView) }
        }
        // find runs again because the wait keeps only its condition's result, not the action.
        find(activity.window.decorView, text)!!.invoke()
        AppRunner.idle()
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Classic lists move 200 pixels down; Compose lists are reached through their hosts'
        // semantics trees.
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scroll(view.getChildAt(i))
    }

    private fun scroll(node: SemanticsNode) {
        // Every node with a ScrollBy action is scrolled by the same offset, nested lists included.
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        node.children.forEach { scroll(it) }
    }

    /**
     * Returns the click rather than doing it, so waits can test for presence without side effects.
     * A visible TextView with exactly [text] matches first, then the Compose tree of a host, then
     * the children in order.
     */
    private fun find(view: View, text: String): (() -> Unit)? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) {
            var target: View = view
            // Climbs to the nearest clickable ancestor, stopping at the topmost View when none is
            // clickable.
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return { target.performClick() }
        }
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): (() -> Unit)? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        if (texts != null && texts.any { it.text == text }) {
            var target: SemanticsNode? = node
            // A text node may have no click action of its own, so its parents are tried.
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            // With no clickable ancestor, the match is passed over, and the search goes on in its
            // children.
            if (target != null) return { target.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }
}
