/*
 * Binds a layout rooted in a CoordinatorLayout that holds a progress widget and a RecyclerView;
 * bind requires both children by ID, fails with a NullPointerException naming the first absent
 * one, then casts the root.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class ChangePhoneBinding(
        val rootLayout: CoordinatorLayout,
        val progressWidget: PopProgressWidget,
        val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        /**
         * The progress widget is checked before the list, so a layout lacking both reports
         * popProgressView.
         */
        fun bind(view: View): ChangePhoneBinding {
            val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
            if (popProgressView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.popProgressView))
                )
            }
            val rvChangePhone = view.findViewById<RecyclerView>(R.id.rvChangePhone)
            if (rvChangePhone == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rvChangePhone))
                )
            }
            // Casting last means a wrong root type only surfaces once both children exist.
            return ChangePhoneBinding(
                    view as CoordinatorLayout,
                    popProgressView,
                    rvChangePhone
            )
        }
    }
}
