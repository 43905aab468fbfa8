/*
 * Binds a layout containing a ViewPager with ID viewPager and exposes it as a typed field.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import androidx.viewbinding.ViewBinding

/**
 * View binding for a layout with a LinearLayout root.
 */
class ViewPagerBinding(
  val rootView: LinearLayout,
  val viewPager: ViewPager
) : ViewBinding {

  override fun getRoot(): View = rootView

  companion object {

    @JvmStatic
    fun bind(view: View): ViewPagerBinding {

      // A missing viewPager throws NullPointerException with its resource name. A found view of
      // another class, or a root that is not a LinearLayout, throws ClassCastException.
      val viewPager: ViewPager = ViewBindings.findChildViewById(view, R.id.viewPager) as ViewPager?
      ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewPager)}")

      return ViewPagerBinding(
               rootView     = view as LinearLayout,
               viewPager = viewPager
             )
    }
  }
}
