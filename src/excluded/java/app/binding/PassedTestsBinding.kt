/*
 * Binds a list screen that also carries an empty-state block: the vgEmptyState child is fetched as
 * a plain View, cast to LinearLayout and wrapped in an EmptyStateBinding before the outer binding
 * is built.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class PassedTestsBinding(
	override val root: CoordinatorLayout,
	val popProgressView: PopProgressWidget,
	val rvPassedTests: RecyclerView,
	val emptyState: EmptyStateBinding
) : ViewBinding {
	companion object {
		fun bind(view: View): PassedTestsBinding {
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.rvPassedTests
				val rvPassedTests = o_2.b<RecyclerView>(id, view)
				if (rvPassedTests != null) {
					id = R.id.vgEmptyState
					val vgEmptyState = o_2.b<View>(id, view)
					if (vgEmptyState != null) {
						// This cast and the root cast below throw ClassCastException rather than
						// the NullPointerException at the end; this one runs first, so a mistyped
						// empty-state view is reported even if the root is also the wrong type.
						val emptyState = EmptyStateBinding(vgEmptyState as LinearLayout)
						return PassedTestsBinding(
							root = view as CoordinatorLayout,
							popProgressView = popProgressView,
							rvPassedTests = rvPassedTests,
							emptyState = emptyState
						)
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
