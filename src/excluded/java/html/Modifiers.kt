/*
 * Helpers that build g2.h_2 values. The two conditional forms append with J1 only when cond is
 * true and otherwise return the input as is. paddedClickable adds x2_2(8f, 4f, 8f, 4f) padding
 * after o0_2.c, and dropShadow applies ShadowLambda(0) with a shape from Dimens.cornerRadius.
 */
package html

import app.flow.o0_2
import i0.s2_2
import i0.x2_2
import theme.Dimens

object Modifiers {
    fun conditional(modifier: g2.h_2, cond: Boolean, block: (g2.h_2) -> g2.h_2): g2.h_2 {
        return if (cond) {
            // block starts from g2.h_2.a_2.b, not from modifier, and its result is then appended
            // to modifier.
            modifier.J1(block(g2.h_2.a_2.b))
        } else {
            modifier
        }
    }

    fun paddedClickable(modifier: g2.h_2, onClick: () -> Unit): g2.h_2 {
        val modifierClickable = o0_2.c(k2.l_2.a(
            modifier, r0.g_2.a), false, null, p3.m_2(0), onClick, 11)
        return s2_2.e(modifierClickable, x2_2(8f, 4f, 8f, 4f))
    }

    fun dropShadow(): g2.h_2 {
        val shape = r0.g_2.b(Dimens.cornerRadius)
        val lambdaInner = ShadowLambda(0)
        return e4.i_2.c(g2.h_2.a_2.b, shape, lambdaInner)
    }

    fun conditionalWith(base: g2.h_2, cond: Boolean, modifier: g2.h_2): g2.h_2 {
        return if (cond) {
            base.J1(modifier)
        } else {
            base
        }
    }
}
