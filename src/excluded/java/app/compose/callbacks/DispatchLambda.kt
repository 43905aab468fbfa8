/*
 * Wraps three callbacks in one function object; kind chooses which one runs, and both target and
 * the argument are cast to the types that callback needs.
 */
package app.compose.callbacks

import app.renlelio.RenleLioFragment
import app.feed3.PostFragment

class DispatchLambda(val kind: Int, val target: Any?) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?): Unit {
        when (kind) {
            // Kind 0 copies an animated Float state into the alpha of a graphics layer scope.
            0 -> {
                val t = target as androidx.compose.runtime.State<Float>
                val p = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
                p.alpha = t.value
            }

            // Kind 1 shows the progress view only when the argument is exactly true, so null and
            // false both hide it.
            1 -> {
                val t = target as RenleLioFragment
                val b = p1 as Boolean?
                t.binding.progress.setVisible(b == true)
            }

            else -> {
                // Any other kind ignores the argument and rebuilds the toolbar actions from
                // buildMenuItems.
                val t = target as PostFragment
                val b = p1 as Boolean?
                t.setToolBarActions(t.buildMenuItems())
            }
        }
    }
}
