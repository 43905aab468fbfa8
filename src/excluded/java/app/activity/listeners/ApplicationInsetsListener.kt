package app.activity.listeners

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import bf.h_2
import ru.dalmenix.search2.activities.application.ApplicationActivity
import yads.cj0
import yads.ne_2
import yads.pe_2
import yads.tt3

/**
 * One object serves two roles: owner must be an ApplicationActivity for insets and an ne_2 for
 * invoke, otherwise the cast throws ClassCastException.
 */
class ApplicationInsetsListener(private val owner: Any) :
    OnApplyWindowInsetsListener, h_2, tt3 {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = owner as ApplicationActivity
        // Ignoring visibility keeps the top offset fixed while the status bar is hidden.
        val statusBarHeight =
            insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        // Visible insets only, so a hidden navigation bar gives 0 and removes the bottom padding.
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val fullscreenBinding = activity.fullscreenBinding
        if (fullscreenBinding != null) {
            fullscreenBinding.toolbarContainer.setPadding(0, statusBarHeight, 0, 0)
        }
        val imageViewerBinding = activity.fullscreenBinding
        if (imageViewerBinding != null) {
            imageViewerBinding.headerContainer.setPadding(0, statusBarHeight, 0, 0)
        }
        val params = activity.toolBarView().layoutParams as FrameLayout.LayoutParams
        params.topMargin = statusBarHeight

        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarHeight)

        // Returned unconsumed so child views still receive the same insets.
        return insets
    }

    override fun invoke(value: Any?) {
        cj0.a(owner as ne_2, value as pe_2)
    }
}
