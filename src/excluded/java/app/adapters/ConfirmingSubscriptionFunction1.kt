/*
 * Kind 0 forwards to zg1.f. Any other kind returns a copy of the CardPaymentState with
 * submitStatus set to ConfirmingSubscription.
 */
package app.adapters

import billing.cards.CardPaymentState
import yads.zg1

class ConfirmingSubscriptionFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> zg1.f(p1)
        else -> {
            (p1 as CardPaymentState).copy(submitStatus = CardPaymentState.SubmitStatus.ConfirmingSubscription)
        }
    }
}
