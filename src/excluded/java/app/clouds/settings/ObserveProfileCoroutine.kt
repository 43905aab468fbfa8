/*
 * Collects updates for the current profile and hands each one to the view model, and collectLatest
 * drops an unfinished handler when a newer profile arrives.
 */
package app.clouds.settings

import kotlinx.coroutines.flow.collectLatest

internal class ObserveProfileCoroutine(
    private val viewModel: CloudsTopSubscribeSettingsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.profilesRepository
            .observeProfile(viewModel.profilesRepository.authorizationRepository.getCurrentProfileId())
            .collectLatest { profile -> viewModel.onProfileChanged(profile) }
    }
}
