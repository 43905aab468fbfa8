package app.sympathy

import k2.u_2
import kotlin.Unit

// region 5. Стиль тени
class ShadowStyle(val shadowColor: Long) : (u_2) -> Unit {
    override fun invoke(u: u_2) {
        // The offset is negative, so the shadow falls above the element.
        val offsetY = u.K1(-8)
        // Offset(0, offsetY) packed into a Long
        u.q1((0.0f.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL))
        u.K0(u.K1(24))
        u.D0(shadowColor)
    }
}
