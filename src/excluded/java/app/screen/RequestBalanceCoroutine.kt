/*
 * Loads the service balance from the repository and applies it to the view model state as a
 * BalanceLoaded change.
 */
package app.screen

import ru.dalmenix.search2.data.exceptions.TaborErrorException
import app.writeme.ServiceWriteMeState

suspend fun requestBalance(
    viewModel: ServiceWriteMeViewModel
) {
    // Only TaborErrorException is caught, so any other failure propagates to the caller.
    try {
        val balanceState = ServiceWriteMeState.Change.BalanceLoaded(
            value = viewModel.getServicesRepository2()
                .getBalance()
                .toInt()
        )

        viewModel.applyChange(
            balanceState
        )
    } catch (e: TaborErrorException) {
        // A failed balance request leaves the state unchanged.
    }
}
