package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.transition.TransitionManager
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.services.ServiceInvisibleActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TaborFixedSeekBar
import stubs.api.MoneyRoutes
import stubs.api.NotificationRoutes
import stubs.api.TaborApiStandIn

/**
 * The invisibility service screen (ServiceInvisibleActivity) as the app opens it, against the
 * stand-in API: the invisibility tab's renewal opens it on the first plan's price and days, offered
 * as an extension of the service running; a service never bought opens its help first; a purchase
 * the balance doesn't cover is refused with the missing amount and nothing taken, a paid one takes
 * the plan's price and the app then opens the invisibility tab on the service's new end, and the
 * screen opened again offers an extension; the plan dragged to on the seek bar is the one shown,
 * with its saving, and the one bought.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvisibleServiceJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    @Test
    fun theInvisibilityTabsRenewalOpensTheServiceWithItsPrice() {
        val main = AppRunner.openMainScreen(api)
        NotificationRoutes.grantInvisibility(api, ownId, 30)
        val tab = openTab(main, AppRunner.app.getString(R.string.InvisibilitySettings))
        AppRunner.waitFor("the loaded tab") { tab.findViewById<View>(R.id.groupContent)?.visibility == View.VISIBLE }
        tab.findViewById<View>(R.id.bwRenew).performClick()
        val screen = AppRunner.openStarted(tab)
        assertTrue(screen is ServiceInvisibleActivity)
        AppRunner.waitFor("the first plan's price") { cost(screen) == "10" }
        // The service running is offered as an extension, and its help is not opened.
        AppRunner.waitFor("the extension") { buyText(screen) == screen.getString(R.string.service_button_extend) }
        assertFalse(dialogTexts().contains(screen.getString(R.string.invisible_help_title)))
        assertEquals(screen.getString(R.string.cost_days, 1), seekBar(screen).texts[0])
        AppRunner.record(screen, "invisible-service")
    }

    @Test
    fun aPurchaseTheBalanceDoesNotCoverIsRefusedAndAPaidOneIsActiveOnTheTab() {
        val main = AppRunner.openMainScreen(api)
        val id = ownId
        MoneyRoutes.setBalance(api, id, 4)
        transition.openInvisibleService(main)
        val screen = AppRunner.openStarted(main)
        // A service never bought opens its help first.
        AppRunner.waitFor("the help") { dialogTexts().contains(screen.getString(R.string.invisible_help_title)) }
        dismissDialogs()
        AppRunner.waitFor("the price and the balance") { cost(screen) == "10" && balance(screen) == "4" }
        assertTrue(screen.findViewById<View>(R.id.not_enough_layout).isShown)
        assertEquals("Turn on", buyText(screen))

        // A day costs 10 and the balance holds 4: the dialog asks for the 6 missing.
        buy(screen)
        AppRunner.waitFor("the not-enough-money dialog") {
            val texts = dialogTexts()
            texts.contains(screen.getString(R.string.moneyInfoTitle)) && texts.any { "6" in it }
        }
        assertEquals(4, MoneyRoutes.balance(api, id))
        assertFalse(screen.isFinishing)
        dismissDialogs()

        MoneyRoutes.setBalance(api, id, 25)
        buy(screen)
        AppRunner.waitFor("the day bought") { MoneyRoutes.balance(api, id) == 15 }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        assertEquals(screen.getString(R.string.invisible_service_bought), ShadowToast.getTextOfLatestToast())
        // The app opens the invisibility tab, which shows the service running a day on.
        val tab = AppRunner.openStarted(screen)
        val end = DateTime.now().plusDays(1).toString(DateTimeFormat.forPattern("d MMMM"))
        AppRunner.waitFor("the end on the tab") { AppRunner.texts(tab).any { end in it } }

        transition.openInvisibleService(main)
        val again = AppRunner.openStarted(main)
        AppRunner.waitFor("the extension") { buyText(again) == again.getString(R.string.service_button_extend) }
    }

    @Test
    fun thePlanDraggedToOnTheSeekBarIsTheOneShownAndBought() {
        val main = AppRunner.openMainScreen(api)
        val id = ownId
        MoneyRoutes.setBalance(api, id, 200)
        transition.openInvisibleService(main)
        val screen = AppRunner.openStarted(main)
        AppRunner.waitFor("the help") { dialogTexts().contains(screen.getString(R.string.invisible_help_title)) }
        dismissDialogs()
        AppRunner.waitFor("the first plan's price") { cost(screen) == "10" }
        assertFalse(screen.findViewById<View>(R.id.economy_layout).isShown)

        drag(seekBar(screen), 2)
        // Thirty days cost 150, saving 150 against thirty single days.
        AppRunner.waitFor("the longest plan's price") { cost(screen) == "150" }
        assertTrue(screen.findViewById<View>(R.id.economy_layout).isShown)
        assertEquals("150", screen.findViewById<TextView>(R.id.service_economy_text).text.toString())
        assertEquals(screen.getString(R.string.cost_days, 30), seekBar(screen).texts[2])

        buy(screen)
        AppRunner.waitFor("the thirty days bought") { MoneyRoutes.balance(api, id) == 50 }
        AppRunner.waitFor("the screen closed") { screen.isFinishing }
        val tab = AppRunner.openStarted(screen)
        val end = DateTime.now().plusDays(30).toString(DateTimeFormat.forPattern("d MMMM"))
        AppRunner.waitFor("the end on the tab") { AppRunner.texts(tab).any { end in it } }
    }

    private fun cost(screen: Activity): String? =
        screen.findViewById<TextView>(R.id.service_cost_text)?.text?.toString()

    private fun balance(screen: Activity): String? =
        screen.findViewById<TextView>(R.id.your_balance_text)?.text?.toString()

    private fun buyText(screen: Activity): String? =
        screen.findViewById<TextView>(R.id.pay_button)?.text?.toString()

    private fun seekBar(screen: Activity): TaborFixedSeekBar = screen.findViewById(R.id.validity_seek_bar)

    /** Taps the buy button, which is usable while the connection is up. */
    private fun buy(screen: Activity) {
        val button = screen.findViewById<View>(R.id.pay_button)
        assertTrue(button.isEnabled)
        button.performClick()
    }

    /** Drags the seek bar's thumb to where [position]'s thumb stands, as a finger would. */
    private fun drag(bar: TaborFixedSeekBar, position: Int) {
        val start = bar.seekState.thumbX.toFloat()
        val y = bar.height / 2f
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start)
        send(MotionEvent.ACTION_MOVE, start + ViewConfiguration.get(bar.context).scaledTouchSlop + 1)
        val target = (bar.seekState.stepWidth * position + bar.seekState.tolerance).toFloat()
        send(MotionEvent.ACTION_MOVE, target)
        send(MotionEvent.ACTION_UP, target)
        AppRunner.idle(500)
    }

    /** Closes the dialogs shown, as a tap beside them does. */
    private fun dismissDialogs() {
        AppRunner.idle(500)
        for (dialog in ShadowDialog.getShownDialogs()) if (dialog.isShowing) dialog.dismiss()
        AppRunner.idle(500)
    }

    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        for (dialog: Dialog in ShadowDialog.getShownDialogs()) if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    /** The main menu's settings, then the item titled [item]: the tab opens in the settings activity. */
    private fun openTab(main: Activity, item: String): Activity {
        openFromMenu(main, AppRunner.app.getString(R.string.nav_settings))
        val settings = AppRunner.openStarted(main)
        click(settings, item)
        return settings
    }

    /** Opens the main menu (the drawer, by its toolbar button) and picks [text] in it, as a finger would. */
    private fun openFromMenu(main: Activity, text: String) {
        main.findViewById<View>(R.id.toolBarMenuOrBackView)?.performClick()
        AppRunner.waitFor("\"$text\" in the menu") {
            drawFrame(main)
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
        find(activity.window.decorView, text)!!.invoke()
        AppRunner.idle()
    }

    /** Scrolls the shown lists on a little, as a finger looking for a row would. */
    private fun scroll(view: View) {
        if (view.visibility != View.VISIBLE) return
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
            if (target != null) return { target.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }
}
