/*
 * A Knob that holds a BoundaryInfo and a t3_2 state, and both flags are recomputed from that state
 * on every read.
 */
package layout2

import app.flow.t3_2
import qa.BoundaryInfo

data class ScrollKnob(
    override val boundary: BoundaryInfo,
    val state: t3_2
) : Knob {

    override val isBounded: Boolean get() = state.g.a()

    override val isScrollable: Boolean get() = state.d() || state.c()

    override fun toString(): String = "Scroll(knobType=$boundary, state=$state)"
}
