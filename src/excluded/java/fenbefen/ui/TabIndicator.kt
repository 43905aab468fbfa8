/*
 * Draws the indicator for tab in color, offset from that tab's entry in the positions list passed
 * as the first argument.
 */
package fenbefen.ui

import i0.s2_2
import app.ui2.gb_2
import app.ui2.ib_2
import app.ui2.jb_2
import ui.runtime.helpers.c3_2
import sx.SympathyTab

class TabIndicator(
    private val tab: SympathyTab,
    private val color: Long
) : en.o_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val tabPositions = o as List<*>
        val composer = o1 as p1.o_2
        o2 as Int
        val indicator = jb_2.a
        // The list must hold at least tab.ordinal + 1 entries, or this lookup throws
        // IndexOutOfBoundsException; an entry that is not a gb_2 throws ClassCastException.
        val position = tabPositions[tab.ordinal] as gb_2
        val inspectorInfo = c3_2.a_5
        val offsetFactory = ib_2(position)
        indicator.a(
            s2_2.j(g2.g_2.a(g2.h_2.a_2.b, inspectorInfo, offsetFactory), 0.0f, 0.0f, 0.0f, 3.0f, 7),
            0.0f,
            color,
            composer,
            0,
            2
        )
        return Unit
    }
}
