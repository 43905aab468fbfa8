/*
 * Turns each one-off action from the write-me view model into a UI effect on the fragment. The
 * possible effects are a snackbar, the refill screen, a limit dialog, an error screen or a
 * purchase flow. collectActions hands an instance to the actions flow, so emit runs once per
 * action in the collecting coroutine. Only the snackbar branch starts new work in the given scope.
 */
package app.screen

import androidx.compose.material3.SnackbarHostState
import app.dialog.ProfileLimitDialog
import app.writeme.ServiceWriteMeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ActionCollector(
    private val scope: CoroutineScope,
    private val fragment: ServiceWriteMeFragment,
    private val host: SnackbarHostState
) : FlowCollector<ServiceWriteMeState.Action> {

    override suspend fun emit(value: ServiceWriteMeState.Action) {
        val action = value
        val fragment = this@ActionCollector.fragment

        when (action) {
            ServiceWriteMeState.Action.ServiceBought -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // coroutine and emit returns at once instead of holding back later actions.
                scope.launch {
                    showBoughtSnackbar(
                        fragment = fragment,
                        host = host
                    )
                }
            }

            ServiceWriteMeState.Action.OpenRefill -> {
                fragment.transitionManager.openRefill(
                    fragment.requireActivity(),
                    null
                )
            }

            is ServiceWriteMeState.Action.ShowLimitDialog -> {
                // The dialog is shown on the child fragment manager with no tag and no follow-up
                // action. The action's type is passed straight through.
                ProfileLimitDialog.newInstance(
                    header = ProfileLimitDialog.Header.SERVICE,
                    type = action.type,
                    action = null
                ).show(
                    fragment.childFragmentManager,
                    null
                )
            }

            is ServiceWriteMeState.Action.ShowError -> {
                fragment.transitionManager.showFragmentError(
                    fragment = fragment,
                    error = action.error
                )
            }

            is ServiceWriteMeState.Action.Purchase -> {
                fragment.paymentConnection.purchase(
                    title = action.title,
                    message = action.message,
                    buttonText = action.buttonText
                )
            }

            ServiceWriteMeState.Action.ServiceBought -> Unit

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
