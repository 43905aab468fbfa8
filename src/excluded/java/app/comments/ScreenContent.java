/*
 * Compose content lambda that builds a container whose modifier carries the theme's background
 * color and places a delete-comment dialog inside it. The dialog gets two callbacks that are read
 * back from the composer and reused across passes. One is built from onSelect, selectionState and
 * scope, and is rebuilt whenever onSelect or selectionState changes. The other is built from scope
 * only once. When the composer declines to compose, the whole body is skipped.
 */
package app.comments;

import app.compose.widgets.DeleteCommentDialogKt;

import app.selection.SelectionValue;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import f3.a1_2;

import h3.c0_2$a;

import i0.j3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.graphics.g2_2;

import app.runtime.f2_2;
import app.runtime.y2_2;

import fenbefen.ui.SympathyEffectHandler;

public final class ScreenContent implements en.n_2 {
    public final Function1 onSelect;
    public final SelectionValue selectionState;
    public final f2_2 scope;

    public ScreenContent(Function1 onSelect, SelectionValue selectionState, f2_2 scope) {
        this.onSelect = onSelect;
        this.selectionState = selectionState;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawFlags) {
        p1.o_2 composer = (p1.o_2) rawComposer;
        int flags = (Integer) rawFlags;
        // The decision uses bit 0 of flags and whether the low two bits equal 2; for example,
        // flags 2 gives w(0, false).
        boolean shouldCompose = composer.w(flags & 1, (flags & 3) != 2);
        if (shouldCompose) {
            AppColors colors = (AppColors) composer.r(ThemeColors2.localAppColors);
            long backgroundColor = colors.backgroundColor;

            g2.h_2 baseModifier = j3_2.d(g2.h_2.a_2.b, 1.0F);
            g2.h_2 coloredModifier = a0.o_2.b(baseModifier, backgroundColor, g2_2.a);

            a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            int hashCode = Long.hashCode(composer.q());
            y2_2 locals = composer.u();
            g2.h_2 modifier = g2.g_2.c(coloredModifier, composer);

            c0_2$a applier = h3.g_2.a_2.b_5;

            // When l() returns null, p1.j_2.c() runs and then throw null raises a
            // NullPointerException, so none of the node setup below runs.
            boolean shouldUseFactory = composer.l() != null;
            if (!shouldUseFactory) {
                p1.j_2.c();
                throw null;
            }

            composer.M();
            if (composer.h()) {
                composer.O(applier);
            } else {
                composer.v();
            }

            // Hands the measure policy, local values, composer hash and modifier computed above to
            // the node, through fixed entries of h3.g_2.a_2.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, locals, composer);
            cf.a_2.d(h3.g_2.a_2.g, Integer.valueOf(hashCode), composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);

            // The non-short-circuit | makes X run for both values on every pass. A change reported
            // for either value forces a new SympathyEffectHandler.
            boolean cond1 = composer.X(this.onSelect);
            boolean cond2 = composer.X(this.selectionState) | cond1;
            Object value = composer.G();
            if (cond2 || value == p1.o_2.a_2.a) {
                value = new SympathyEffectHandler(this.onSelect, this.selectionState, this.scope, 1);
                composer.x(value);
            }
            Function1 callback1 = (Function1) value;

            Object callback2 = composer.G();
            // The callback is created only while the slot holds the empty sentinel, so it keeps
            // the first scope it was built with even if scope changes later.
            if (callback2 == p1.o_2.a_2.a) {
                callback2 = new androidx.lifecycle.h_2(5, this.scope);
                composer.x(callback2);
            }

            DeleteCommentDialogKt.DeleteCommentDialog(callback1, (Function0) callback2, composer, 48);

            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
