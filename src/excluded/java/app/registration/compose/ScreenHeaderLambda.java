/*
 * Two-argument function that builds a header out of two nested layout nodes: an outer box, and
 * inside it a column. The column holds an icon drawn from iconRes and a SelectCheckbox that shows
 * the stored text in the theme's body style and takes the enabled flag as its first argument. The
 * checkbox callback wraps onClick and is kept across recompositions.
 */
package app.registration.compose;

import app.flow.y1_2;

import app.selects.SelectCheckboxKt;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import i0.i2_2;
import i0.s2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.y2_2;

import app.saver.b3_2;

public final class ScreenHeaderLambda implements en.n_2 {
    public final int iconRes;
    public final boolean enabled;
    public final String text;
    public final Function0 onClick;

    public ScreenHeaderLambda(int iconRes, String text, Function0 onClick, boolean enabled) {
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 composer2 = (p1.o_2) composer;
        int i = (Integer) changed;
        // When composer2.w returns false, the whole header is skipped and composer2.P is called.
        if (composer2.w(i & 1, (i & 3) != 2)) {
            f3.a1_2 driver = i0.p_2.d(g2.b_2.a_2.e, false);
            int hasher = Long.hashCode(composer2.q());
            y2_2 contextMap = composer2.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 modifierMerger = g2.g_2.c(modifierCompanion, composer2);
            h3.g_2.B1.getClass();
            h3.c0_2.a callFn = h3.g_2.a_2.b_5;
            // If composer2.l returns null, p1.j_2.c is called and null is thrown, so nothing below
            // runs.
            if (composer2.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer2.M();
            // composer2.h decides whether the node is created through callFn or reused through
            // composer2.v.
            if (composer2.h()) {
                composer2.O(callFn);
            } else {
                composer2.v();
            }
            h3.g_2.a_2.c setMeasurePolicy = h3.g_2.a_2.f_4;
            // The measure policy, local map, hash and modifier setters are applied to the node in
            // this order, and the column below repeats the same sequence with its own values.
            cf.a_2.d(setMeasurePolicy, driver, composer2);
            h3.g_2.a_2.e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, contextMap, composer2);
            Integer hasherLambda = hasher;
            h3.g_2.a_2.b setHash = h3.g_2.a_2.g;
            cf.a_2.d(setHash, hasherLambda, composer2);
            h3.g_2.a_2.a closeFn = h3.g_2.a_2.h;
            cf.a_2.c(composer2, closeFn);
            h3.g_2.a_2.d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, modifierMerger, composer2);

            i0.e0_2 columnDriver = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer2, 48);
            int hasherLambda2 = Long.hashCode(composer2.q());
            y2_2 contextMap2 = composer2.u();
            g2.h_2 modifierMerger2 = g2.g_2.c(modifierCompanion, composer2);
            if (composer2.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer2.M();
            if (composer2.h()) {
                composer2.O(callFn);
            } else {
                composer2.v();
            }

            cf.a_2.d(setMeasurePolicy, columnDriver, composer2);
            cf.a_2.d(setLocalMap, contextMap2, composer2);
            // d0.p_2.b receives the hash, setHash and closeFn that the outer node passed
            // separately to cf.a_2.d and cf.a_2.c.
            d0.p_2.b(hasherLambda2, composer2, setHash, composer2, closeFn);
            cf.a_2.d(setModifier, modifierMerger2, composer2);

            g2.h_2 paddingModifier = s2_2.h(16, 0.0f, 2, modifierCompanion);
            y1_2.a(n3.c_2.a(iconRes, 0, composer2), null, paddingModifier, null, null, 0.0f, null, composer2, 440, 120);

            g2.h_2 centerModifier = i2_2.e(-8, 0.0f, 2, modifierCompanion);
            // The body style is read from the typography in the ThemeColors2.localOnSurface local
            // and copied with w3.o_2.i.
            b3_2 textStyle2 = b3_2.a(((ThemeTypography) composer2.r(ThemeColors2.localOnSurface)).body, 0L, 0L, w3.o_2.i, null, null, 0L, 0, 0L, null, null, 16777211);

            Function0 onClickLambda = onClick;
            // A new BooleanCallbackAdapter is built and stored with composer2.x only when
            // composer2.X(onClick) is true or composer2.G returns the p1.o_2.a_2.a marker.
            // Otherwise the object already stored is reused.
            boolean clickChanged = composer2.X(onClickLambda);
            Object clickCallback = composer2.G();
            if (clickChanged || clickCallback == p1.o_2.a_2.a) {
                clickCallback = new BooleanCallbackAdapter(onClickLambda);
                composer2.x(clickCallback);
            }
            Function1 checkboxCallback = (Function1) clickCallback;
            SelectCheckboxKt.SelectCheckbox(enabled, centerModifier, text, false, textStyle2, 0L, 0, 0.0f, null, null, true, false, checkboxCallback, composer2, 48, 6, 3048);
            // The two composer2.z calls pair with the two nodes started above, the column first
            // and then the outer box.
            composer2.z();
            composer2.z();
        } else {
            composer2.P();
        }
        return Unit.INSTANCE;
    }
}
