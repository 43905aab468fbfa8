/*
 * A Robolectric test of the main screen's drawer. It opens the drawer with the toolbar button and
 * clicks the messages item through the item's Compose semantics. After the drawer closes, it finds
 * the dialogs list, whether the list opened in the same activity or in a new one, and checks that
 * the menu's text no longer shows. Each wait condition draws a frame by hand, because the drawer's
 * slide only moves when a frame is drawn. The clickable helper walks the view tree and, at each
 * Compose root, that root's semantics tree.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import app.dialogs.DialogsFragment
import menu.MainMenuItemType
import org.junit.After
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
import stubs.api.TaborApiStandIn

/**
 * The main screen's frame: its drawer menu and the screens it opens, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Both test classes start the server on the same port, so tearDown must stop it before the
        // next test starts.
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    /** The Compose node on the activity's window whose text is [text] and that takes a click. */
    private fun clickable(root: View, text: String): SemanticsNode? {
        // Searches depth first for a node whose text list holds exactly the given text and that
        // has an OnClick action. A node that matches the text but cannot be clicked is passed
        // over, and the search moves on to its children.
        fun inNode(node: SemanticsNode): SemanticsNode? {
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
            if (text in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            return node.children.firstNotNullOfOrNull { inNode(it) }
        }
        // Only Compose roots have a semantics owner. If this root has no match, the search goes on
        // into its child views.
        if (root is ViewRootForTest) inNode(root.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        if (root is ViewGroup) for (i in 0 until root.childCount) clickable(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Draws the activity's window once, as the display does each frame: the drawer's slide moves on a drawn frame. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        // Each side is raised to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which the window can have before layout.
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun menuItemOpensItsScreenWithTheDrawerClosed() {
        val main = AppRunner.openMainScreen(api)
        val drawer = main.drawer()!!
        main.findViewById<View>(R.id.toolBarMenuOrBackView).performClick()
        AppRunner.waitFor("the drawer open") { drawFrame(main); drawer.isDrawerOpen(GravityCompat.START) }

        val dialogsTitle = main.getString(MainMenuItemType.MESSAGES.title)
        // Calls the node's click action directly instead of sending a touch. Each !! makes the
        // test fail at once if the item or its action is missing.
        clickable(main.window.decorView, dialogsTitle)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // isDrawerVisible stays true while any part of the drawer is still on screen, so this wait
        // ends only when the closing slide has finished.
        AppRunner.waitFor("the drawer closed") { drawFrame(main); !drawer.isDrawerVisible(GravityCompat.START) }

        // The dialogs open in place, or in an activity of their own where the toolbar differs.
        AppRunner.idle(500)
        // The new activity is looked for on both the activity's shadow and the application's
        // shadow.
        val started = shadowOf(main).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        val screen = (if (started != null) AppRunner.openStarted(main) else main) as ApplicationActivity
        AppRunner.waitFor("the dialogs list") { screen.currentFragment is DialogsFragment }
        AppRunner.record(screen, "shell-menu-dialogs")
        val texts = AppRunner.texts(screen)
        assertTrue(screen.getString(R.string.dialogs_tab_all) in texts)
        // The FAQ title is a menu entry, so its absence shows that the drawer's content is gone.
        assertFalse("the menu still shows over the dialogs: $texts", screen.getString(R.string.faq_title) in texts)
    }
}
