/*
 * Fetches a card by id and turns the result into actions. On success, a non-null card dispatches
 * CardEvent and then CardIdResult, in that order. A successful null result dispatches nothing. An
 * error goes to errorProcessor, or is dropped when that is null. The object returns itself so the
 * caller can dispatch it.
 */
package app.payment.card

import app.resources.PayApiClient
import store.ActionListener

object CardSync : Action {

    fun sync(
        cardId: String,
        api: PayApiClient,
        dispatch: ActionListener,
        errorProcessor: ((Throwable) -> Unit)?
    ): CardSync =
        apply {
            api.fetchCard(cardId) { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let { paymentCard ->
                        dispatch.onAction(CardEvent(paymentCard))
                        dispatch.onAction(CardIdResult(paymentCard.cardId))
                    }
                }
                result.exceptionOrNull()?.let { t ->
                    errorProcessor?.let { action -> action(t) }
                }
            }
        }
}
