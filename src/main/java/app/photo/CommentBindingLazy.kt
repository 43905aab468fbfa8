/*
 * Builds the WidgetCommentBinding on the first read of value and caches it, so later reads reuse
 * that instance and isInitialized reports whether the first read has happened.
 */
package app.photo

import android.view.View
import android.view.ViewGroup
import ru.dalmenix.search.databinding.WidgetCommentBinding

class CommentBindingLazy(
    private val useChild: Boolean,
    private val view: ViewGroup,
    private val root: ViewGroup,
) : Lazy<WidgetCommentBinding> {
    private var binding: WidgetCommentBinding? = null

    override val value: WidgetCommentBinding
        get() {
            val b = binding
            if (b == null) {
                // the binding's static factory is resolved by name
                val bb = WidgetCommentBinding::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, if (useChild) root.getChildAt(0) else view) as WidgetCommentBinding
                binding = bb
                return bb
            }
            return b
        }

    override fun isInitialized(): Boolean {
        return binding != null
    }
}
