/*
 * Dispatches on kind. Kind 0 packs K1(2f) and K1(4f) into one Long for q1, then passes K1(14f) to
 * K0 and a fixed color to D0, in that order. Kinds 1 and 2 forward to helpers, and every other
 * kind splits a packed Long into two floats.
 */
package app.compose.callbacks

import kotlin.Unit
import yads.h32
import yads.l20
import yads.p20_2

class ShadowFunction(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as k2.u_2
                val x = scope.K1(2f)
                val y = scope.K1(4f)
                // x in the high 32 bits, y in the low 32 bits
                val packedAxes = (y.toRawBits().toLong() and 4294967295L) or (x.toRawBits().toLong() shl 32)
                scope.q1(packedAxes)
                val radius = scope.K1(14f)
                scope.K0(radius)
                val color = f8.a_2.b(531410092)
                scope.D0(color)
                return Unit
            }

            1 -> return h32.c(p1)
            2 -> return p20_2.a(p1 as l20)
            else -> {
                val offset = p1 as m2.b_2
                // This reverses the packing: the high 32 bits become the first float and the low
                // 32 bits become the second.
                return y.q_2(
                    Float.fromBits((offset.a shr 32).toInt()),
                    Float.fromBits((offset.a and 4294967295L).toInt())
                )
            }
        }
    }
}
