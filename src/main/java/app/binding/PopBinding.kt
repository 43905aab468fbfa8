/*
 * Binding of a pop-up: a root frame, a background frame and a content frame. getRoot returns the
 * root.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

class PopBinding(
        val rootLayout: FrameLayout,
        val popContentBackgroundLayout: FrameLayout,
        val popContentLayout: FrameLayout
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }
}
