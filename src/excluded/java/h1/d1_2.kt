/*
 * One-argument function whose behavior b selects, with c as the captured value. Case 0 hands a
 * b3.f0_2 to t_2.c and calls its a() on true, case 1 matches a card by id, and any other value
 * returns a copy of a CardPaymentState.
 */
package h1

import billing.cards.CardPaymentState
import paymentform.PaymentFormEvent
import paymentform.PaymentFormState
import ru.dalmenix.search2.data.PaymentCardData

class d1_2(@JvmField val b: Int, @JvmField val c: Any?) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? {
        val c = this.c
        when (b) {
            0 -> {
                val t = c as t_2
                val change = o as b3.f0_2
                if (t.c(change.c)) {
                    change.a()
                }
                return Unit
            }
            1 -> {
                val paymentCardData = c as PaymentCardData
                return (o as PaymentCardData).id == paymentCardData.id
            }
            else -> {
                val event = c as PaymentFormEvent
                val state = o as CardPaymentState
                // The inner copy sets the form's value to the ValueChanged event's value, and the
                // outer copy puts that form into the state.
                return CardPaymentState.`copy$default`(
                    state, null, null,
                    PaymentFormState.`copy$default`(
                        state.form, null, (event as PaymentFormEvent.ValueChanged).value,
                        null, false, false, false, null, 253
                    ),
                    false, null, false, null, 123
                )
            }
        }
    }
}
