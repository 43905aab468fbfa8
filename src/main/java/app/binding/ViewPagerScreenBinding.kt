/*
 * Binds a LinearLayout holding one required ViewPager; bind throws a NullPointerException with the
 * viewPager resource name when it is not found.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search.R

class ViewPagerScreenBinding(
        val rootLayout: LinearLayout,
        val viewPager: ViewPager
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        fun bind(view: View): ViewPagerScreenBinding {
            // If more than one descendant has this ID, findViewById returns the first its
            // traversal reaches, so only that pager is bound; the LinearLayout cast follows and
            // fails with ClassCastException for any other root type.
            val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
            if (viewPager == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.viewPager))
                )
            }
            return ViewPagerScreenBinding(
                    view as LinearLayout,
                    viewPager
            )
        }
    }
}
