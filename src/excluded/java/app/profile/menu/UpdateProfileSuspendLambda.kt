/*
 * Runs apiUpdateProfile with the view model's repository and profile id. On a TaborErrorException
 * it shows the error message and restores previousInfo; success and other failures trigger nothing
 * further.
 */
package app.profile.menu

import kotlinx.coroutines.CoroutineScope
import profileinfo.CharacterInfo
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class UpdateProfileSuspendLambda(
    private val viewModel: UserProfileViewModel,
    private val request: CharacterInfo,
    private val previousInfo: CharacterInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = apiUpdateProfile(
            viewModel.profilesRepository,
            viewModel.profileId,
            request
        )
        val error = result.exceptionOrNull()
        if (error is TaborErrorException) {
            viewModel.showMessage(
                UserProfileViewModel.Event.ErrorMessage(error.message)
            )
            // Sent after the message, so the UI goes back to the info it had before the request.
            viewModel.sendEffect(UserProfileViewModel.Effect.RestoreInfo(previousInfo))
        }
    }
}
