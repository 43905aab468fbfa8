/*
 * Routes a one-argument callback to one of three behaviours chosen by kind, casting the stored
 * target and the incoming argument as that behaviour needs.
 */
package app.callbacks

import kotlin.Unit

class CallbackAdapter(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        // A kind paired with the wrong target type fails with ClassCastException at the cast. Kind
        // 0 copies the argument's text into the field state and always returns true.
        when (kind) {
            0 -> {
                val node = target as TextFieldSemanticsNode
                val result = it as h2.s_2
                node.state.t.value = true
                node.state.s.value = true
                val resultText = result.a() as String
                TextFieldSemanticsNode.updateTextFromSemantics(node.state, resultText, node.readOnly, node.enabled)
                return true
            }
            1 -> return k0.f0_2.q(
                target as k0.w_2,
                it as Int?
            )
            else -> {
                f3.y1_2.a_2.r(it as f3.y1_2.a_2, target as f3.y1_2, 0, 0)
                return Unit
            }
        }
    }
}
