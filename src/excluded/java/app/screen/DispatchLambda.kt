/*
 * One function object whose kind, fixed at construction, decides how payload and argument are cast
 * and used: a placement step, a string state update, or leaving the authorization screen for the
 * blocked-profile screen.
 */
package app.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import app.auth.TargetMapper
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity

// Lambda shared by several call sites; `kind` selects which body runs.
class DispatchLambda(
    private val kind: Int,
    private val payload: Any
) : (Any?) -> Unit {

    /**
     * A payload or argument whose type does not fit the kind ends in a ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val placeable = payload as Placeable
                val scope = value as Placeable.PlacementScope

                Placeable.PlacementScope.r(scope, placeable, 0, 0)
            }

            1 -> {
                val state = payload as MutableState<String>
                val s1 = value as String

                state.value = s1
            }

            else -> {
                val activity = payload as AuthorizationActivity
                val v = value as Void?

                activity.transitionManager.openBlockedProfile(
                    activity,
                    TargetMapper.map(activity.viewModel.loginState.pendingTarget)
                )

                // The pending target is mapped for the transition above before it is cleared here,
                // so this order keeps it available.
                activity.viewModel.loginState.reset()
                activity.viewModel.loginState.pendingTarget = null
                activity.finish()
            }
        }
    }
}
