/*
 * Click handler for an event's picture: gift events open the profile of the event's receiving
 * user, and every other event type opens the comments for the photo given by the event's source
 * and album ids.
 */
package ru.dalmenix.search2.activities.events

import ru.dalmenix.search2.core_ui.data.EventVO
import ru.dalmenix.search2.data.enums.EventType

/**
 * Takes no arguments, so it can be passed anywhere a plain click callback is expected.
 */
internal class EventPicOnClick(private val event: EventVO, private val fragment: EventsFragment) : () -> Unit {
    override fun invoke() {
        if (event.eventType == EventType.NewGift) {
            fragment.transitionManager.openProfile(fragment.requireActivity(), event.profileTo.id)
        } else {
            fragment.transitionManager.openPhotoComments(
                fragment.requireActivity(),
                event.profileTo.id,
                event.sourceId,
                event.albumId
            )
        }
    }
}
