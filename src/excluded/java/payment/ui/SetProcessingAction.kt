/*
 * Dispatches Processing(true) to the parent view model's store.
 */
package payment.ui

import actions.Processing

internal class SetProcessingAction(private val viewModel: CardsListViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.parentViewModel.store.dispatch(Processing(true))
    }
}
