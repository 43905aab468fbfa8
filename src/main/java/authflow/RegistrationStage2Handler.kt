package authflow

import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * The account is blocked and can't be unblocked: the blocked-profile screen replaces this one.
 */
class RegistrationStage2Handler(private val activity: AuthorizationActivity) : (Void?) -> Unit {
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)

    override fun invoke(value: Void?) {
        navigator.openBlockedUnlockDisabled(activity)
        activity.viewModel.state.consume()
        activity.finish()
    }
}
