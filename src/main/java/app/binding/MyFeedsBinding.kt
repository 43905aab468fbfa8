/*
 * Binds a feed screen with a create-post button, a floating action button, a PopProgressWidget, a
 * Container list and a portrait empty-state LinearLayout. Unlike the other bindings, it uses
 * ViewBindings.findChildViewById and exposes the root through a rootView property with an explicit
 * getRoot override.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.ene.toro.widget.Container
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget

class MyFeedsBinding(
	val rootView: CoordinatorLayout,
	val bwCreatePost: PrimaryButtonL,
	val fabCreatePost: FloatingActionButton,
	val popProgressView: PopProgressWidget,
	val rvMyFeeds: Container,
	val vgEmptyStatePortrait: LinearLayout
) : ViewBinding {
	/**
	 * Returns the stored CoordinatorLayout with its narrower type, so callers need no cast.
	 */
	override fun getRoot(): CoordinatorLayout = rootView

	companion object {
		fun bind(view: View): MyFeedsBinding {
			var id = R.id.bwCreatePost
			// findChildViewById returns null when view is not a ViewGroup; the nullable cast
			// passes null on to the check but throws ClassCastException if a child of another type
			// has this ID.
			val bwCreatePost = ViewBindings.findChildViewById(view, id) as PrimaryButtonL?
			if (bwCreatePost != null) {
				id = R.id.fabCreatePost
				val fabCreatePost = ViewBindings.findChildViewById(view, id) as FloatingActionButton?
				if (fabCreatePost != null) {
					id = R.id.popProgressView
					val popProgressView = ViewBindings.findChildViewById(view, id) as PopProgressWidget?
					if (popProgressView != null) {
						id = R.id.rvMyFeeds
						val rvMyFeeds = ViewBindings.findChildViewById(view, id) as Container?
						if (rvMyFeeds != null) {
							id = R.id.vgEmptyStatePortrait
							val vgEmptyStatePortrait = ViewBindings.findChildViewById(view, id) as LinearLayout?
							if (vgEmptyStatePortrait != null) {
								return MyFeedsBinding(
									rootView = view as CoordinatorLayout,
									bwCreatePost = bwCreatePost,
									fabCreatePost = fabCreatePost,
									popProgressView = popProgressView,
									rvMyFeeds = rvMyFeeds,
									vgEmptyStatePortrait = vgEmptyStatePortrait
								)
							}
						}
					}
				}
			}
			// Reached only when a lookup returned null; id then holds the ID of the first missing
			// child.
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
