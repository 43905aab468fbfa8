package authflow

import android.app.Activity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * Signed in: the start screen opens. A kept session closes the sign-in screen; otherwise the
 * entered phone and password are cleared.
 */
class ResumeRegistrationHandler(
    private val activity: AuthorizationActivity,
    private val caseIndex: Int,
) : (Boolean?) -> Unit {
    override fun invoke(keepSession: Boolean?) {
        activity.setResult(Activity.RESULT_OK)
        activity.transitionManager.openMainScreen(activity)
        activity.viewModel.state.consume()
        if (keepSession == true) {
            activity.finish()
        } else {
            activity.viewModel.phone = ""
            activity.viewModel.password.value = ""
        }
    }
}
