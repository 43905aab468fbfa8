/*
 * Two tests drive the theme settings through the main screen's drawer and the settings list,
 * checking three things each time: the "themeName" preference, AppCompatDelegate's default night
 * mode, and the night bits of the activity's configuration. The first test restarts the app by
 * hand: it resets the night mode, runs ThemeController.init and launches again, then inspects the
 * reopened screen through Compose semantics and a drawn bitmap. The second sets the night
 * qualifier before the app opens. Helpers search both classic views and Compose semantics trees
 * for a text, scroll the lists while it is missing, and click the nearest clickable view or node.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ThemeController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.settings.SettingsThemeActivity
import stubs.api.TaborApiStandIn

/**
 * The theme settings as the settings menu opens them, against the stand-in API: a theme chosen is
 * stored, applied as the app's night mode and applied again by the next start; the device's own
 * setting is followed only while the System option is chosen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeJobsTest {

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
    fun darkChosenInTheThemeSettingsIsStoredAppliedAndKeptByTheNextStart() {
        val main = AppRunner.openMainScreen(api)
        val theme = openThemeSettings(main)
        click(theme, AppRunner.app.getString(R.string.settings_theme_dark))
        // click has already idled, so the stored name and the night mode are read right after the
        // choice.
        assertEquals("Dark", storedTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The first run's screens are closed before the hand-made restart below.
        AppRunner.close()

        // A new start: the process begins with no night mode set, and the app's start applies the
        // stored one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        // Init runs after the reset and before the launch, so the launched activity gets only the
        // mode it applies.
        ThemeController.init(AppRunner.app)
        val next = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightFlag(next))
        val reopened = openThemeSettings(next)
        assertTrue("Dark is not the chosen option", isChosen(reopened, AppRunner.app.getString(R.string.settings_theme_dark)))
        AppRunner.record(reopened, "theme-settings-dark")
        // The option's label is drawn light on the dark screen.
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        // The layout action fills the list, and single() demands exactly one result for the label.
        node(reopened.window.decorView, AppRunner.app.getString(R.string.settings_theme_dark))!!.config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // Compose colour channels run from 0 to 1, so a red above 0.5 is in the light half.
        assertTrue(layouts.single().layoutInput.style.color.red > 0.5f)
        // The dark chat colour shows through the pattern beside "Preview", so the light title reads.
        val preview = node(reopened.window.decorView, AppRunner.app.getString(R.string.settings_theme_preview_title))!!.boundsInWindow
        val root = reopened.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The pixel is taken 2 px inside the title's left edge at its vertical centre; a channel
        // sum below 384 means an average below 128, so white (765) fails and black (0) passes.
        val pixel = shot.getPixel(preview.left.toInt() + 2, preview.center.y.toInt())
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 128)
    }

    @Test
    fun lightForcesDayOnANightDeviceAndSystemFollowsTheDeviceAgain() {
        // The qualifier is set before the first screen opens, so that screen already starts in a
        // night configuration.
        RuntimeEnvironment.setQualifiers("+night")
        val main = AppRunner.openMainScreen(api)
        // A new install follows the device, here at night.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightFlag(main))
        val theme = openThemeSettings(main)
        assertTrue("System is not chosen on a new install", isChosen(theme, AppRunner.app.getString(R.string.settings_theme_system)))
        click(theme, AppRunner.app.getString(R.string.settings_theme_light))
        assertEquals("Light", storedTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // A fresh launch is checked because the night flag is read from each activity's own
        // configuration.
        val day = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightFlag(day))

        click(openThemeSettings(day), AppRunner.app.getString(R.string.settings_theme_system))
        assertEquals("System", storedTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * The mask keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
     * UI_MODE_NIGHT_UNDEFINED.
     */
    private fun nightFlag(activity: Activity) = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    private fun storedTheme(): String? =
        AppRunner.app.getSharedPreferences("TaborComponentsThemeController", Context.MODE_PRIVATE).getString("themeName", null)

    /** The menu's Settings item, then the settings' Change theme item. */
    private fun openThemeSettings(main: Activity): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        // Each openStarted takes the activity the previous click started, so the order is the
        // menu, then settings, then theme.
        val settings = AppRunner.openStarted(main)
        click(settings, AppRunner.app.getString(R.string.ChangeTheme))
        val theme = AppRunner.openStarted(settings)
        assertTrue(theme is SettingsThemeActivity)
        return theme
    }

    /** Opens the drawer with its toolbar button and clicks the item that has [text]. */
    private fun openFromMenu(main: Activity, text: String) {
        // With ?. a screen without the button skips the click, and the wait below still polls for
        // the item.
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            drawFrame(main)
            // When the item is missing, the lists are scrolled and false is returned, so waitFor
            // polls again after the scroll.
            find(main.window.decorView, text) != null || false.also { scroll(main.window.decorView) }
        }
        AppRunner.idle(500)
        click(main, text)
    }

    /** Draws the window once, as the display does each frame: the drawer slides on drawn frames. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        // Before the first layout the root can measure zero, and coerceAtLeast(1) keeps the bitmap
        // at least 1x1.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Whether the theme option titled [title] shows its round check box checked. */
    private fun isChosen(activity: Activity, title: String): Boolean {
        AppRunner.waitFor("\"$title\" on screen") { node(activity.window.decorView, title) != null }
        // The label's parent node is taken as the option row, and its children are searched for
        // one marked Selected.
        val option = node(activity.window.decorView, title)!!.parent!!
        return option.children.any { it.config.getOrNull(SemanticsProperties.Selected) == true }
    }

    private fun node(view: View, text: String): SemanticsNode? {
        // The search is depth-first over the unmerged tree and returns the first node whose own
        // Text matches.
        if (view is ViewRootForTest) node(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) node(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun node(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        node.children.forEach { child -> node(child, text)?.let { return it } }
        return null
    }

    /** Clicks the shown view or Compose node that has [text], as a finger would. */
    private fun click(activity: Activity, text: String) {
        AppRunner.waitFor("\"$text\" on screen") {
            find(activity.window.decorView, text) != null || false.also { scroll(activity.window.decorView) }
        }
        // The click action is looked up again, since the one found during the wait came from an
        // earlier poll.
        find(activity.window.decorView, text)!!.invoke()
        AppRunner.idle()
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Each visible RecyclerView moves 200 px on, and each Compose node with ScrollBy moves the
        // same.
        if (view is RecyclerView) view.scrollBy(0, 200)
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scroll(view.getChildAt(i))
    }

    private fun scroll(node: SemanticsNode) {
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        node.children.forEach { scroll(it) }
    }

    private fun find(view: View, text: String): (() -> Unit)? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) {
            var target: View = view
            // The walk stops at the first clickable ancestor, or at the topmost view when none is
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
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            // With no ancestor offering OnClick, the search goes on into this node's children.
            if (target != null) return { target.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }
}
