/*
 * Passes the given modifier and onClick to o0_2.c, with a null label and fixed remaining
 * arguments.
 */
package app.menubar2

import app.flow.o0_2
import g2.h_2
import p3.m_2

class ApplyIfCallback(
    val onClick: () -> Unit
) : (h_2) -> Any? {
    override fun invoke(
        modifier: h_2
    ): Any? {
        return o0_2.c(
            modifier,
            false,
            null,
            m_2(0),
            onClick,
            11
        )
    }
}
