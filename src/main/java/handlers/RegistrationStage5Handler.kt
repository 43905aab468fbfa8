package handlers

import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * The account is blocked for breaking the law: the blocked-profile screen with that notice
 * replaces this one.
 */
class RegistrationStage5Handler(
    private val caseIndex: Int,
    private val activity: AuthorizationActivity,
) : (Void?) -> Unit {
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)

    override fun invoke(value: Void?) {
        navigator.openCriminalBlocked(activity)
        activity.viewModel.state.consume()
        activity.finish()
    }
}
