/*
 * Wraps a LinearLayout root and its single TextView in a binding.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.o_2
import ru.dalmenix.search.R

class SingleTextBinding(
	override val root: LinearLayout,
	val textView: TextView
) : ViewBinding {
	companion object {
		fun bind(view: View): SingleTextBinding {
			// Unlike the other bindings, the root is cast before any lookup, so a root that is not
			// a LinearLayout throws ClassCastException even when textView is missing.
			val root = view as LinearLayout
			val id = R.id.textView
			val textView = o_2.b<TextView>(id, view)
			if (textView != null) {
				return SingleTextBinding(
					root = root,
					textView = textView
				)
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}
	}
}
