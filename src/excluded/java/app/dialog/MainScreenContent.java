/*
 * Lays out the CallsErrorFragment screen. An outer box holds a button built with i1.o3_2.a, whose
 * handler is a cached TransitionListener and whose content is CallsErrorLambdas.iconContent. Below
 * it comes a body that depends on configuration.orientation. At value 2 the body is a padded row
 * of showCallsIcon(true), a be.o2_2.a element and a box wrapping showErrorDialog; otherwise it is
 * a padded column of showCallsIcon(false), a be.o2_2.a element and showErrorDialog. Every layout
 * level repeats one sequence: compute policy, key hash, local map and modifier, check l(), call
 * M(), call O(factory) or v(), hand the values to the setter keys, and later call z().
 */
package app.dialog;

import android.content.res.Configuration;

import app.compose.state.TransitionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainScreenContent implements en.n_2 {

    public final CallsErrorFragment screen;

    public MainScreenContent(CallsErrorFragment screen) {
        this.screen = screen;
    }

    public Object invoke(Object arg1, Object p2) {
        p1.o_2 composer = (p1.o_2) arg1;
        int flags = (Integer) p2;
        int defaultValue = CallsErrorFragment.DEFAULT_VALUE;

        // When w rejects the flags (for example p2 = 2 gives (0, false)), nothing is laid out and
        // P() runs.
        if (composer.w(flags & 1, (flags & 3) != 2)) {

            g2.d_2 boxAlign = g2.b_2.a_2.a;
            f3.a1_2 boxMeasurePolicy = i0.p_2.d(boxAlign, false);

            int compositeKeyHash = Long.hashCode(composer.q());
            p1.y2_2 compositionLocalMap = composer.u();

            g2.h_2.a_2 mainAlign = g2.h_2.a_2.b;

            g2.h_2 boxMappedModifier = g2.g_2.c(mainAlign, composer);
            h3.g_2.B1.getClass();
            h3.c0_2.a factory = h3.g_2.a_2.b_5;
            // A null l() leads to p1.j_2.c() and then a thrown NullPointerException, so the outer
            // box is only built when l() is non-null.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }

            composer.M();

            // This uses the same O/v choice as the nested levels, written with the condition the
            // other way round.
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }

            // The setter keys are kept in locals so the nested row, box and column can pass the
            // same keys again.
            h3.g_2.a_2.c alignmentSetter = h3.g_2.a_2.f_4;
            cf.a_2.d(alignmentSetter, boxMeasurePolicy, composer);

            h3.g_2.a_2.e densitySetter = h3.g_2.a_2.e_4;
            cf.a_2.d(densitySetter, compositionLocalMap, composer);

            Integer intH = compositeKeyHash;
            h3.g_2.a_2.b HashCodeKey = h3.g_2.a_2.g;
            cf.a_2.d(HashCodeKey, intH, composer);

            h3.g_2.a_2.a HashKey = h3.g_2.a_2.h;
            cf.a_2.c(composer, HashKey);
            h3.g_2.a_2.d ModifierKey = h3.g_2.a_2.d_4;
            cf.a_2.d(ModifierKey, boxMappedModifier, composer);

            // The configuration is read once, before the button; only its orientation is used, to
            // choose the branch below.
            Configuration configuration = (Configuration) composer.r(i3.s0_2.a_5);

            g2.d_2 align2 = g2.b_2.a_2.c;
            g2.h_2 modifier = i0.v_2.a.a(mainAlign, align2);

            CallsErrorFragment fragment = screen;
            boolean changed = composer.I(fragment);
            Object onClick_ch = composer.G();
            // The TransitionListener is rebuilt only when I(fragment) returns true or the slot
            // holds the sentinel; otherwise the cached click handler is reused.
            if (changed || onClick_ch == p1.o_2.a_2.a) {
                onClick_ch = new TransitionListener(1, fragment);
                composer.x(onClick_ch);
            }

            i1.o3_2.a((Function0) onClick_ch, modifier, false, CallsErrorLambdas.iconContent, composer, 24576, 12);

            // Each branch opens with Y and its own constant, and ends with S(), so the landscape
            // and portrait groups carry different keys.
            if (configuration.orientation == 2) {
                // landscape: icon row next to a scrollable box with the error

                composer.Y(-1922991859);

                // The landscape row passes 24 to i0.s2_2.f, where the portrait column passes 44.
                g2.h_2 paddingModifier = i0.s2_2.f(mainAlign, 24);

                g2.d_2.b_2 centerVertical = g2.b_2.a_2.k;
                i0.e3_2 rowPolicy = i0.c3_2.a(i0.g_2.a, centerVertical, composer, 48);

                int rowHashCode = Long.hashCode(composer.q());
                p1.y2_2 rowCompositionLocalMap = composer.u();
                g2.h_2 rowModifier = g2.g_2.c(paddingModifier, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (!composer.h()) {
                    composer.v();
                } else {
                    composer.O(factory);
                }
                cf.a_2.d(alignmentSetter, rowPolicy, composer);
                cf.a_2.d(densitySetter, rowCompositionLocalMap, composer);
                // d0.p_2.b receives the hash together with both HashCodeKey and HashKey, where the
                // outer box made separate cf.a_2.d and cf.a_2.c calls.
                d0.p_2.b(rowHashCode, composer, HashCodeKey, composer, HashKey);
                cf.a_2.d(ModifierKey, rowModifier, composer);

                fragment.showCallsIcon(true, composer, 6);
                g2.h_2 paddingModifier14_23 = i0.j3_2.k(mainAlign, 14);
                be.o2_2.a(paddingModifier14_23, composer);

                // Only this inner box gets the a0.j3_2.c modifier built from a0.j3_2.a(composer),
                // so here it wraps only showErrorDialog and not the icon.
                g2.h_2 modifier2 = a0.j3_2.c(mainAlign, a0.j3_2.a(composer), false, 14);

                f3.a1_2 measurePolicy2 = i0.p_2.d(boxAlign, false);
                int modifier2Hashcode = Long.hashCode(composer.q());
                p1.y2_2 compositeKeyHash2 = composer.u();
                g2.h_2 modifier2_mapped = g2.g_2.c(modifier2, composer);

                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (!composer.h()) {
                    composer.v();
                } else {
                    composer.O(factory);
                }

                cf.a_2.d(alignmentSetter, measurePolicy2, composer);
                cf.a_2.d(densitySetter, compositeKeyHash2, composer);
                d0.p_2.b(modifier2Hashcode, composer, HashCodeKey, composer, HashKey);
                cf.a_2.d(ModifierKey, modifier2_mapped, composer);

                // showErrorDialog receives 0 here, while ActionButtonContent passes n1.w0_2.b(1).
                fragment.showErrorDialog(0, composer);

                // Two z() calls follow the two M() calls of the row and the inner box; the
                // portrait branch opens one level and has one z().
                composer.z();
                composer.z();
                composer.S();
            } else {
                // portrait: scrollable column

                composer.Y(-1922444740);

                g2.h_2 modifier3 = i0.s2_2.f(mainAlign, 44);
                // In portrait, the a0.j3_2.c modifier wraps the whole column, icon included,
                // unlike the landscape layout.
                g2.h_2 modifier3_mapped = a0.j3_2.c(modifier3, a0.j3_2.a(composer), false, 14);

                g2.d_2.a_2 centerHorizontal = g2.b_2.a_2.n;
                // The column uses the horizontal alignment g2.b_2.a_2.n, while the landscape row
                // uses the vertical alignment g2.b_2.a_2.k.
                i0.e0_2 columnPolicy = i0.c0_2.a(i0.g_2.c, centerHorizontal, composer, 48);

                int modifier3Hashcode = Long.hashCode(composer.q());
                p1.y2_2 modifier_3compositionLocalMap2 = composer.u();
                g2.h_2 modifier_3scopeMapped = g2.g_2.c(modifier3_mapped, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }

                composer.M();
                if (!composer.h()) {
                    composer.v();
                } else {
                    composer.O(factory);
                }

                cf.a_2.d(alignmentSetter, columnPolicy, composer);
                cf.a_2.d(densitySetter, modifier_3compositionLocalMap2, composer);
                d0.p_2.b(modifier3Hashcode, composer, HashCodeKey, composer, HashKey);
                cf.a_2.d(ModifierKey, modifier_3scopeMapped, composer);

                fragment.showCallsIcon(false, composer, 6);
                g2.h_2 a = i0.j3_2.k(mainAlign, 14);
                be.o2_2.a(a, composer);

                fragment.showErrorDialog(0, composer);

                composer.z();
                composer.S();
            }
            // This z() pairs with the M() of the outer box, after either branch has closed its own
            // levels.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
