/*
 * Routes calls through one Function1 whose kind field picks the branch, casting the stored arg and
 * the incoming p1 to the types that branch expects. Kind 0 calls a stored no-argument callback,
 * kind 1 writes a gift state into a fragment's views, and kind 2 and every other kind forward to
 * static helpers in other classes. Callers must pair each kind with an arg and a p1 of matching
 * types, because a mismatch throws at the cast. TapGestureHandler builds a kind 0 instance around
 * its reset callback.
 */
package app.compose.callbacks

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.gift3.UserGiftFragment
import app.gift3.UserGiftViewModel
import app.gift4.GiftImageTarget
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import yads.c26
import yads.q31
import yads.wc5
import yads.zd2

class DispatchFunction12(
    val kind: Int,
    val arg: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 is cast but never read, so an input of another type, or null, throws before
                // the callback runs.
                val function = arg as Function0<Unit>
                val offset = p1 as m2.b_2
                function()
                return Unit
            }

            1 -> {
                val fragment = arg as UserGiftFragment
                // A null state returns Unit and leaves every view as it was.
                val state = p1 as UserGiftViewModel.GiftState?

                if (state == null) return Unit

                val userName = state.userName
                val gender = state.gender
                val currentUserGift = state.isOwnGift
                val isCurrentUserGift = state.isVisible
                val gift = state.gift
                // An empty or null title hides the title view, and only a non-empty title is
                // written as text.
                if (TextUtils.isEmpty(gift.title)) {
                    fragment.binding.giftCard.titleText
                        .setVisibility(View.GONE)
                } else {
                    fragment.binding.giftCard.titleText.text = gift.title
                }
                val imageView = fragment.binding.giftCard.imageView
                imageView.cornerRadius = 0f
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                GiftImageTarget(imageView).loadImage(gift.imageUrl)
                fragment.binding.priceText.text = gift.price.toString()
                fragment.binding.footerPriceText.text = gift.price.toString()
                fragment.binding.giftCard.dateText.text =
                    fragment.dateFormatter.format(fragment.resources, gift.putDate)
                // The actions panel is shown only when state.isVisible, held here in
                // isCurrentUserGift, is true.
                fragment.binding.actionsPanel.setVisibility(if (isCurrentUserGift) View.VISIBLE else View.GONE)
                fragment.binding.messageText.text = gift.message
                fragment.binding.descriptionGroup.visibility =
                    if (gift.description.isBlank()) View.GONE else View.VISIBLE
                fragment.binding.descriptionText.text = gift.description
                fragment.binding.giftCard.hiddenLabel.visibility =
                    if (gift.visible) View.GONE else View.VISIBLE
                // For the sender line, the first matching case wins, in this order: anonymous,
                // then private while currentUserGift is false, then deleted user, then a nonzero
                // userProfileId. An anonymous gift that is also private shows the anonymous text.
                // When no case matches, no sender view is touched.
                if (gift.anonymous) {
                    fragment.binding.giftCard.senderText.visibility = View.VISIBLE
                    fragment.binding.giftCard.senderText.setText(R.string.gifts_adapter_from_anon)
                } else if (gift.isPrivate && !currentUserGift) {
                    fragment.binding.giftCard.senderText.visibility = View.VISIBLE
                    fragment.binding.giftCard.senderText.setText(R.string.gifts_adapter_from_private)
                } else if (gift.userDeleted) {
                    fragment.binding.giftCard.userNameText.visibility = View.VISIBLE
                    fragment.binding.giftCard.userNameText.setUserName(
                        fragment.getString(R.string.gifts_adapter_user_deleted),
                        Gender.Unknown
                    )
                } else if (gift.userProfileId != 0L) {
                    fragment.binding.giftCard.userNameText.visibility = View.VISIBLE
                    fragment.binding.giftCard.userNameText.setUserName(userName, gender)
                    fragment.binding.giftCard.profileLink.visibility = View.VISIBLE
                }
                // The content and the bottom bar become visible only after every field is filled,
                // and then helper.bind receives them.
                fragment.binding.contentLayout.visibility = View.VISIBLE
                fragment.binding.bottomBar.visibility = View.VISIBLE
                fragment.helper.bind(fragment.binding.contentLayout, fragment.binding.scrollView, fragment.binding.bottomBar, 80)
                return Unit
            }

            // Kind 2 expects a c26 arg and a zd2 input, and any other kind expects a wc5 arg and a
            // Bitmap input.
            2 -> return c26.a(arg as c26, p1 as zd2)
            else -> return q31.a(arg as wc5, p1 as Bitmap)
        }
    }
}
