/*
 * Sets a ConnectionLostView as an activity's content and reads the texts its Compose tree exposes
 * through semantics. The no-internet title is expected while the view is visible and absent after
 * setVisible(false). Each change is followed by idling the main looper, so composition catches up
 * before the texts are read.
 */
package ru.dalmenix.search2.widgets

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import flavor.AppFlavor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ru.dalmenix.search.R
import variant.FlavorImpl

@RunWith(RobolectricTestRunner::class)
class ConnectionLostViewTest {

    @Test
    fun showsTheNoInternetBannerUntilHidden() {
        // As FlavorApplication does at start; AppTheme needs a registered flavor.
        AppFlavor.implementation = FlavorImpl()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ConnectionLostView(activity, null)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val title = activity.getString(R.string.core_activity_no_internet_connection_title)
        assertTrue(texts(view).contains(title))

        view.setVisible(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(texts(view).contains(title))
    }

    private fun texts(view: View): List<String> {
        // Returns no texts when no Compose root is found, so a view that never composes fails the
        // contains check instead of crashing.
        val root = findRoot(view) ?: return emptyList()
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // The unmerged tree is walked so that each node's own texts are collected rather than
            // texts merged into a parent; one node may carry several.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.children.forEach { walk(it) }
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun findRoot(view: View): ViewRootForTest? {
        // Depth first: the first Compose root in child order is returned.
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findRoot(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
