package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * Insets of ApplicationActivity's static layout: its status bar view takes the status bar's
 * height, and the root keeps the navigation bar free below it.
 */
class StatusBarInsetsListener(private val activity: ApplicationActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarHeight =
            insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        activity.staticBinding?.statusBar?.let {
            it.layoutParams.height = statusBarHeight
            it.requestLayout()
        }
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarHeight)
        return insets
    }
}
