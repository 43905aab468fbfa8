/*
 * Sets the form filter and derives two flags from the constructor arguments.
 */
package billing.cards

import cardform.CardFormState

public class UpdateSearchFilterAction(public final val filter: CardFormState.Filter?, public final val confirmed: Boolean,
        public final val currentForm: CardFormState?) : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState {
        val idata = state.form
        // codeIncomplete holds unless the code has exactly 3 characters; currentForm must be
        // non-null.
        val kData = idata.copy(filter = filter, needsConfirmation = !confirmed, codeIncomplete = currentForm!!.code.length != 3)
        return state.copy(form = kData)
    }
}
