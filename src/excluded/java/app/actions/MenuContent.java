/*
 * Two-argument callback that draws a column 260 wide: a heading "Menu <index>" in a text style
 * built from e4.v_2 values 20, 24 and 0.15 with weight w3.o_2.j, then five ActionBlock rows. Every
 * row receives the same content Function0, so all five items run one shared action.
 */
package app.actions;

import app.models.MenuItemModel;
import app.ui6.ActionBlock;

import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;

import io.appmetrica.analytics.impl.ep_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.y2_2;

import app.saver.b3_2;

public final class MenuContent implements en.n_2 {
    public final int index;
    public final Function0 content;

    public MenuContent(int index, Function0 content) {
        this.index = index;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        int intValue = (Integer) o2;
        // The column is drawn only when composer.w passes for bit 0 of the flags and for low two
        // bits other than 2; otherwise P() runs.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            g2.h_2 b = j3_2.n(companion, 260);
            i0.e0_2 a2 = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int k = Long.hashCode(composer.q());
            y2_2 locals = composer.u();
            g2.h_2 c = g2.g_2.c(b, composer);
            h3.g_2.B1.getClass();
            h3.c0_2.a factory = h3.g_2.a_2.b_5;
            // A null from composer.l() makes p1.j_2.c() run and then throw null, which ends the
            // call with a NullPointerException.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            cf.a_2.d(h3.g_2.a_2.f_4, a2, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, locals, composer);
            Integer num = k;
            cf.a_2.d(h3.g_2.a_2.g, num, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, c, composer);
            // index appears only in the heading; index 2 gives "Menu 2".
            String str = "Menu " + index;
            w3.o_2 fontWeight = w3.o_2.j;
            long d = e4.v_2.f(20);
            long f = e4.v_2.f(24);
            long d2 = e4.v_2.d(0.15d);
            b3_2 textStyle = new b3_2(0L, d, fontWeight, null, null, d2, null, 0, 0, f, 16646009);
            // The heading gets the full-width modifier with 12 passed to s2_2.f, and d4.h_2(3); 48
            // and 65020 are passed as given.
            nd_2.b(str, s2_2.f(j3_2.d(companion, 1.0F), 12), 0L, 0L, null, 0L, null, new d4.h_2(3), 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65020);
            // Y(1561179265) opens a group that S() closes after the loop.
            composer.Y(1561179265);
            // i runs from 1 to 5, so exactly five items are emitted, and each passes i and the
            // prefix "Menu item " to ep_2.b for its label.
            for (int i = 1; i < 6; i++) {
                // Each MenuItemModel gets null, the shared content action and 6, and
                // showActionBlock gets null, 8 and 2.
                ActionBlock.showActionBlock(new MenuItemModel(ep_2.b(i, "Menu item "), null, content, 6), null, composer, 8, 2);
            }
            composer.S();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
