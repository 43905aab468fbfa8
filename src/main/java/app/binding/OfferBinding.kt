/*
 * Binds the offer screen: a CoordinatorLayout with accept and reject buttons, a progress widget, a
 * scroll view, the user name text and layout, a hearts photo view and the new couples containers.
 * bind resolves eleven child IDs, but two of them, ivHearts and tvYourHeartWillTake, are only
 * required to exist and are not exposed. Each check is a single line, and the first failure ends
 * bind.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborUserNameText
import androidx.viewbinding.ViewBinding

/**
 * scrollView is a descendant found by svRoot, not the root; the root is the CoordinatorLayout
 * passed to bind.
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
      // Accept and reject are both PrimaryButtonS. Each missing one raises NullPointerException
      // with its full resource name, of the form package:id/bwAcceptOffer.
      val acceptOfferButton: PrimaryButtonS = ViewBindings.findChildViewById(view, R.id.bwAcceptOffer) as PrimaryButtonS? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwAcceptOffer)}")
      val rejectOfferButton: PrimaryButtonS = ViewBindings.findChildViewById(view, R.id.bwRejectOffer) as PrimaryButtonS? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwRejectOffer)}")
      // This is a presence check only: an ImageView must exist at ivHearts, or bind stops here
      // before the progress widget is looked up.
      ViewBindings.findChildViewById(view, R.id.ivHearts) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivHearts)}")
      val progressWidget: PopProgressWidget = ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      // svRoot must be an android.widget.ScrollView; a NestedScrollView there would not pass the
      // cast.
      val scrollView: ScrollView = ViewBindings.findChildViewById(view, R.id.svRoot) as ScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.svRoot)}")
      val tvUserName: TaborUserNameText = ViewBindings.findChildViewById(view, R.id.tvUserName) as TaborUserNameText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvUserName)}")
      // Like ivHearts, tvYourHeartWillTake is only required to be a TextView and is not stored.
      ViewBindings.findChildViewById(view, R.id.tvYourHeartWillTake) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvYourHeartWillTake)}")
      val userPhotoHeartsView: UserPhotoHeartsView = ViewBindings.findChildViewById(view, R.id.userPhotoHeartsView) as UserPhotoHeartsView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.userPhotoHeartsView)}")
      val vgNewCouples: FrameLayout = ViewBindings.findChildViewById(view, R.id.vgNewCouples) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgNewCouples)}")
      // vgNewCouplesBottom must be a CardView while vgNewCouples is a FrameLayout, so swapping the
      // two view types in the layout breaks bind.
      val vgNewCouplesBottom: CardView = ViewBindings.findChildViewById(view, R.id.vgNewCouplesBottom) as CardView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgNewCouplesBottom)}")
      val vgUserName: RelativeLayout = ViewBindings.findChildViewById(view, R.id.vgUserName) as RelativeLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgUserName)}")
      // Local names differ from the fields: tvUserName becomes userNameText and
      // userPhotoHeartsView becomes heartsView.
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
