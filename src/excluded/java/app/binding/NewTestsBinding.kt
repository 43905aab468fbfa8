/*
 * Same two-child shape as AuthorsBinding, but for rvNewTests: a PopProgressWidget and a
 * RecyclerView under a CoordinatorLayout root.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class NewTestsBinding(
	override val root: CoordinatorLayout,
	val popProgressView: PopProgressWidget,
	val rvNewTests: RecyclerView
) : ViewBinding {
	companion object {
		fun bind(view: View): NewTestsBinding {
			// If popProgressView is null, rvNewTests is never looked up, and the error names
			// popProgressView even when both are absent, because id still holds its value.
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.rvNewTests
				val rvNewTests = o_2.b<RecyclerView>(id, view)
				if (rvNewTests != null) {
					return NewTestsBinding(
						root = view as CoordinatorLayout,
						popProgressView = popProgressView,
						rvNewTests = rvNewTests
					)
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
