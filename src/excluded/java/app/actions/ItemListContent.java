/*
 * Two-argument callback that emits one row node at full width, holding the text "Item <kind>" in
 * the theme's typography style and followed by a call to i1.h1_2.a with default arguments. The
 * node is opened with M(), filled through cf.a_2 calls and closed with z().
 */
package app.actions;

import app.theme.ThemeLocals;
import app.ui.calling.ThemeTypography;

import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.runtime.y2_2;

import app.saver.b3_2;

public final class ItemListContent implements en.n_2 {
    public final int kind;

    public ItemListContent(int i2) {
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        int intValue = (Integer) o2;
        // The row is emitted only when composer.w passes for bit 0 of the flags and for low two
        // bits other than 2; otherwise P() runs and nothing is emitted.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            g2.h_2 b = j3_2.d(companion, 1.0F);
            i0.e0_2 a2 = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int k = Long.hashCode(composer.q());
            y2_2 locals = composer.u();
            g2.h_2 c = g2.g_2.c(b, composer);
            h3.g_2.B1.getClass();
            h3.c0_2.a factory = h3.g_2.a_2.b_5;
            // If composer.l() is null, p1.j_2.c() runs and then throw null raises a
            // NullPointerException, so the call ends here.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // h() decides whether O(factory) or v() runs before the node's values are written.
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            cf.a_2.d(h3.g_2.a_2.f_4, a2, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, locals, composer);
            // k is the hash of the long from composer.q(), boxed to be passed to cf.a_2.d.
            Integer num = k;
            cf.a_2.d(h3.g_2.a_2.g, num, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, c, composer);
            // kind is used only as the label suffix; kind 3 gives "Item 3".
            String str = "Item " + kind;
            b3_2 textStyle = ((ThemeTypography) composer.r(ThemeLocals.localTypography)).textStyle;
            // Horizontal and vertical values 16 and 12 go through s2_2.g; the zeros, nulls and
            // 65532 are passed as given.
            nd_2.b(str, s2_2.g(companion, 16, 12), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
            i1.h1_2.a(null, 0L, 0.0F, 0.0F, composer, 0, 15);
            // Closes the node opened by M() above.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
