/*
 * Kind 0 forwards to zg1.a. Any other kind returns a copy of the CardPaymentState whose
 * paymentMethodFields are copied with isLoading set to false.
 */
package app.adapters

import billing.cards.CardPaymentState
import yads.zg1

class StateCopyFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> zg1.a(p1)
        else -> (p1 as CardPaymentState).copy(
            paymentMethodFields = p1.paymentMethodFields.copy(isLoading = false)
        )
    }
}
