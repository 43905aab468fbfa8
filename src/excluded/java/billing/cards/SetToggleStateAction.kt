/*
 * Copies the constructor flag into toggled on both the form and details substates, so they match
 * afterwards.
 */
package billing.cards

public class SetToggleStateAction(public final val flag: Boolean) : Function1<CardPaymentState, CardPaymentState> {
    override operator fun invoke(state: CardPaymentState): CardPaymentState {
        val kData = state.form.copy(toggled = flag)
        val vcard = state.details.copy(toggled = flag)
        return state.copy(form = kData, details = vcard)
    }
}
