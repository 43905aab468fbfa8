/*
 * Runs one of five actions chosen by arity: close a dismissible dialog after its optional
 * callback, compare a held result with the current item key, call the tq3 or wq0 helpers, or send
 * Unit on a flow for any other arity.
 */
package app.dialog

import core.ResultHolder
import holders.FlowHolder
import yads.tq3
import yads.wq0

class DispatchFunction0(private val arity: Int,private val receiver: Any?) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (arity) {
        0 -> { val r = receiver as DismissibleDialogFragment; r.onDismiss?.invoke(); r.dismiss() }
        // A null state or item makes this compare the result with null.
        1 -> (receiver as ResultHolder).result == (receiver as ResultHolder).state.value?.item?.key
        2 -> tq3.G8(receiver as tq3)
        3 -> wq0.c(receiver as wq0)
        else -> { val r = receiver as FlowHolder; r.flow.send(Unit); Unit }
    }
}
