/*
 * Applies a gift visibility change to UserGiftViewModel: an error goes to errorEvent, and on
 * success the requested flag is stored on the gift and passed to visibleEvent.
 */
package app.gift3

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.StoreRepository

class GiftVisibilityCallback(
        private val viewModel: UserGiftViewModel,
        private val visible: Boolean
) : StoreRepository.GiftVisibilityListener {
    override fun onError(error: TaborError?) {
        viewModel.errorEvent.j(error)
    }

    override fun success() {
        val gift = viewModel.gift
        val counterEvent = viewModel.counterEvent
        // Only set on success, so a failed request leaves the old flag in place.
        gift.visible = visible
        viewModel.visibleEvent.j(visible)
        if (visible) {
            // The message resource chosen follows the same visible flag.
            counterEvent.j(R.string.user_gift_gift_is_visible)
        } else {
            counterEvent.j(R.string.user_gift_gift_is_hidden)
        }

    }

}
