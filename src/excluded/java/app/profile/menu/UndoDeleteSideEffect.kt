/*
 * Shows a long snackbar announcing a deleted status with a restore action. If the user taps the
 * action, a RestoreStatus action carrying the name goes to the fragment's profile view model. A
 * null name shows nothing.
 */
package app.profile.menu

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import ru.dalmenix.search.R

class UndoDeleteSideEffect(
    private val name: String?,
    private val useCase: SnackbarHostState,
    private val viewModel: UserProfileFragment,
) {

    suspend operator fun invoke() {
        // Returning here skips the snackbar and leaves trayState unchanged.
        val name = name ?: return
        val snackbarText = viewModel.getString(R.string.status_deleted_snackbar)
        val snackbarAction = viewModel.getString(R.string.status_deleted_snackbar_restore)
        val action = useCase.showSnackbar(
            message = snackbarText,
            actionLabel = snackbarAction,
            duration = SnackbarDuration.Long
        )
        // Runs after the snackbar ends, on both tap and dismissal, before the result is handled.
        viewModel.trayState.value = null
        when (action) {
            SnackbarResult.ActionPerformed -> {
                viewModel.profileViewModel.onAction(UserProfileViewModel.Action.RestoreStatus(name))
            }
            SnackbarResult.Dismissed -> {
            }
        }
    }
}
