package payment.ui

import metrica.MetricaEvent

/**
 * Reports a confirm event, then asks the parent view model to close the container.
 */
internal class CloseScreenAction(private val viewModel: CardsListViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.metrica.report(MetricaEvent.Confirm)
        viewModel.parentViewModel.closeContainer()
    }
}
