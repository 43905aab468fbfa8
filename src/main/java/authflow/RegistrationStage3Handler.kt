package authflow

import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * The account is blocked: the blocked-profile screen, where it can be unblocked, replaces this one.
 */
class RegistrationStage3Handler(private val activity: AuthorizationActivity) : (Void?) -> Unit {
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)

    override fun invoke(value: Void?) {
        navigator.openBlocked(activity)
        activity.viewModel.state.consume()
        activity.finish()
    }
}
