/*
 * Insets listener that pads the fullscreen toolbar container below the status bar and pads the
 * bottom of the inset view by the navigation bar height, then returns the insets unchanged.
 */
package app.activity.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * Insets of ApplicationActivity's fullscreen layout: owner must be an ApplicationActivity,
 * otherwise the cast throws ClassCastException.
 */
class ApplicationInsetsListener(private val owner: Any) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = owner as ApplicationActivity
        val statusBarHeight =
            insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val fullscreenBinding = activity.fullscreenBinding
        // Without a fullscreen binding, only the bottom padding is applied.
        if (fullscreenBinding != null) {
            fullscreenBinding.toolbarContainer.setPadding(0, statusBarHeight, 0, 0)
        }

        // Only the bottom padding is replaced; a 48 px navigation bar sets it to 48 on each
        // dispatch rather than adding to the earlier value.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarHeight)

        return insets
    }
}
