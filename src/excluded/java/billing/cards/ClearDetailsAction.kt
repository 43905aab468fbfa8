/*
 * Returns a copy of the payment state with the details query cleared to null.
 */
package billing.cards

public class ClearDetailsAction : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState {
        val vcard = state.details.copy(query = null)
        return state.copy(details = vcard)
    }
}
