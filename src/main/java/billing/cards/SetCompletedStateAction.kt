/*
 * Marks the submission as completed, returning a copy with all other state unchanged.
 */
package billing.cards

public class SetCompletedStateAction : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState = state.copy(submitStatus = CardPaymentState.SubmitStatus.Completed)
}
