/*
 * drawHeader draws one rounded placeholder in the theme's placeholder colour, overlaid with a
 * three-colour shimmer. drawSelector lays out a grid whose items come from SympathyGridBuilder,
 * and each of those items calls drawHeader. Both methods build a dirty mask from their arguments,
 * build output only when w allows it and call P otherwise. Both then store a restart object on the
 * scope returned by m().
 */
package fenbefen.ui

import i0.j3_2
import i0.x2_2
import ui.runtime.helpers.j2_2
import app.graphics.g2_2
import app.ui.calling.AppColors
import theme.LocalAppColors
import y.f2_2

object SympathyHeader {
    // Shimmering rounded placeholder
    fun drawHeader(height: Float, composer: p1.o_2, changed: Int) {
        val restarted = composer.j(-281603961)
        val dirty = (if (restarted.d(height)) 4 else 2) or changed
        // Only bits 1 and 2 are tested: with the height check false and changed 0, dirty is 2 and
        // w gets false.
        if (restarted.w(dirty and 1, (dirty and 3) != 2)) {
            val radius = 12f
            val shape = r0.g_2.b(radius)
            val clipped = k2.l_2.a(g2.h_2.a_2.b, shape)
            val bounds = aj.c_2.b_2.a
            val shimmerTheme = restarted.r(aj.l_2.b) as aj.j_2
            val easing = y.g0_2.b
            val animationSpec = y.n_2.a(f2_2(400, 1000, easing), y.f1_2.Restart, 4)
            // The list is symmetric: both ends apply n2.h1_2.c with 0.5f to the same base value
            // that the middle entry uses directly.
            val colors = arrayOfNulls<n2.h1_2>(3)
            val edgeColor = n2.h1_2.c(f8.a_2.b(16777215), 0.5f)
            colors[0] = n2.h1_2(edgeColor)
            val centerColor = f8.a_2.b(16777215)
            colors[1] = n2.h1_2(centerColor)
            val endColor = n2.h1_2.c(f8.a_2.b(16777215), 0.5f)
            colors[2] = n2.h1_2(endColor)
            // The first size is height; the second adds 16 and height to X of e4.v_2.f(40), so
            // with height 20 and X returning 60 the values are 20 and 96.
            val sized = j3_2.l(
                aj.h_2.a(
                    clipped,
                    aj.g_2.a(bounds, aj.j_2.a(shimmerTheme, animationSpec, 0.0f, be.h1_2.h(colors), 400, 18), restarted, 0),
                    restarted,
                    64,
                    0
                ),
                height,
                (restarted.r(j2_2.h_4) as e4.d_2).X(e4.v_2.f(40)) + 16 + height
            )
            val measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false)
            val compositeKeyHash = restarted.q().hashCode()
            val localMap = restarted.u()
            val materialized = g2.g_2.c(sized, restarted)
            val nodeFactory = h3.g_2.a_2.b_5
            // When l() returns null, p1.j_2.c() runs and a NullPointerException is thrown, so no
            // node is emitted.
            if (restarted.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            // Between M and z, h() chooses O(nodeFactory) or v(); then measurePolicy, localMap,
            // compositeKeyHash and materialized are set, and the placeholder child is emitted
            // last.
            restarted.M()
            if (restarted.h()) {
                restarted.O(nodeFactory)
            } else {
                restarted.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, restarted)
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, restarted)
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, restarted)
            cf.a_2.c(restarted, h3.g_2.a_2.h)
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, restarted)
            i0.p_2.a(
                a0.o_2.b(j3_2.c, (restarted.r(LocalAppColors) as AppColors).placeholder, r0.g_2.b(radius)),
                restarted,
                0
            )
            restarted.z()
        } else {
            restarted.P()
        }
        val scope = restarted.m()
        if (scope != null) {
            scope.d = SympathyHeaderRestart(changed, height)
        }
    }

    // Grid of placeholders that animate in and out with the selection
    fun drawSelector(width: Float, index: Int, selected: Boolean, composer: p1.o_2, changed: Int) {
        val restarted = composer.j(888274268)
        val dirty = (if (restarted.d(width)) 4 else 2) or changed or
                (if (restarted.e(index)) 32 else 16) or
                (if (restarted.c(selected)) 256 else 128)
        // 0x93 tests bits 1, 2, 16 and 128; with every check false and changed 0, dirty is
        // 2|16|128 = 146 and w gets false.
        if (restarted.w(dirty and 1, (dirty and 0x93) != 146)) {
            val gridState = l0.e1_2.a(restarted)
            val background = a0.o_2.b(j3_2.c, (restarted.r(LocalAppColors) as AppColors).background, g2_2.a)
            val spacing = 12f
            // If navigationBarHeight returns 24, the bottom padding is 36 while the other three
            // sides stay 12.
            val bottomPadding = navigationBarHeight(restarted) + spacing
            val padding = x2_2(spacing, spacing, spacing, bottomPadding)
            val columns = l0.b_2.a_2(index)
            val horizontalArrangement = i0.g_2.g(spacing)
            val verticalArrangement = i0.g_2.g(spacing)
            // A result of 256 under 0x380 marks a changed selected value, and 4 under 0xe marks a
            // changed width; index is not tested because only columns uses it, and columns is
            // recomputed on every run.
            val invalid = ((dirty and 0x380) == 256) or ((dirty and 0xe) == 4)
            var content = restarted.G()
            if (invalid || content === p1.o_2.a_2.a) {
                content = SympathyGridBuilder(width, selected)
                restarted.x(content)
            }
            @Suppress("UNCHECKED_CAST")
            l0.h_2.a(
                columns,
                background,
                gridState,
                padding,
                horizontalArrangement,
                verticalArrangement,
                null,
                false,
                null,
                content as Function1<l0.o0_2, Unit>,
                restarted,
                1769472
            )
        } else {
            restarted.P()
        }
        val scope = restarted.m()
        if (scope != null) {
            scope.d = SympathySelectorRestart(width, index, selected, changed)
        }
    }
}
