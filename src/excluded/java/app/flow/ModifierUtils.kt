package app.flow

import g2.h_2
import ui.runtime.helpers.c3_2
import app.graphics.a1_2
import app.graphics.g2_2
import app.graphics.p2_2

/** Static helpers for creating background modifiers. */
object ModifierUtils {
    /**
     * Returns [this] followed by a background painted with [brush] in [shape].
     */
    @JvmStatic
    fun withShape(
        `this`: h_2,
        brush: a1_2,
        shape: p2_2 = g2_2.a
    ): h_2 = `this`.J1(BackgroundModifierElement(0L, brush, shape, c3_2.a_5, 1))

    /**
     * Returns [this] followed by a background of color [c] in [shape].
     */
    @JvmStatic
    fun withColor(
        `this`: h_2,
        c: Long,
        shape: p2_2
    ): h_2 = `this`.J1(BackgroundModifierElement(c, null, shape, c3_2.a_5, 2))
}
