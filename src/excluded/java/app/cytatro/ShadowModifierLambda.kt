package app.cytatro

import yads.gl1

class ShadowModifierLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> { val scope = p1 as k2.u_2
                val offsetY = scope.K1(0.6f)
                // Offset packed as x in the high and y in the low 32 bits
                scope.q1(0f.toRawBits().toLong() shl 32 or (offsetY.toRawBits().toLong() and 0xffffffffL))
                scope.K0(scope.K1(2f))
                scope.D0(f8.a_2.b(335544320))
                Unit }
            else -> gl1.j(p1)
        }
}
