/*
 * Streams the current profile into the view model as ProfileLoaded events. The profile id is read
 * once, and the call suspends until the profile flow completes.
 */
package app.screen

import app.writeme.ServiceWriteMeState
import kotlinx.coroutines.flow.collectLatest

suspend fun loadProfile(
    fragment: ServiceWriteMeFragment
) {
    val flow = fragment.profilesRepository

    flow.profileFlow(
        fragment.authorizationRepository.currentProfileId()
    ).collectLatest { profile ->
        fragment.viewModel.sendEvent(
            ServiceWriteMeState.Event.ProfileLoaded(
                profile
            )
        )
    }
}
