/*
 * Opens one photo from an event: openPhoto gets the owner's id, the photo id and the event time,
 * with fromEvents set to false.
 */
package app.feature.events

import models.EventUiModel
import models.FriendPhotoItem

class OpenEventDetailsAction(
    private val fragment: EventsFragment,
    private val event: EventUiModel,
    private val item: FriendPhotoItem,
) : () -> Unit {
    override fun invoke() {
        val transitionManager = fragment.transitionManager
        transitionManager.openPhoto(
            fragment.requireActivity(),
            event.user.id,
            item.photo.id,
            event.time,
            0,
            null,
            fromEvents = false,
        )
    }
}
