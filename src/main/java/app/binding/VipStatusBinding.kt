/*
 * Binds a VIP status layout under a ConstraintLayout root and exposes three text views: the
 * active-until date, the auto-update state and the subscription period. bind looks up every listed
 * ID among the root's descendants with ViewBindings.findChildViewById. Any absent ID makes it
 * throw NullPointerException with that resource's name before the constructor runs, so callers
 * always get fully populated properties.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R

class VipStatusBinding(
  val rootView: ConstraintLayout,
  val vipActiveToTextView: TextView,
  val vipAutoUpdateStateTextView: TextView,
  val vipSubscriptionPeriodTextView: TextView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(rootView: View): VipStatusBinding {
      // Lookups run in order, so if vipActiveToTextView is missing the message names it and no
      // later ID is checked.
      val vipActiveToTextView = ViewBindings.findChildViewById(rootView, R.id.vipActiveToTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vipActiveToTextView)))
      // A view under this ID that is not a TextView throws ClassCastException instead of the
      // NullPointerException below.
      val vipAutoUpdateStateTextView =
          ViewBindings.findChildViewById(rootView, R.id.vipAutoUpdateStateTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vipAutoUpdateStateTextView)))
      ViewBindings.findChildViewById(rootView, R.id.vipIconImageView) as ImageView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vipIconImageView)))
      ViewBindings.findChildViewById(rootView, R.id.vipStateTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vipStateTextView)))
      val vipSubscriptionPeriodTextView =
          ViewBindings.findChildViewById(rootView, R.id.vipSubscriptionPeriodTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.vipSubscriptionPeriodTextView)))
      // The root is cast only after every lookup above has passed. A root other than
      // ConstraintLayout throws ClassCastException here.
      return VipStatusBinding(
        rootView = rootView as ConstraintLayout,
        vipActiveToTextView = vipActiveToTextView,
        vipAutoUpdateStateTextView = vipAutoUpdateStateTextView,
        vipSubscriptionPeriodTextView = vipSubscriptionPeriodTextView,
      )
    }
  }
}
