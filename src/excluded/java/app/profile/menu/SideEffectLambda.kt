/*
 * Serves two callers through a variant switch. Variant 0 reads the profile user menu's result
 * Bundle: the ignore flag alone sends Ignore, and the complaint flag opens a ComplaintDialog under
 * a request key that embeds the profile id, with a distinct key when ignore is also set. Other
 * variants draw the restore-password screen as a composable body, keeping the back and event
 * callbacks remembered across recompositions and skipping when the composer allows it.
 */
package app.profile.menu

import android.os.Bundle
import androidx.compose.runtime.Composer
import app.dialog.ComplaintDialog
import app.compose.layout.f_2
import f3.y0_2
import fragments.showDialog
import lambdas.ActivityLambda
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordActivity2
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreen
import uistate.RestorePasswordState

/**
 * Variant 0 handles the result of the profile user menu for a [UserProfileFragment];
 * any other variant draws the content of a [RestorePasswordActivity2].
 */
class SideEffectLambda(private val variant: Int, private val target: Any?) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (variant) {
            0 -> {
                val fragment = target as UserProfileFragment
                // In this variant the result Bundle comes as the second argument and the first is
                // not read.
                val data = second as Bundle
                val ignore = data.getBoolean("IGNORE_FLAG_EXTRA", false)
                val complaint = data.getBoolean("COMPLAINT_FLAG_EXTRA", false)
                // With neither flag set, no branch matches and nothing happens.
                if (ignore && !complaint) {
                    fragment.viewModel.send(UserProfileViewModel.Action.Ignore)
                } else if (!ignore && complaint) {
                    // Example: profileId 42 gives the request key "USER_COMPLAINT_REQUEST_KEY 42".
                    showDialog(
                        ComplaintDialog(),
                        fragment.parentFragmentManager,
                        "USER_COMPLAINT_REQUEST_KEY " + fragment.profileId
                    )
                } else if (ignore && complaint) {
                    // The key prefix differs from the complaint-only case, so the two dialog
                    // results can be told apart.
                    showDialog(
                        ComplaintDialog(),
                        fragment.parentFragmentManager,
                        "USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY " + fragment.profileId
                    )
                }
            }
            else -> {
                val activity = target as RestorePasswordActivity2
                val composer = first as Composer
                val changed = second as Int
                // Example: changed = 2 passes false and 0, so the composer may skip; changed = 3
                // passes true and 1, and the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val uiState = y0_2.b(activity.viewModel.uiState, composer, 0)
                    val loading = y0_2.b(activity.viewModel.isLoading, composer, 0)
                    val activityChanged = composer.changedInstance(activity)
                    // rememberedValue reads the next slot, so the back callback and the event
                    // callback must be read and updated in this fixed order on every pass.
                    var onBack = composer.rememberedValue()
                    // The back callback is rebuilt only when the activity instance changed or no
                    // value was stored yet; otherwise the same lambda is reused.
                    if (activityChanged || onBack === Composer.Empty) {
                        onBack = ActivityLambda(1, activity)
                        composer.updateRememberedValue(onBack)
                    }
                    f_2.a(true, onBack as () -> Unit, composer, 6, 0)
                    // uiState must hold a RestorePasswordState and loading a Boolean, or these
                    // casts throw ClassCastException.
                    val state = uiState.value as RestorePasswordState
                    val isLoading = loading.value as Boolean
                    val viewModel = activity.viewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onEvent = composer.rememberedValue()
                    if (viewModelChanged || onEvent === Composer.Empty) {
                        // A bound reference, so screen events reach onEvent of this particular
                        // view model instance.
                        val reference = viewModel::onEvent
                        composer.updateRememberedValue(reference)
                        onEvent = reference
                    }
                    RestorePasswordScreen(state, isLoading, onEvent as (RestorePasswordEvent) -> Unit, composer, 0)
                } else {
                    // Skipping keeps the output of the previous composition for this group.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
