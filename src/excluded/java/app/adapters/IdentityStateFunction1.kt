/*
 * Kind 0 forwards to zg1.g. Any other kind returns its argument unchanged, but the cast fails
 * unless the argument is a non-null CardPaymentState.
 */
package app.adapters

import billing.cards.CardPaymentState
import yads.zg1

class IdentityStateFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> zg1.g(p1)
        else -> {
            (p1 as CardPaymentState)
        }
    }
}
