/*
 * Requires tvGoto and tvTests to be present, then exposes only the root, cast to FrameLayout;
 * TestResultsBinding and UserTestsBinding call bind on a nested view.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R

class GoToTestsBinding(
	override val root: FrameLayout
) : ViewBinding {
	companion object {
		fun bind(view: View): GoToTestsBinding {
			var id = R.id.tvGoto
			val tvGoto = o_2.b<TextView>(id, view)
			if (tvGoto != null) {
				id = R.id.tvTests
				val tvTests = o_2.b<TextView>(id, view)
				if (tvTests != null) {
					// This cast throws ClassCastException, not the NullPointerException below, if
					// the root is not a FrameLayout.
					return GoToTestsBinding(
						root = view as FrameLayout
					)
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
