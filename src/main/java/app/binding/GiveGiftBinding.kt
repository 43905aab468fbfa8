/*
 * Binds the gift-giving screen: a CoordinatorLayout holding a give button, a progress widget, a
 * recipient profile widget, a gift card, three radio widgets, a message input and the add and
 * change recipient views. bind checks every required child by ID in a fixed order, throws at the
 * first one missing, and then builds the binding in a single constructor call. The gift card's
 * root is found in the outer tree, some of its children are checked inside it, and it is wrapped
 * in its own nested binding. The scroll view must be present but is not exposed.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.ProfileItemWidget
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TextInputWidget
import androidx.viewbinding.ViewBinding

/**
 * Holds sixteen fields: the root, fourteen child views and the nested giftCard binding, whose card
 * views are reached through it.
 */
class GiveGiftBinding(
  val rootView: CoordinatorLayout,
  val giveGiftButton: PrimaryButtonL,
  val progressWidget: PopProgressWidget,
  val profileItemWidget: ProfileItemWidget,
  val giftCard: ru.dalmenix.search.databinding.ViewPurchaseGiftBinding,
  val anonymousRadio: RadioWidget,
  val privateRadio: RadioWidget,
  val publicRadio: RadioWidget,
  val messageInput: TextInputWidget,
  val addRecipientText: TextView,
  val changeRecipientText: TextView,
  val changeRecipientBottomAnchor: View,
  val changeRecipientCenter: View,
  val changeRecipientTopAnchor: View,
  val addRecipientLayout: FrameLayout,
  val changeRecipientLayout: FrameLayout,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): GiveGiftBinding {
      // A view found under the ID but of another class throws ClassCastException rather than the
      // NullPointerException used when the view is absent.
      val giveGiftButton: PrimaryButtonL =
          ViewBindings.findChildViewById(view, R.id.bwGiveGift) as PrimaryButtonL? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwGiveGift)}")
      val progressWidget: PopProgressWidget =
          ViewBindings.findChildViewById(view, R.id.popProgressView) as PopProgressWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val profileItemWidget_: ProfileItemWidget =
          ViewBindings.findChildViewById(view, R.id.profileItemWidget) as ProfileItemWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.profileItemWidget)}")
      // The card is fetched as a plain View first so that its descendants can be searched before
      // it is cast to CardView for the nested binding.
      val purchaseGiftView: View = ViewBindings.findChildViewById<View>(view, R.id.purchaseGift)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.purchaseGift)}")
      // The gift card's children are looked up inside the card itself
      val tivGiftImage =  ViewBindings.findChildViewById(purchaseGiftView, R.id.tivGiftImage) as TaborImageView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tivGiftImage)}")
      // Each of these card children must exist under purchaseGiftView. An absent one stops bind
      // with a NullPointerException before the nested binding is built.
      val tvGiftPrice =  ViewBindings.findChildViewById(purchaseGiftView, R.id.tvGiftPrice) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftPrice)}")
      val tvGiftPriceTitle =  ViewBindings.findChildViewById(purchaseGiftView, R.id.tvGiftPriceTitle) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftPriceTitle)}")
      val tvGiftTitle =  ViewBindings.findChildViewById(purchaseGiftView, R.id.tvGiftTitle) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftTitle)}")
      // The cast throws ClassCastException if purchaseGift is not a CardView; the result becomes
      // the giftCard field.
      val purchaseGift =
          ru.dalmenix.search.databinding.ViewPurchaseGiftBinding.bind(purchaseGiftView as CardView)
      // The anonymous, private and public radio widgets are resolved separately in that order, and
      // each must be a RadioWidget.
      val anonymousRadio: RadioWidget =
          ViewBindings.findChildViewById(view, R.id.rwAnonymous) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwAnonymous)}")
      val privateRadio: RadioWidget =
          ViewBindings.findChildViewById(view, R.id.rwPrivate) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwPrivate)}")
      val publicRadio: RadioWidget =
          ViewBindings.findChildViewById(view, R.id.rwPublic) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwPublic)}")
      // The result is discarded, so this line only requires that a NestedScrollView with ID
      // scrollView exists. A plain ScrollView there would throw ClassCastException.
      ViewBindings.findChildViewById(view, R.id.scrollView) as NestedScrollView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.scrollView)}")
      val tiwMessage: TextInputWidget =
          ViewBindings.findChildViewById(view, R.id.tiwMessage) as TextInputWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tiwMessage)}")
      
      val tvAddRecipient: TextView =
        ViewBindings.findChildViewById(view, R.id.tvAddRecipient) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvAddRecipient)}")
      
      val tvChangeRecipient: TextView =
        ViewBindings.findChildViewById(view, R.id.tvChangeRecipient) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvChangeRecipient)}")
      
      // The three recipient anchors are taken as plain View with no cast, so only their presence
      // is checked, not their class.
      val vChangeRecipientBottomAnchor: View =
        ViewBindings.findChildViewById<View>(view, R.id.vChangeRecipientBottomAnchor) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientBottomAnchor)}")
      
      val vChangeRecipientCenter: View =
        ViewBindings.findChildViewById<View>(view, R.id.vChangeRecipientCenter) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientCenter)}")
      
      val vChangeRecipientTopAnchor: View =
        ViewBindings.findChildViewById<View>(view, R.id.vChangeRecipientTopAnchor) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientTopAnchor)}")
      
      // Both recipient containers are required FrameLayouts and are looked up last, so their
      // absence is reported only after all earlier children have passed.
      val vgAddRecipient: FrameLayout =
        ViewBindings.findChildViewById(view, R.id.vgAddRecipient) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgAddRecipient)}")
      
      val vgChangeRecipient: FrameLayout =
        ViewBindings.findChildViewById(view, R.id.vgChangeRecipient) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgChangeRecipient)}")
      
      
      // Locals map to differently named fields here, for example tiwMessage to messageInput and
      // vgAddRecipient to addRecipientLayout. The root cast to CoordinatorLayout happens only at
      // this point.
      return GiveGiftBinding(
        rootView = view as CoordinatorLayout,
        giveGiftButton = giveGiftButton,
        progressWidget = progressWidget,
        profileItemWidget = profileItemWidget_,
        giftCard = purchaseGift,
        anonymousRadio = anonymousRadio,
        privateRadio = privateRadio,
        publicRadio = publicRadio,
        messageInput = tiwMessage,
        addRecipientText = tvAddRecipient,
        changeRecipientText = tvChangeRecipient,
        changeRecipientBottomAnchor = vChangeRecipientBottomAnchor,
        changeRecipientCenter = vChangeRecipientCenter,
        changeRecipientTopAnchor = vChangeRecipientTopAnchor,
        addRecipientLayout = vgAddRecipient,
        changeRecipientLayout = vgChangeRecipient,
      )
    }
  }
}
