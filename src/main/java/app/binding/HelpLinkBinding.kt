/*
 * Binds a layout holding two TextViews, helpLink and textView, and throws NullPointerException
 * that names the first id the child search cannot find.
 */
package app.binding

import android.view.View
import android.widget.TextView

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.R

class HelpLinkBinding(
    val rootView: View,
    val helpLink: TextView,
    val textView: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): HelpLinkBinding {
            val id = R.id.helpLink
            val helpLink = ViewBindings.findChildViewById(view, id) as TextView?
            if (helpLink == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.textView
            val textView = ViewBindings.findChildViewById(view, id1) as TextView?
            if (textView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            // The root is stored without any cast, so any view type is accepted as the root here,
            // unlike the other bindings.
            return HelpLinkBinding(view, helpLink, textView)
        }
    }
}
