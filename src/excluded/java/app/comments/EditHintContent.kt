/*
 * Builds one node from the bare g2.h_2.a_2.b modifier and draws the status_edit_hint text only
 * while hint is empty. It then runs the inner content inside that same node. The node is set up in
 * a fixed order: l() check, M(), O(factory) or v(), then cf.a_2 writes of policy, locals, key hash
 * and modifier.
 */
package app.comments

import app.ui.calling.AppColors
import app.ui.calling.ThemeColors2
import app.ui.calling.ThemeTypography
import ru.dalmenix.search.R

class EditHintContent(val hint: String) : en.o_2<en.n_2<p1.o_2, Int, Unit>, p1.o_2, Int, Unit> {
    override fun invoke(inner: en.n_2<p1.o_2, Int, Unit>, composer: p1.o_2, changed: Int) {
        // This is the same flag check as the other bodies, but it uses I(inner); changed 0 becomes
        // 4 or 2.
        val changed1 = if ((changed and 6) == 0) changed or (if (composer.I(inner)) 4 else 2) else changed
        if (composer.w(changed1 and 1, (changed1 and 0x13) != 18)) {
            val measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false)
            val compositeKeyHash = composer.q().hashCode()
            val compositionLocals = composer.u()
            val modifier = g2.g_2.c(g2.h_2.a_2.b, composer)

            val factory = h3.g_2.a_2.b_5

            if (composer.l() == null) {
                p1.j_2.c()
                throw null
            }
            composer.M()

            if (composer.h()) {
                composer.O(factory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, compositionLocals, composer)

            val compositeKeyHash1 = compositeKeyHash

            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash1, composer)

            cf.a_2.c(composer, h3.g_2.a_2.h)

            cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer)

            // placeholder text while no status text has been entered
            if (hint.length == 0) {
                composer.Y(1413248147)
                val hintText = l2.o0_2.g(
                    R.string.status_edit_hint,
                    composer
                )
                // The style comes from ThemeTypography under localOnSurface and the colour from
                // AppColors.hintColor. Either cast throws ClassCastException if the value has
                // another type.
                val textStyle = (composer.r(ThemeColors2.localOnSurface) as ThemeTypography).hintStyle
                i1.nd_2.b(
                    hintText, null, (composer.r(ThemeColors2.localSurface) as AppColors).hintColor, 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                )
            } else {
                composer.Y(1409880245)
            }
            composer.S()
            // Only the bits under 0xe are forwarded: changed1 6 passes 6, and changed1 19 passes
            // 2.
            inner.invoke(composer, changed1 and 0xe)
            composer.z()
        } else {
            composer.P()
        }
    }
}
