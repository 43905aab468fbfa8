/*
 * Dismisses the flow by dispatching DismissAction(false) to the parent view model's store.
 */
package payment.ui

import payment.actions.DismissAction

class CloseHandler(private val viewModel: PaymentViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.parentViewModel.store.dispatch(DismissAction(false))
  }
}
