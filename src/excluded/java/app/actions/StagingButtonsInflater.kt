/*
 * Inflates the staging buttons layout without auto-attaching, adds it to container only when
 * attachToParent is true, and wraps the root, which must be a VerticalScrollView, in a binding.
 */
package app.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.StagingButtonsBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.VerticalScrollView

internal object StagingButtonsInflater {

    operator fun invoke(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): StagingButtonsBinding {
	    val view = layoutInflater.inflate(R.layout.ui_staging_buttons, container, false)
        if (attachToParent) {
            // Attaching with a null container throws here through !!.
            container!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return StagingButtonsBinding(view as VerticalScrollView)
    }
}
