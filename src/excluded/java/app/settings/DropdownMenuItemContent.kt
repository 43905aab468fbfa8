/*
 * Draws the item text through nd_2.b when p2.w accepts the bits of p3, and calls graphics.draw.P
 * otherwise; it always returns Unit.
 */
package app.settings

import app.ui2.nd_2

class DropdownMenuItemContent(@JvmField val text: String) : (i0.f3_2, p1.o_2, Int) -> Any {
    override fun invoke(p1: i0.f3_2, p2: p1.o_2, p3: Int): Any {
        if (p2.w(p3 and 1, (p3 and 0x11) != 16)) {
            nd_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
        } else {
            graphics.draw.P()
        }
        return Unit
    }
}
