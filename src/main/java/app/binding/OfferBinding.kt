package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborUserNameText
import androidx.viewbinding.ViewBinding

/**
 * Binding for the offer screen. The CoordinatorLayout root holds the accept and reject buttons,
 * progress widget, scroll view, user name and hearts views, and the new-couples containers.
 */
class OfferBinding(
  val rootView: CoordinatorLayout,
  val acceptOfferButton: PrimaryButtonS,
  val rejectOfferButton: PrimaryButtonS,
  val progressWidget: PopProgressWidget,
  val scrollView: ScrollView,
  val userNameText: TaborUserNameText,
  val heartsView: UserPhotoHeartsView,
  val newCouplesLayout: FrameLayout,
  val newCouplesBottomCard: CardView,
  val userNameLayout: RelativeLayout,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): OfferBinding {
      // Lookups run in this order, so when several views are missing, the exception names the
      // first one reached.
      val acceptOfferButton: PrimaryButtonS = o_2.b(R.id.bwAcceptOffer, view) as PrimaryButtonS? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwAcceptOffer)}")
      val rejectOfferButton: PrimaryButtonS = o_2.b(R.id.bwRejectOffer, view) as PrimaryButtonS? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwRejectOffer)}")
      // The result is not kept. This lookup only makes bind() fail when ivHearts is missing or is
      // not an ImageView.
      o_2.b(R.id.ivHearts, view) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivHearts)}")
      val progressWidget: PopProgressWidget = o_2.b(R.id.popProgressView, view) as PopProgressWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val scrollView: ScrollView = o_2.b(R.id.svRoot, view) as ScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.svRoot)}")
      val tvUserName: TaborUserNameText = o_2.b(R.id.tvUserName, view) as TaborUserNameText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvUserName)}")
      // Same for tvYourHeartWillTake: checked for presence and type, then discarded.
      o_2.b(R.id.tvYourHeartWillTake, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvYourHeartWillTake)}")
      val userPhotoHeartsView: UserPhotoHeartsView = o_2.b(R.id.userPhotoHeartsView, view) as UserPhotoHeartsView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.userPhotoHeartsView)}")
      val vgNewCouples: FrameLayout = o_2.b(R.id.vgNewCouples, view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgNewCouples)}")
      val vgNewCouplesBottom: CardView = o_2.b(R.id.vgNewCouplesBottom, view) as CardView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgNewCouplesBottom)}")
      val vgUserName: RelativeLayout = o_2.b(R.id.vgUserName, view) as RelativeLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgUserName)}")
      // The root cast runs after all eleven lookups, so a root that is not a CoordinatorLayout
      // fails last.
      return OfferBinding(
        rootView = view as CoordinatorLayout,
        acceptOfferButton = acceptOfferButton,
        rejectOfferButton = rejectOfferButton,
        progressWidget = progressWidget,
        scrollView = scrollView,
        userNameText = tvUserName,
        heartsView = userPhotoHeartsView,
        newCouplesLayout = vgNewCouples,
        newCouplesBottomCard = vgNewCouplesBottom,
        userNameLayout = vgUserName,
      )
    }
  }
}
