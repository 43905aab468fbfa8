/*
 * Binds a CoordinatorLayout screen with a progress widget and a feeds container, resolving both by
 * ID once in bind.
 */
package app.binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import im.ene.toro.widget.Container
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget
import androidx.viewbinding.ViewBinding

class UserFeedsBinding(
  val rootView: CoordinatorLayout,
  val progressWidget: PopProgressWidget,
  val feedsContainer: Container,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): UserFeedsBinding {
      val progressWidget: PopProgressWidget =
        ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      // The feeds container is found under rvUserFeeds and must be a Container from the
      // im.ene.toro library; any other list class there throws ClassCastException.
      val feedsContainer: Container =
        ViewBindings.findChildViewById(view, R.id.rvUserFeeds) as Container? ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvUserFeeds)}")
      // The root is cast, not searched, and only after both children have been found.
      return UserFeedsBinding(
        rootView = view as CoordinatorLayout,
        progressWidget = progressWidget,
        feedsContainer = feedsContainer,
      )
    }
  }
}
