/*
 * Emits a profile header when composer.w allows. One layout node holds three parts: a title built
 * by HeaderTitleContent under a text style whose size comes from e4.d_2.P(18), a spacer, and the
 * SimpleIndicatorContent indicator provided with a value from r0_2.a.a. After composer.z closes
 * that node, a TextLabel is added for the captured text when the text passes the wp.p_2.I check.
 * The label takes the surface highlight color only when highlighted is set.
 */
package app.compose.cards;

import app.flow.x0_2;

import app.util.o2_2;

import app.ui.calling.ThemeColors2;

import h3.c0_2$a;

import i0.c0_2;
import i0.e0_2;
import i0.i2_2;
import i0.j3_2;

import app.ui2.nd_2;
import app.ui2.r0_2;

import ui.runtime.helpers.j2_2;

import kotlin.Unit;

import app.graphics.h1_2;

import app.runtime.b0_2;
import app.runtime.q0_2;
import app.runtime.y2_2;

import app.saver.b3_2;

public final class TextHeaderContent implements en.n_2 {
    public final String $text;
    public final boolean $highlighted;
    public final zz.UserProfile2 $state;

    public TextHeaderContent(String text, zz.UserProfile2 state, boolean highlighted) {
        $text = text;
        $highlighted = highlighted;
        $state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            e0_2 columnMeasurePolicy = c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            g2.h_2 materializedModifier = g2.g_2.c(companion, composer);
            c0_2$a constructor = h3.g_2.a_2.b_5;
            p1.b_2 applier = composer.l();
            h1_2 textColor = null;
            // A null applier calls p1.j_2.c and then throw null, which raises a
            // NullPointerException if that call returns.
            if (applier == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(constructor);
            } else {
                composer.v();
            }
            // These setters store the measure policy, local map, key hash and modifier into the
            // node after it is started and before composer.z closes it.
            cf.a_2.d(h3.g_2.a_2.f_4, columnMeasurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            Integer hashKey = compositeKeyHash;
            cf.a_2.d(h3.g_2.a_2.g, hashKey, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, composer);
            q0_2 textStyleLocal = nd_2.a;
            zz.UserProfile2 state;
            // state is assigned inside this argument list and then reused by the indicator below,
            // so the title and the indicator get the same profile.
            b0_2.a(textStyleLocal.a(b3_2.a((b3_2) composer.r(textStyleLocal), 0L, ((e4.d_2) composer.r(j2_2.h_4)).P(18), null, null, null, 0L, 0, 0L, null,
                    null, 16777213)), z1.i_2.c(-2018645872, composer, new app.compose.callbacks.HeaderTitleContent(state = $state)), composer, 56);
            o2_2.a(j3_2.e(companion, 4), composer);
            // The indicator is drawn with a lower alpha in the light theme.
            b0_2.a(r0_2.a.a(x0_2.a(composer) ? 0.6F : 0.5F), z1.i_2.c(543530873, composer, new SimpleIndicatorContent(state)), composer, 56);
            // Closes the node started by composer.M, so the label below is emitted outside it.
            composer.z();
            String text = $text;
            if (text != null && !wp.p_2.I(text)) {
                // Each path opens exactly one outer Y group with its own key, and the composer.S
                // shared after the if closes it.
                composer.Y(2103785168);
                if ($highlighted) {
                    // Both branches open and immediately close a keyed group; only this one sets
                    // textColor, so TextLabel otherwise receives null.
                    composer.Y(483509882);
                    long highlightColor = ((app.ui.calling.AppColors) composer.r(ThemeColors2.LocalSurface)).highlightColor;
                    composer.S();
                    textColor = new h1_2(highlightColor);
                } else {
                    composer.Y(2103929751);
                    composer.S();
                }
                g2.d_2 alignment = g2.b_2.a_2.d;
                app.ui.wrappers2.TextLabelKt.TextLabel(text, i2_2.e(0.0F, 22, 1, i0.v_2.a.a(companion, alignment)), textColor, composer, 0, 0);
            } else {
                composer.Y(2099503324);
            }
            composer.S();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
