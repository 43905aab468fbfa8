/*
 * Binds an inflated layout with a CoordinatorLayout root to typed references for a
 * PopProgressWidget and a RecyclerView, and fails fast if either child lookup yields null.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class AuthorsBinding(
	override val root: CoordinatorLayout,
	val popProgressView: PopProgressWidget,
	val rvAuthors: RecyclerView
) : ViewBinding {
	companion object {
		fun bind(view: View): AuthorsBinding {
			// id is reassigned before each lookup, so the final throw names whichever child was
			// missing; the root cast runs only after both children are found.
			var id = R.id.popProgressView
			val popProgressView = o_2.b<PopProgressWidget>(id, view)
			if (popProgressView != null) {
				id = R.id.rvAuthors
				val rvAuthors = o_2.b<RecyclerView>(id, view)
				if (rvAuthors != null) {
					return AuthorsBinding(
						root = view as CoordinatorLayout,
						popProgressView = popProgressView,
						rvAuthors = rvAuthors
					)
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
