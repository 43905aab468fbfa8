/*
 * Dispatches on kind like ShadowFunction, except that kind 0 packs 0f with K1(2f) and kind 1 calls
 * h32.d. Every other kind packs the a and b fields of a y.q_2 into an m2.b_2, which is the inverse
 * of ShadowFunction's default branch.
 */
package app.compose.callbacks

import kotlin.Unit
import yads.h32

class ShadowOffsetFunction(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as k2.u_2
                val y = scope.K1(2f)
                // x = 0 in the high 32 bits, y in the low 32 bits
                val packedAxes = (0f.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
                scope.q1(packedAxes)
                val radius = scope.K1(14f)
                scope.K0(radius)
                val color = f8.a_2.b(531410092)
                scope.D0(color)
                return Unit
            }

            1 -> return h32.d(p1)
            else -> {
                p1 as y.q_2
                val rawX = p1.a.toRawBits().toLong()
                val rawY = p1.b.toRawBits().toLong()
                // a goes into the high 32 bits, and masking b keeps its sign extension from
                // overwriting a.
                val packed = (rawX shl 32) or (rawY and 4294967295L)
                return m2.b_2(packed)
            }
        }
    }
}
