/*
 * Composable content slot for an IgnoreComplaintContent. It emits one layout node whose measure
 * policy comes from i0.p_2.d with alignment g2.b_2.a_2.e and whose modifier is built from the
 * plain base modifier, then renders the owner's content inside it. The node steps match
 * ContentSlotLambda's, without the i0.s2_2.f wrap.
 */
package app.dialog;

import h3.c0_2$a;

import kotlin.Unit;

public final class OwnerContentLambda implements en.n_2 {
    public final IgnoreComplaintContent owner;

    public OwnerContentLambda(IgnoreComplaintContent ignoreComplaintContent) {
        this.owner = ignoreComplaintContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        int n = (Integer) object2;
        int flags = IgnoreComplaintContent.DEFAULT_FLAGS;
        // Worked values: n = 2 passes 0 and false, and n = 1 passes 1 and true. When composer.w
        // returns false, the body is skipped through composer.P().
        if (composer.w(n & 1, (n & 3) != 2)) {
            f3.a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.e, false);
            // Long.hashCode is (int)(v ^ (v >>> 32)), so q() = 4294967298 hashes to 3.
            int hashCode = Long.hashCode(composer.q());
            p1.y2_2 compositionLocalMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(g2.h_2.a_2.b, composer);
            h3.g_2.B1.getClass();
            c0_2$a factory = h3.g_2.a_2.b_5;
            // A null composer.l() goes to p1.j_2.c() and then throw null, so nothing is emitted on
            // that path.
            if (composer.l() != null) {
                composer.M();
                if (composer.h()) {
                    // composer.O(factory) runs when composer.h() is true, otherwise composer.v().
                    // Either way, the node values below are written next.
                    composer.O(factory);
                } else {
                    composer.v();
                }
                cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
                cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer);
                Integer hash = hashCode;
                cf.a_2.d(h3.g_2.a_2.g, hash, composer);
                cf.a_2.c(composer, h3.g_2.a_2.h);
                cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
                // Owner content is emitted after all node values and before composer.z(), which
                // closes what composer.M() opened.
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
