package authflow

import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

/**
 * An unfinished registration opens again, unless the screen was started with NO_REG_EXTRA.
 */
class PendingRequestHandler(private val activity: AuthorizationActivity) : (Void?) -> Unit {
    override fun invoke(value: Void?) {
        if (!activity.intent.getBooleanExtra("NO_REG_EXTRA", false)) {
            activity.transitionManager.openRegistration(activity)
            activity.viewModel.state.consume()
            activity.finish()
        }
    }
}
