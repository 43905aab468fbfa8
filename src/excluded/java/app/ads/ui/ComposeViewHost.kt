/*
 * Adds a full-screen Compose dialog on top of an activity's decor view and registers a back
 * callback when a disposable effect starts. It then returns a ViewDisposer built from the
 * callback, the root and the view, as the effect's result.
 */
package app.ads.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

class ComposeViewHost(
    val activity: Activity,
    val userState: MutableState<*>,
    val photosState: MutableState<*>,
    val superlikeState: MutableState<*>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val root = activity.window.decorView as ViewGroup
        // Compose View
        val composeView = ComposeView(activity).apply {
            setContent {
                DialogContent(userState, photosState, superlikeState)
            }
        }
        // Width and height of -1 are MATCH_PARENT, so the dialog covers the whole decor view.
        root.addView(composeView, FrameLayout.LayoutParams(-1, -1))
        // Back handler
        val backCallback = BackCallback(userState)
        // Only a ComponentActivity has a dispatcher. For other activities the as? cast yields
        // null, so no back callback is registered, but the view is still added.
        val dispatcher = (activity as? ComponentActivity)?.onBackPressedDispatcher
        dispatcher?.addCallback(backCallback)
        return ViewDisposer(backCallback, root, composeView)
    }
}
