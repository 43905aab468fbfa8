/*
 * Emits a BuyErrorEvent carrying the error into the view model's effects; run suspends until the
 * emit call returns.
 */
package app.sympathy3

import app.fenbefen.FenbefenEffect
import ru.dalmenix.search2.client.api.TaborError

class BuyErrorContinuation(
    val viewModel: FenbefenMainViewModel,
    val error: TaborError,
) {

    suspend fun run() {
        viewModel.effects.emit(FenbefenEffect.BuyErrorEvent(error))
    }
}
