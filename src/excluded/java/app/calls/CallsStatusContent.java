/*
 * Holds two fixed pieces of calls-screen UI, chosen by the variant given at construction. Variant
 * 0 draws a box at the tab-height dimension that holds the calls_allow label in the theme's text
 * color. Any other variant draws a column on the paging background color with two rounded skeleton
 * placeholders: a 176-unit card and a 60-unit bar, each wrapped by aj.h_2.a. Both variants open a
 * node in the same way: they read the measure policy, key hash and locals, create or reuse the
 * node, write those values plus the modifier, and close it with a single composer.z().
 */
package app.calls;

import f3.a1_2;

import h3.c0_2;

import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.graphics.g2_2;
import app.graphics.p2_2;

import app.runtime.y2_2;

import ru.dalmenix.search.R;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

public final class CallsStatusContent implements en.n_2 {
    public final int variant;

    /**
     * Any value other than 0 selects the skeleton layout; negative or large values are not
     * rejected.
     */
    public CallsStatusContent(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // If composer.w returns false, nothing is drawn and composer.P() is called.
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    float tabHeight = n3.d_2.a(R.dimen.lrc_tab_height, composer);
                    g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
                    g2.h_2 heightModifier = j3_2.e(modifierCompanion, tabHeight);
                    g2.d_2 alignmentCompanion = g2.b_2.a_2.e;
                    a1_2 measurePolicy = i0.p_2.d(alignmentCompanion, false);
                    int hashCode = Long.hashCode(composer.q());
                    y2_2 localMap = composer.u();
                    g2.h_2 localsModifier = g2.g_2.c(heightModifier, composer);
                    h3.g_2.B1.getClass();
                    c0_2.a nodeConstructor = h3.g_2.a_2.b_5;
                    // A null from composer.l() leads to p1.j_2.c() and then a thrown null.
                    if (composer.l() == null) {
                        p1.j_2.c();
                        throw null;
                    }
                    composer.M();
                    // composer.h() decides between creating the node with nodeConstructor and
                    // reusing it with composer.v().
                    if (composer.h()) {
                        composer.O(nodeConstructor);
                    } else {
                        composer.v();
                    }
                    cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
                    Integer valueOf = Integer.valueOf(hashCode);
                    cf.a_2.d(h3.g_2.a_2.g, valueOf, composer);
                    cf.a_2.c(composer, h3.g_2.a_2.h);
                    cf.a_2.d(h3.g_2.a_2.d_4, localsModifier, composer);
                    // Only the text and its color are supplied; the other slots get null, 0 or
                    // false, and 131066 is the last int argument.
                    nd_2.b(l2.o0_2.g(R.string.calls_allow, composer), null, ((AppColors) composer.r(ThemeColors2.localSurface)).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                    composer.z();
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            default: {
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    // The column background is a rectangle filled with the vip_paging_bg color.
                    long pagingBackground = n3.a_2.a(R.color.vip_paging_bg, composer);
                    p2_2 rectangleShape = g2_2.a;
                    g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
                    g2.h_2 backgroundModifier = a0.o_2.b(modifierCompanion, pagingBackground, rectangleShape);
                    i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
                    int hashCode = Long.hashCode(composer.q());
                    y2_2 localMap = composer.u();
                    g2.h_2 localsModifier = g2.g_2.c(backgroundModifier, composer);
                    h3.g_2.B1.getClass();
                    c0_2.a nodeConstructor = h3.g_2.a_2.b_5;
                    if (composer.l() == null) {
                        p1.j_2.c();
                        throw null;
                    }
                    composer.M();
                    if (composer.h()) {
                        composer.O(nodeConstructor);
                    } else {
                        composer.v();
                    }
                    cf.a_2.d(h3.g_2.a_2.f_4, columnMeasurePolicy, composer);
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
                    Integer valueOf = Integer.valueOf(hashCode);
                    cf.a_2.d(h3.g_2.a_2.g, valueOf, composer);
                    cf.a_2.c(composer, h3.g_2.a_2.h);
                    cf.a_2.d(h3.g_2.a_2.d_4, localsModifier, composer);
                    // Shimmering skeleton placeholders
                    g2.h_2 cardSize = j3_2.e(j3_2.d(modifierCompanion, 1.0F), 176);
                    float horizontalPadding = 22;
                    // The card is full width and 176 high, with 22 in the first and third padding
                    // arguments and 0 in the other two; the final 10 is passed to s2_2.j along
                    // with them.
                    g2.h_2 shimmerCard = aj.h_2.a(s2_2.j(cardSize, horizontalPadding, 0.0F, horizontalPadding, 0.0F, 10), null, composer, 6, 1);
                    long skeletonColor = n3.a_2.a(R.color.vip_skeleton_bg, composer);
                    // All four corner radii are 16, so every corner of both placeholders is
                    // rounded the same way.
                    float cornerRadius = 16;
                    i0.p_2.a(a0.o_2.b(shimmerCard, skeletonColor, r0.g_2.c(cornerRadius, cornerRadius, cornerRadius, cornerRadius)), composer, 0);
                    // The second placeholder is full width and 60 high. It has the same 22 side
                    // padding as the card, but 8 in the second padding slot where the card has 0.
                    // It reads vip_skeleton_bg again rather than reusing skeletonColor, which
                    // gives the same color.
                    i0.p_2.a(a0.o_2.b(aj.h_2.a(s2_2.j(j3_2.e(j3_2.d(modifierCompanion, 1.0F), 60), horizontalPadding, 8, horizontalPadding, 0.0F, 8), null, composer, 6,
                            1), n3.a_2.a(R.color.vip_skeleton_bg, composer), r0.g_2.c(cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
                            composer, 0);
                    // Closes the column node opened above; both placeholders are emitted inside it
                    // first.
                    composer.z();
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
