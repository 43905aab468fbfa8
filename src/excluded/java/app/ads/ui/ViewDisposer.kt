/*
 * On dispose, removes the back callback, removes the view from container, then calls f().
 */
package app.ads.ui

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

class ViewDisposer(
    val callback: BackCallback,
    val container: ViewGroup,
    val view: ComposeView
) : p1.o0_2 {
    override fun dispose() {
        callback.remove()
        container.removeView(view)
        view.f()
    }
}
