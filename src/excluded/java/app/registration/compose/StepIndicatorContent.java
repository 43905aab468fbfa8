/*
 * Draws a row of step segments, one per index derived from the count it is invoked with. Each
 * segment is colored by whether its index lies at or before currentStep. invoke() sets up a layout
 * node with a fixed measure policy and modifier. It then calls x.m1_2.a once per index with weight
 * 1.0 inside a Y/S group, and closes with z().
 */
package app.registration.compose;

import h3.c0_2$a;

import i0.c2_2;
import i0.c3_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import kotlin.Unit;

import app.runtime.y2_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.registration2.RegistrationBirthComposables;

public final class StepIndicatorContent implements en.o_2 {
    public final int currentStep;

    public StepIndicatorContent(int currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    public final Object invoke(Object countArg, Object composerArg, Object changedArg) {
        int stepCount = (Integer) countArg;
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // The count is checked through e(stepCount) only when neither bit 2 nor bit 4 is set yet.
        // It ORs in 4 when e returns true and 2 otherwise. Example: changed 0 becomes 4 or 2,
        // while changed 6 is left as is.
        if ((changed & 6) == 0) {
            changed |= composer.e(stepCount) ? 4 : 2;
        }
        // The row is built only when w(...) returns true; otherwise P() is called.
        if (composer.w(changed & 1, (changed & 19) != 18)) {
            g2.h_2 modifier = s2_2.h(16, 0.0f, 2, j3_2.e(j3_2.d(g2.h_2.a_2.b, 1.0f), 6));
            e3_2 measurePolicy = c3_2.a(i0.g_2.g(8), g2.b_2.a_2.j, composer, 6);
            int hashCode = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2 materialized = g2.g_2.c(modifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // A null from l() calls p1.j_2.c(). If that returns, throw null raises
            // NullPointerException, so nothing below runs in that case.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // h() picks between O(nodeFactory) and v(); exactly one of them runs before the node
            // properties are set.
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            // The measure policy, local map, key hash and materialized modifier are written in
            // this order. The c(composer, h) call runs between the key hash and the modifier.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            Integer keyHash = Integer.valueOf(hashCode);
            cf.a_2.d(h3.g_2.a_2.g, keyHash, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer);
            composer.Y(301446498);
            // Iterates the indices produced by kn.l_2.m(0, stepCount). Example: if they are 0 to 4
            // and currentStep is 2, indices 0, 1 and 2 get base_color_primary, and 3 and 4 get the
            // step background. A currentStep below 0 puts every segment in the background color.
            kn.i_2 it = kn.l_2.m(0, stepCount).iterator();
            while (it.d) {
                int index = it.nextInt();
                float weight = 1.0f;
                if (!(weight > 0.0f)) {
                    j0.a_2.a("invalid weight; must be greater than zero");
                }
                // Segments up to the current step use the primary color.
                x.m1_2.a(index <= this.currentStep ? R.color.base_color_primary : R.color.tabor_registration_step_background, new c2_2(weight, true), null, null, RegistrationBirthComposables.birthDayField, composer, 24576, 12);
            }
            // S() closes the group opened by Y(301446498) before z() is called.
            composer.S();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
