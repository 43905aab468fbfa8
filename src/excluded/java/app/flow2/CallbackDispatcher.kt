/*
 * Routes one call to one of five behaviours picked by kind: target is the object the branch acts
 * on and p1 is the value passed in. Kinds 0 and 1, and any other value, act for their effect and
 * return Unit. Kind 2 returns a new UI state and kind 3 returns a Boolean. If target or p1 is not
 * the type its branch expects, the cast throws ClassCastException.
 */
package app.flow2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import auth.AuthFragment
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordAction
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.ProfileCommand
import ru.dalmenix.search2.data.GiftData
import screen.ScreenFragment
import screenstate.ScreenContract
import app.restorepassword.lambdas.RestorePasswordUiState

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class CallbackDispatcher(val kind: Int, val target: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val s = target as MutableState<IntSize>
            s.value = p1 as IntSize
            Unit
        }
        1 -> {
            val fragment = target as AuthFragment
            fragment.errorHandler.handleError(fragment, p1 as TaborError)
            Unit
        }
        // Copies the state with the action's input and both error fields cleared.
        2 -> (p1 as RestorePasswordUiState).copy(
            input = (target as RestorePasswordAction.InputChanged).input,
            inputError = null,
            errorMessage = null,
        )
        // True when any gift in the command's list shares p1's id; false if the list is empty.
        3 -> (target as ProfileCommand).getGiftDataList().any {
            it.id == (p1 as GiftData).id
        }
        else -> {
            (target as ScreenFragment).viewModel.onAction(p1 as ScreenContract.Action)
            Unit
        }
    }
}
