/*
 * Marks the state as loading and clears any previous error.
 */
package billing.cards

public class SetLoadingStateAction : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState = state.copy(loading = true, error = null)
}
