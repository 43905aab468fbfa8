/*
 * Lays out the button's inner content when invoked. After an early exit it builds a modifier from
 * size, the 142 width for compact buttons and a start value. It emits an outer node with that
 * modifier, then a nested row node, and places the icon and text inside. Both nodes go through the
 * same sequence of checks and writes. The two z() calls at the end mirror the two M() calls, so
 * adding or removing a node means keeping them paired.
 */
package app.compose2

import i0.c3_2
import i0.j3_2
import i0.s2_2

import app.ui2.nd_2
import app.ui2.r3_2

import app.saver.b3_2

// Content of the action button: a Box wrapping a Row with an optional icon and an optional label.
class ButtonContent(
    val size: Float,
    val isCompact: Boolean,
    val icon: s2.b_2?,
    val text: String?,
    val textStyle: b3_2,
    unusedLong: Long,
    val values: List<Any?>,
) : en.o_2<i0.f3_2, Any?, Any?, Any?> {

    /**
     * arg1 must be the composer and arg2 an Int; any other type throws ClassCastException at the
     * casts.
     */
    override fun invoke(thisObj: i0.f3_2, arg1: Any?, arg2: Any?): Any? {
        val composer = arg1 as p1.o_2
        val changedFlags = arg2 as Int
        // When w returns false, only P() runs and nothing is emitted.
        if (!composer.w(changedFlags and 1, changedFlags and 17 != 16)) {
            composer.P()
            return Unit
        }
        val modifier = g2.h_2.a_2.b
        var m: g2.h_2 = j3_2.e(modifier, size)
        if (isCompact) {
            m = j3_2.n(m, 142f)
        }
        // Compact buttons get 12 and full-width buttons get 32.
        val paddingStart = if (isCompact) 12f else 32f
        m = s2_2.h(
            paddingStart,
            0f,
            2,
            m
        )
        val row = i0.p_2.d(g2.b_2.a_2.e, false)
        val numberHash = java.lang.Long.hashCode(composer.q())
        val recompositionTracker = composer.u()
        val composeNode = g2.g_2.c(m, composer)
        val b5 = h3.g_2.a_2.b_5
        // A null from l() leads to p1.j_2.c() and then a thrown NullPointerException, before any
        // node is emitted.
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(b5)
        } else {
            composer.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, row, composer)
        cf.a_2.d(h3.g_2.a_2.e_4, recompositionTracker, composer)
        cf.a_2.d(h3.g_2.a_2.g, numberHash, composer)
        cf.a_2.c(composer, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, composeNode, composer)
        val rowScope = c3_2.a(i0.g_2.a, g2.b_2.a_2.k, composer, 48)
        val numberHash2 = java.lang.Long.hashCode(composer.q())
        val recompositionTracker2 = composer.u()
        val composeNode2 = g2.g_2.c(modifier, composer)
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(b5)
        } else {
            composer.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, rowScope, composer)
        cf.a_2.d(h3.g_2.a_2.e_4, recompositionTracker2, composer)
        // For the inner node, the hash and the h key are written in one d0.p_2.b call instead of
        // the separate d and c calls used for the outer node.
        d0.p_2.b(numberHash2, composer, h3.g_2.a_2.g, composer, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, composeNode2, composer)
        val iconPainter = icon
        val textValue = text
        if (iconPainter != null) {
            composer.Y(-167267889)
            r3_2.a(iconPainter, null, null, 0L, composer, 56, 12)
            // The 8 gap is added only when both an icon and text exist, so a lone icon or lone
            // text has no extra space.
            if (textValue != null) {
                composer.Y(1518629175)
                h1.w0_2.b(modifier, 8f, composer)
                composer.S()
            } else {
                composer.Y(-171333198)
                composer.S()
            }
        } else {
            // With no icon, the S() below closes this -171333198 group instead of the icon group
            // -167267889.
            composer.Y(-171333198)
        }
        composer.S()
        if (textValue != null) {
            composer.Y(-166998220)
            nd_2.b(
                textValue,
                null,
                0L,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                textStyle,
                composer,
                0,
                3504,
                51198
            )
            // An empty -171333198 group is opened and closed after the text, and the S() below
            // then closes the -166998220 group.
            composer.Y(-171333198)
            composer.S()
        } else {
            composer.Y(-171333198)
        }
        composer.S()
        composer.z()
        composer.z()
        return Unit
    }
}
