/*
 * Combines both nested shapes: a PopProgressWidget and a RecyclerView, plus a GoToTestsBinding
 * built from vGoToTests and an EmptyStateBinding wrapped around vgEmptyState, all under a
 * CoordinatorLayout root.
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

class UserTestsBinding(
	override val root: CoordinatorLayout,
	val popProgressView: PopProgressWidget,
	val rvUserTests: RecyclerView,
	val goToTests: GoToTestsBinding,
	val emptyState: EmptyStateBinding
) : ViewBinding {
	companion object {
		fun bind(view: View): UserTestsBinding {
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.rvUserTests
				val rvUserTests = o_2.b<RecyclerView>(id, view)
				if (rvUserTests != null) {
					id = R.id.vGoToTests
					val vGoToTests = o_2.b<View>(id, view)
					if (vGoToTests != null) {
						// Built before vgEmptyState is looked up, so a failure inside the
						// go-to-tests block is reported even when the empty-state view is also
						// missing.
						val goToTests = GoToTestsBinding.bind(vGoToTests)
						id = R.id.vgEmptyState
						val vgEmptyState = o_2.b<View>(id, view)
						if (vgEmptyState != null) {
							// The LinearLayout cast throws ClassCastException if vgEmptyState has
							// another type; the root cast in the next statement comes after it.
							val emptyState = EmptyStateBinding(vgEmptyState as LinearLayout)
							return UserTestsBinding(
								root = view as CoordinatorLayout,
								popProgressView = popProgressView,
								rvUserTests = rvUserTests,
								goToTests = goToTests,
								emptyState = emptyState
							)
						}
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
