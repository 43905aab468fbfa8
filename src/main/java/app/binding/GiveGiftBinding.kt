package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.ProfileItemWidget
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TextInputWidget
import androidx.viewbinding.ViewBinding

/**
 * Binding for the give-gift screen with a CoordinatorLayout root. Every field is non-null, because
 * bind() throws rather than return a partly filled binding.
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
      // Each result is cast to a nullable type. A null falls through to the elvis and throws
      // NullPointerException naming the resource, and a view of another type throws
      // ClassCastException instead.
      val giveGiftButton: PrimaryButtonL =
          o_2.b(R.id.bwGiveGift, view) as PrimaryButtonL? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bwGiveGift)}")
      val progressWidget: PopProgressWidget =
          o_2.b(R.id.popProgressView, view) as PopProgressWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.popProgressView)}")
      val profileItemWidget_: ProfileItemWidget =
          o_2.b(R.id.profileItemWidget, view) as ProfileItemWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.profileItemWidget)}")
      // Kept as a plain View at first. It is cast to CardView only when the card binding is built
      // below, after its four children have been found.
      val purchaseGiftView: View = o_2.b(R.id.purchaseGift, view)
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.purchaseGift)}")
      // The gift card's children are looked up inside the card itself
      val tivGiftImage =  o_2.b(R.id.tivGiftImage, purchaseGiftView) as TaborImageView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tivGiftImage)}")
      val tvGiftPrice =  o_2.b(R.id.tvGiftPrice, purchaseGiftView) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftPrice)}")
      val tvGiftPriceTitle =  o_2.b(R.id.tvGiftPriceTitle, purchaseGiftView) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftPriceTitle)}")
      val tvGiftTitle =  o_2.b(R.id.tvGiftTitle, purchaseGiftView) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ${purchaseGiftView.resources.getResourceName(R.id.tvGiftTitle)}")
      // Throws ClassCastException if purchaseGift is not a CardView, even when all four of its
      // children were found.
      val purchaseGift =
          ru.dalmenix.search.databinding.ViewPurchaseGiftBinding.bind(purchaseGiftView as CardView)
      val anonymousRadio: RadioWidget =
          o_2.b(R.id.rwAnonymous, view) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwAnonymous)}")
      val privateRadio: RadioWidget =
          o_2.b(R.id.rwPrivate, view) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwPrivate)}")
      val publicRadio: RadioWidget =
          o_2.b(R.id.rwPublic, view) as RadioWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rwPublic)}")
      // The result is discarded. This lookup only makes bind() fail when scrollView is missing or
      // is not a NestedScrollView.
      o_2.b(R.id.scrollView, view) as NestedScrollView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.scrollView)}")
      val tiwMessage: TextInputWidget =
          o_2.b(R.id.tiwMessage, view) as TextInputWidget? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tiwMessage)}")
      
      val tvAddRecipient: TextView =
        o_2.b(R.id.tvAddRecipient, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvAddRecipient)}")
      
      val tvChangeRecipient: TextView =
        o_2.b(R.id.tvChangeRecipient, view) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvChangeRecipient)}")
      
      // The three anchors are taken as plain View without a cast, so any view type with these ids
      // passes. Only their absence fails.
      val vChangeRecipientBottomAnchor: View =
        o_2.b(R.id.vChangeRecipientBottomAnchor, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientBottomAnchor)}")
      
      val vChangeRecipientCenter: View =
        o_2.b(R.id.vChangeRecipientCenter, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientCenter)}")
      
      val vChangeRecipientTopAnchor: View =
        o_2.b(R.id.vChangeRecipientTopAnchor, view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vChangeRecipientTopAnchor)}")
      
      val vgAddRecipient: FrameLayout =
        o_2.b(R.id.vgAddRecipient, view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgAddRecipient)}")
      
      val vgChangeRecipient: FrameLayout =
        o_2.b(R.id.vgChangeRecipient, view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vgChangeRecipient)}")
      
      
      // The root cast comes last, so a root that is not a CoordinatorLayout fails only after every
      // child lookup, including the card's, has succeeded.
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
