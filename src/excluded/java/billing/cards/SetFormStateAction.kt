/*
 * Switches the payment state to form screen mode, leaving other fields unchanged.
 */
package billing.cards

public class SetFormStateAction : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState = state.copy(screenMode = CardPaymentState.ScreenMode.Form)
}
