/*
 * Opens the user card for the event owner's id in the fragment's activity.
 */
package app.feature.events

import models.EventUiModel

class OpenEventAction(
    private val fragment: EventsFragment,
    private val event: EventUiModel,
) : () -> Unit {
    override fun invoke() {
        val transitionManager = fragment.transitionManager
        transitionManager.openUserCard(
            fragment.requireActivity(),
            event.user.id,
            255,
        )
    }
}
