package app.flow

import e4.s_2
import e4.d_2
import m2.d_2 as Rect2
import app.graphics.b2_2
import app.graphics.p2_2

/**
 * Rectangle outline of the given size, extended by [EdgeDimensions.extent] above the top and below the bottom edge.
 */
object TopEdgeShape : p2_2 {
    override fun a(
        fleet: Long,
        layoutDirection: s_2,
        density: d_2
    ): b2_2 {
        // fleet packs the width as float bits in its high 32 bits and the height in its low 32
        // bits. For example, 100x40 with an 8 px offset gives the rectangle (0, -8, 100, 48).
        val offset = density.F0(EdgeDimensions.extent)
        return b2_2.b_2(
            Rect2(
                0f,
                -offset,
                java.lang.Float.intBitsToFloat((fleet shr 32).toInt()),
                java.lang.Float.intBitsToFloat((fleet and 0xffffffffL).toInt()) + offset
            )
        )
    }
}
