/*
 * Binds a gift-selection layout rooted in a CoordinatorLayout with a progress widget and a
 * RecyclerView; bind requires both by ID, throwing a NullPointerException with the resource name
 * of the first one absent, and casts the root last.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class SelectGiftBinding(
        val rootLayout: CoordinatorLayout,
        val progressWidget: PopProgressWidget,
        val giftsRecyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        fun bind(view: View): SelectGiftBinding {
            // popProgressView is checked before rvSelectGift, so a layout missing both reports
            // popProgressView.
            val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
            if (popProgressView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.popProgressView))
                )
            }
            val rvSelectGift = view.findViewById<RecyclerView>(R.id.rvSelectGift)
            if (rvSelectGift == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rvSelectGift))
                )
            }
            // A root that is not a CoordinatorLayout throws ClassCastException here.
            return SelectGiftBinding(
                    view as CoordinatorLayout,
                    popProgressView,
                    rvSelectGift
            )
        }
    }
}
