/*
 * Chooses where a tap on an event leads, based on the ordinal of its type. The target is the
 * user's own page, a user page, a post, settings, the comments screen or the owner's profile.
 */
package app.feature.events

import models.EventUiModel

class OpenEventTargetAction(
    private val fragment: EventsFragment,
    private val event: EventUiModel,
) : () -> Unit {
    override fun invoke() {
        val event = event
        val eventOwnerUserInfo = event.user
        // Event types are matched by their ordinal
        when (event.type.ordinal) {
            7 -> {
                val transitionManager = fragment.transitionManager
                transitionManager.openUserPage(
                    fragment.requireActivity(),
                    transitionManager.authRepository.ownProfile().id
                )
            }

            8 -> {
                val transitionManager = fragment.transitionManager
                val activity = fragment.requireActivity()
                // An id of 0 counts as absent, so the page falls back to the owner's id; for
                // example, id 0 with owner 42 opens page 42.
                val id = if (event.id != 0L) event.id else null
                transitionManager.openUserPage(activity, id ?: eventOwnerUserInfo.id)
            }

            13, 14 -> {
                val transitionManager = fragment.transitionManager
                transitionManager.openPost(fragment.requireActivity(), event.postId)
            }

            11 -> {
                val transitionManager = fragment.transitionManager
                transitionManager.openSettings(fragment.requireActivity())
            }

            1, 2, 3, 4, 5, 6 -> fragment.openEventComments(event)

            else -> {
                if (!event.isSystem) {
                    val transitionManager = fragment.transitionManager
                    transitionManager.openProfile(
                        fragment.requireActivity(),
                        eventOwnerUserInfo.id,
                        true
                    )
                }
            }
        }
    }
}
