/*
 * Binds an already inflated layout to typed view references and fails fast when the layout lacks
 * any required id. The companion bind runs a fixed sequence of lookups through o_2.b, casting each
 * result to its expected widget type and throwing a NullPointerException for the first missing id.
 * One looked-up view acts as a nested container: its children are searched inside it and packed
 * into a GiftItemBinding before the lookups go back to the root. Construction happens only after
 * every lookup has succeeded, so a returned GiftPurchaseBinding always has all of its fields
 * non-null.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * The root must be a CoordinatorLayout. The gift card views are reached through the nested
 * giftCard binding and are not held as separate fields here.
 */
class GiftPurchaseBinding(
    val rootView: CoordinatorLayout,
    val buyGiftButton: PrimaryButtonS,
    val buyGiftBottomButton: PrimaryButtonS,
    val giftCard: GiftItemBinding,
    val groupBuy: Group,
    val groupDescription: Group,
    val groupMessage: Group,
    val menuFrame: TaborMenuFrame,
    val popProgressView: PopProgressWidget,
    val scrollView: ScrollView,
    val giftDescriptionText: TextView,
    val messageText: TextView,
    val priceAmountText: TextView,
    val priceAmountBottomText: TextView,
    val buyBackground: View,
    val buyBottomSpace: View,
    val messageDivider: View,
    val giftBackground: View,
    val giftBottomDivider: View,
    val giftBottomSpace: View,
    val giftShadow: View,
    val giftTopSpace: View,
    val greyGiftBackground: View,
    val greyMessageBackground: View,
    val messageBackground: View,
    val messageShadow: View,
    val bottomBuyContainer: CardView
) : ViewBinding {
    /**
     * Returns the CoordinatorLayout given to the constructor, so getRoot and rootView are the same
     * object.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lookups run top to bottom and stop at the first missing id, so the exception names only
         * that one id. For example, if bwBuyGift is present but giftView is absent, the message
         * names giftView and none of the card's children are examined.
         */
        fun bind(view: View): GiftPurchaseBinding {
            val id = R.id.bwBuyGift
            // The nullable cast `as PrimaryButtonS?` lets a null result through to the check
            // below, but it throws ClassCastException if a view exists under this id with an
            // incompatible type.
            val buyGiftButton = app.binding.o_2.b(id, view) as PrimaryButtonS?
            if (buyGiftButton == null) {
                // Resources.getResourceName turns the numeric id into its package:type/entry name,
                // so the message shows a readable id rather than a number.
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.bwBuyGiftBottom
            val buyGiftBottomButton = app.binding.o_2.b(id1, view) as PrimaryButtonS?
            if (buyGiftBottomButton == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            val id2 = R.id.giftView
            // Left as an untyped View because the next eight lookups use it as their search root.
            // It is cast to CardView only when the nested binding is built.
            val _giftCard = app.binding.o_2.b(id2, view)
            if (_giftCard == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id2)))
            }
            val id3 = R.id.tivGiftImage
            // This lookup and the ones through vSelectableUserName search inside _giftCard, not
            // the root, so these ids must be descendants of giftView.
            val tivGiftImage = app.binding.o_2.b(id3, _giftCard) as TaborImageView?
            if (tivGiftImage == null) {
                // Error names for the card's children are resolved through the card's own
                // resources rather than the root's.
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id3)))
            }
            val id4 = R.id.tvAnonOrPrivate
            val tvAnonOrPrivate = app.binding.o_2.b(id4, _giftCard) as TextView?
            if (tvAnonOrPrivate == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id4)))
            }
            val id5 = R.id.tvDate
            val tvDate = app.binding.o_2.b(id5, _giftCard) as TextView?
            if (tvDate == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id5)))
            }
            val id6 = R.id.tvFrom
            val tvFrom = app.binding.o_2.b(id6, _giftCard) as TextView?
            if (tvFrom == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id6)))
            }
            val id7 = R.id.tvGiftTitle
            val tvGiftTitle = app.binding.o_2.b(id7, _giftCard) as TextView?
            if (tvGiftTitle == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id7)))
            }
            val id8 = R.id.tvName
            val tvName = app.binding.o_2.b(id8, _giftCard) as TaborUserNameText?
            if (tvName == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id8)))
            }
            val id9 = R.id.vMakeGiftVisible
            val vMakeGiftVisible = app.binding.o_2.b(id9, _giftCard) as FrameLayout?
            if (vMakeGiftVisible == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id9)))
            }
            val id10 = R.id.vSelectableUserName
            // No cast is applied, so any view type is accepted for vSelectableUserName.
            val vSelectableUserName = app.binding.o_2.b(id10, _giftCard)
            if (vSelectableUserName == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(_giftCard.resources.getResourceName(id10)))
            }
            // The CardView cast runs only after all eight child lookups succeed. If giftView has
            // the wrong type, that shows up as a ClassCastException here, not as a missing-view
            // error.
            val giftCard = GiftItemBinding((_giftCard as CardView), tivGiftImage,
                    tvAnonOrPrivate, tvDate, tvGiftTitle, tvName, vMakeGiftVisible,
                    vSelectableUserName)
            // From here on, lookups go back to searching from the root view.
            val id11 = R.id.groupBuy
            val groupBuy = app.binding.o_2.b(id11, view) as Group?
            if (groupBuy == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id11)))
            }
            val id12 = R.id.groupDescription
            val groupDescription = app.binding.o_2.b(id12, view) as Group?
            if (groupDescription == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id12)))
            }
            val id13 = R.id.groupMessage
            val groupMessage = app.binding.o_2.b(id13, view) as Group?
            if (groupMessage == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id13)))
            }
            // ivMessageIcon, ivPriceCoins and ivPriceCoins2 must be present for bind to succeed.
            // Their views are not passed to the constructor.
            val id14 = R.id.ivMessageIcon
            val ivMessageIcon = app.binding.o_2.b(id14, view) as ImageView?
            if (ivMessageIcon == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id14)))
            }
            val id15 = R.id.ivPriceCoins
            val ivPriceCoins = app.binding.o_2.b(id15, view) as ImageView?
            if (ivPriceCoins == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id15)))
            }
            val id16 = R.id.ivPriceCoins2
            val ivPriceCoins2 = app.binding.o_2.b(id16, view) as ImageView?
            if (ivPriceCoins2 == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id16)))
            }
            val id17 = R.id.menuFrame
            val menuFrame = app.binding.o_2.b(id17, view) as TaborMenuFrame?
            if (menuFrame == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id17)))
            }
            val id18 = R.id.popProgressView
            val popProgressView = app.binding.o_2.b(id18, view) as PopProgressWidget?
            if (popProgressView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id18)))
            }
            val id19 = R.id.scrollView
            val scrollView = app.binding.o_2.b(id19, view) as ScrollView?
            if (scrollView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id19)))
            }
            val id20 = R.id.tvGiftDescription
            val tvGiftDescription = app.binding.o_2.b(id20, view) as TextView?
            if (tvGiftDescription == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id20)))
            }
            val id21 = R.id.tvMessageText
            val tvMessageText = app.binding.o_2.b(id21, view) as TextView?
            if (tvMessageText == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id21)))
            }
            // tvMessageTitle, tvPriceText and tvPriceText2 are likewise required by bind but do
            // not reach the returned binding.
            val id22 = R.id.tvMessageTitle
            val tvMessageTitle = app.binding.o_2.b(id22, view) as TextView?
            if (tvMessageTitle == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id22)))
            }
            val id23 = R.id.tvPriceAmount
            val tvPriceAmount = app.binding.o_2.b(id23, view) as TextView?
            if (tvPriceAmount == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id23)))
            }
            val id24 = R.id.tvPriceAmountBottom
            val tvPriceAmountBottom = app.binding.o_2.b(id24, view) as TextView?
            if (tvPriceAmountBottom == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id24)))
            }
            val id25 = R.id.tvPriceText
            val tvPriceText = app.binding.o_2.b(id25, view) as TextView?
            if (tvPriceText == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id25)))
            }
            val id26 = R.id.tvPriceText2
            val tvPriceText2 = app.binding.o_2.b(id26, view) as TextView?
            if (tvPriceText2 == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id26)))
            }
            // The background, spacer, shadow and divider ids from here to vMessageShadow are taken
            // as plain Views without a cast, so any widget type satisfies them.
            val id27 = R.id.vBuyBg
            val vBuyBg = app.binding.o_2.b(id27, view)
            if (vBuyBg == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id27)))
            }
            val id28 = R.id.vBuyBottomSpace
            val vBuyBottomSpace = app.binding.o_2.b(id28, view)
            if (vBuyBottomSpace == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id28)))
            }
            val id29 = R.id.vDividerMessage
            val vDividerMessage = app.binding.o_2.b(id29, view)
            if (vDividerMessage == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id29)))
            }
            val id30 = R.id.vGiftBg
            val vGiftBg = app.binding.o_2.b(id30, view)
            if (vGiftBg == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id30)))
            }
            val id31 = R.id.vGiftBottomDivider
            val vGiftBottomDivider = app.binding.o_2.b(id31, view)
            if (vGiftBottomDivider == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id31)))
            }
            val id32 = R.id.vGiftBottomSpace
            val vGiftBottomSpace = app.binding.o_2.b(id32, view)
            if (vGiftBottomSpace == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id32)))
            }
            val id33 = R.id.vGiftShadow
            val vGiftShadow = app.binding.o_2.b(id33, view)
            if (vGiftShadow == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id33)))
            }
            val id34 = R.id.vGiftTopSpace
            val vGiftTopSpace = app.binding.o_2.b(id34, view)
            if (vGiftTopSpace == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id34)))
            }
            val id35 = R.id.vGreyBgGift
            val vGreyBgGift = app.binding.o_2.b(id35, view)
            if (vGreyBgGift == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id35)))
            }
            val id36 = R.id.vGreyBgMessage
            val vGreyBgMessage = app.binding.o_2.b(id36, view)
            if (vGreyBgMessage == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id36)))
            }
            val id37 = R.id.vMessageBg
            val vMessageBg = app.binding.o_2.b(id37, view)
            if (vMessageBg == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id37)))
            }
            val id38 = R.id.vMessageShadow
            val vMessageShadow = app.binding.o_2.b(id38, view)
            if (vMessageShadow == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id38)))
            }
            val id39 = R.id.vgBottomBuy
            // The bottom buy container must be a CardView. The cast fails with ClassCastException
            // for any other type.
            val vgBottomBuy = app.binding.o_2.b(id39, view) as CardView?
            if (vgBottomBuy == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id39)))
            }
            // The root cast requires the inflated layout's top view to be a CoordinatorLayout.
            // Arguments follow the constructor order exactly, mapping layout ids to field names,
            // for example tvGiftDescription to giftDescriptionText and vgBottomBuy to
            // bottomBuyContainer, so reordering either side silently swaps views of the same type.
            return GiftPurchaseBinding((view as CoordinatorLayout), buyGiftButton,
                    buyGiftBottomButton, giftCard, groupBuy, groupDescription, groupMessage,
                    menuFrame, popProgressView, scrollView, tvGiftDescription, tvMessageText,
                    tvPriceAmount, tvPriceAmountBottom, vBuyBg, vBuyBottomSpace, vDividerMessage,
                    vGiftBg, vGiftBottomDivider, vGiftBottomSpace, vGiftShadow, vGiftTopSpace,
                    vGreyBgGift, vGreyBgMessage, vMessageBg, vMessageShadow, vgBottomBuy)
        }
    }
}
