/*
 * Binds a CoordinatorLayout-rooted layout holding a progress widget and one RecyclerView, checking
 * each id in order and throwing NullPointerException that names the first one missing.
 */
package app.binding

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class GalveVioBinding(
    val rootView: CoordinatorLayout,
    val popProgressView: PopProgressWidget,
    val galveVioRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): GalveVioBinding {
            val id = R.id.popProgressView
            val popProgressView = ViewBindings.findChildViewById(view, id) as PopProgressWidget?
            if (popProgressView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.rvGalveVio
            // The layout id is rvGalveVio; it is exposed as galveVioRecyclerView.
            val galveVioRecyclerView = ViewBindings.findChildViewById(view, id1) as RecyclerView?
            if (galveVioRecyclerView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            // The root cast runs only after both children are found, so a wrong root type surfaces
            // last.
            return GalveVioBinding((view as CoordinatorLayout), popProgressView,
                    galveVioRecyclerView)
        }
    }
}
