/*
 * Kind 0 applies a semantics call to the receiver and returns Unit. Any other kind only checks
 * that the argument is a Boolean.
 */
package app.registration.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.log.r_2
import p3.i0_2

class SemanticsLambda(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                i0_2.g(p1 as SemanticsPropertyReceiver, r_2.a_2.d)
                Unit
            }
            else -> {
                p1 as Boolean
                Unit
            }
        }
    }
}
