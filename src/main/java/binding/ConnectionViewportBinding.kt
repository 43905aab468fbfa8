package binding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding for the connection viewport of ApplicationActivity's layouts.
 */
class ConnectionViewportBinding(
    val rootView: FrameLayout,
    val viewport: FrameLayout
) : ViewBinding {

    override fun getRoot(): View = rootView
}
