/*
 * Composable content slot for a ComposeDialogFragment. When composer.w allows it, the slot builds
 * one layout node from a measure policy, the composer's local map, a hash and a modifier made by
 * i0.s2_2.f with 24, then renders the owner's content inside that node. Otherwise it calls
 * composer.P() and emits nothing new.
 */
package app.dialog;

import h3.c0_2$a;

import kotlin.Unit;

public final class ContentSlotLambda implements en.n_2 {
    public final ComposeDialogFragment owner;

    public ContentSlotLambda(ComposeDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        int n = (Integer) object2;
        int n2 = ComposeDialogFragment.DEFAULT_FLAGS;
        // Worked values: n = 2 passes 0 and false, while n = 3 passes 1 and true. Only the first
        // two bits of n are consulted.
        if (composer.w(n & 1, (n & 3) != 2)) {
            g2.h_2 padded = i0.s2_2.f(g2.h_2.a_2.b, 24);
            f3.a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)). For
            // example, 4294967298 (0x100000002) becomes 3.
            n2 = Long.hashCode(composer.q());
            p1.y2_2 compositionLocalMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(padded, composer);
            h3.g_2.B1.getClass();
            c0_2$a factory = h3.g_2.a_2.b_5;
            // A null composer.l() leads to p1.j_2.c() and then throw null, which raises
            // NullPointerException if that call returns. The body therefore needs a non-null l().
            if (composer.l() != null) {
                composer.M();
                if (composer.h()) {
                    composer.O(factory);
                } else {
                    composer.v();
                }
                cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
                cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer);
                Integer hash = n2;
                cf.a_2.d(h3.g_2.a_2.g, hash, composer);
                cf.a_2.c(composer, h3.g_2.a_2.h);
                cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
                // Owner content is emitted after the five node values are written and before
                // composer.z(), which pairs with the composer.M() above.
                this.owner.renderContent(0, composer);
                composer.z();
            } else {
                p1.j_2.c();
                throw null;
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
