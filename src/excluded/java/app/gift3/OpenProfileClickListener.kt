/*
 * A click handler for the gift card's user button that opens the profile photos of the user id
 * stored on the view model's current gift.
 */
package app.gift3

import android.view.View

class OpenProfileClickListener(
    private val fragment: UserGiftFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val transitionManager = fragment.mTransition
        val activity = fragment.requireActivity()
        // Until applyGift runs, gift is the default GiftData, so this reads that object's
        // userProfileId.
        val userId = fragment.viewModel.gift.userProfileId
        transitionManager.openProfilePhotos(activity, userId, true)
    }
}
