/*
 * Binds a LinearLayout that holds one required TextView, exposing the root under two names,
 * rootLayout and contentLayout.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

class SimpleTextBinding(
        val rootLayout: LinearLayout,
        val contentLayout: LinearLayout,
        val textView: TextView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        @JvmStatic
        fun bind(view: View): SimpleTextBinding {
            // The root cast runs before the lookup, so a wrong root type throws ClassCastException
            // even when textView exists; the same LinearLayout is then passed as both rootLayout
            // and contentLayout.
            val root = view as LinearLayout
            val textView = view.findViewById<TextView>(R.id.textView)
            if (textView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.textView))
                )
            }
            return SimpleTextBinding(
                    root,
                    root,
                    textView
            )
        }
    }
}
