package callbacks

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * The profile was deleted: the screen tells so in a dialog and stays open for signing in again.
 */
class RegistrationStage4Handler(
    private val caseIndex: Int,
    private val activity: AuthorizationActivity,
) : (Void?) -> Unit {
    override fun invoke(value: Void?) {
        activity.viewModel.sendSignInError(activity.getString(R.string.delete_profile_profile_deleted))
    }
}
