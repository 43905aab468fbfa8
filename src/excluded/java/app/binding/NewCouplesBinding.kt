/*
 * Binds a pull-to-refresh list screen with a PopProgressWidget, a RecyclerView and a
 * SwipeRefreshLayout under a CoordinatorLayout root; they are looked up in that order, and the
 * first null ends the search.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class NewCouplesBinding(
	override val root: CoordinatorLayout,
	val popProgressView: PopProgressWidget,
	val rvNewCouples: RecyclerView,
	val srlNewCouples: SwipeRefreshLayout
) : ViewBinding {
	companion object {
		fun bind(view: View): NewCouplesBinding {
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.rvNewCouples
				val rvNewCouples = o_2.b<RecyclerView>(id, view)
				if (rvNewCouples != null) {
					id = R.id.srlNewCouples
					val srlNewCouples = o_2.b<SwipeRefreshLayout>(id, view)
					if (srlNewCouples != null) {
						// Reached only after all three lookups return non-null; the root cast
						// comes last, so a wrong root type shows up as ClassCastException only
						// when every child exists.
						return NewCouplesBinding(
							root = view as CoordinatorLayout,
							popProgressView = popProgressView,
							rvNewCouples = rvNewCouples,
							srlNewCouples = srlNewCouples
						)
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
