/*
 * Gathers two TextViews and an IllImageView from an inflated view into one binding; the root stays
 * a plain View, so unlike the CoordinatorLayout bindings no root cast can fail here.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.IllImageView

class CaptionIllBinding(
	override val root: View,
	val caption1TextView: TextView,
	val caption2TextView: TextView,
	val illImageView: IllImageView
) : ViewBinding {
	companion object {
		fun bind(view: View): CaptionIllBinding {
			// Lookups run in field order and stop at the first null; for example, if
			// caption2TextView is missing, id holds R.id.caption2TextView when the exception
			// message is built.
			var id = R.id.caption1TextView
			val caption1TextView = o_2.b<TextView>(id, view)
			if (caption1TextView != null) {
				id = R.id.caption2TextView
				val caption2TextView = o_2.b<TextView>(id, view)
				if (caption2TextView != null) {
					id = R.id.illImageView
					val illImageView = o_2.b<IllImageView>(id, view)
					if (illImageView != null) {
						return CaptionIllBinding(
							root = view,
							caption1TextView = caption1TextView,
							caption2TextView = caption2TextView,
							illImageView = illImageView
						)
					}
				}
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
