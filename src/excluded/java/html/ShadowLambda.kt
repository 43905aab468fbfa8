package html

import yads.bt4
import yads.pt1

/**
 * Tag 0 configures a shadow, tag 1 forwards to bt4.b, and any other tag casts obj to a nullable
 * String for pt1.a.
 */
class ShadowLambda(@JvmField val tag: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (tag) {
            0 -> {
                val shadow = obj as k2.u_2
                // Offset (0, 2) packed into one long: x in the high bits, y in the low bits.
                shadow.q1(
                    (
                                java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32
                            ) or (java.lang.Float.floatToRawIntBits(2.0f)
                        .toLong() and 0xffffffffL))
                shadow.K0(10.0f)
                shadow.D0(f8.a_2.b(791621419))
                Unit
            }

            1 -> bt4.b(obj)
            else -> pt1.a(obj as String?)
        }
    }
}
