/*
 * Binds a LinearLayout that contains a required ViewPager, failing in bind with a
 * NullPointerException that names the viewPager ID if it is absent.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search.R

class ViewPagerLayoutBinding(
        val rootLayout: LinearLayout,
        val viewPager: ViewPager
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        fun bind(view: View): ViewPagerLayoutBinding {
            val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
            if (viewPager == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.viewPager))
                )
            }
            // The root cast comes after the lookup, so a missing ViewPager is reported before a
            // wrong root type could throw ClassCastException.
            return ViewPagerLayoutBinding(
                    view as LinearLayout,
                    viewPager
            )
        }
    }
}
