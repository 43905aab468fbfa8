/*
 * Two-argument callback whose body is picked by the kind fixed in its constructor. Kind 0 forwards
 * to the CallsErrorFragment's showErrorDialog. Kind 1 lays out a row with the DialogData2 title
 * text and a close icon that runs a cached FlagClearAction. Both paths cast the first argument to
 * p1.o_2 and the second to Integer, and both return Unit.INSTANCE.
 */
package app.dialog;

import app.compose2.IconImage;
import app.dialog2.DialogData2;
import app.sessionui.FlagClearAction;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionButtonContent implements en.n_2 {
    /**
     * Set to 0 by the CallsErrorFragment constructor and to 1 by the DialogData2 constructor;
     * invoke casts source back to the matching type, so kind and source must stay paired.
     */
    public final int kind;
    public final Object source;

    public ActionButtonContent(CallsErrorFragment callsErrorFragment, int i) {
        this.kind = 0;
        this.source = callsErrorFragment;
    }

    public ActionButtonContent(DialogData2 data) {
        this.kind = 1;
        this.source = data;
    }

    public Object invoke(Object composer_genericized, Object p2) {
        Unit unit;

        switch (this.kind) {
            case 0:
                CallsErrorFragment fragment = (CallsErrorFragment) this.source;
                p1.o_2 composer = (p1.o_2) composer_genericized;
                ((Integer) p2).getClass();
                int defaultValue = CallsErrorFragment.DEFAULT_VALUE;
                // The flags passed to showErrorDialog come from n1.w0_2.b(1), not from p2; p2 only
                // has to be a non-null Integer, or the cast and getClass above throw.
                fragment.showErrorDialog(n1.w0_2.b(1), composer);
                unit = Unit.INSTANCE;
                break;
            default:
                DialogData2 data = (DialogData2) this.source;
                p1.o_2 composer_2 = (p1.o_2) composer_genericized;
                int intValue = (Integer) p2;

                // The row is built only when w accepts the bits. With p2 = 3, w gets (1, true);
                // with p2 = 2 it gets (0, false). When w returns false, P() runs and nothing is
                // laid out.
                if (composer_2.w(intValue & 1, (intValue & 3) != 2)) {
                    g2.h_2 a = i0.s2_2.j(i0.j3_2.c, 16, 0.0F, 0.0F, 0.0F, 14);


                    i0.e3_2 rowScope = i0.c3_2.a(
                            i0.g_2.a,
                            g2.b_2.a_2.k,
                            composer_2, 48);

                    int compositeKeyHash = Long.hashCode(composer_2.q());
                    p1.y2_2 compositionLocalMap = composer_2.u();
                    g2.h_2 materializedModifier = g2.g_2.c(a, composer_2);

                    h3.g_2.B1.getClass();
                    h3.c0_2.a factory = h3.g_2.a_2.b_5;

                    // A null from l() leads to p1.j_2.c() followed by throw null, so the code
                    // below always runs with a non-null l().
                    if (composer_2.l() == null) {
                        p1.j_2.c();
                        throw null;
                    }

                    composer_2.M();
                    // O(factory) runs when h() is true and v() otherwise; the cf.a_2 calls below
                    // follow either way.
                    if (!composer_2.h()) {
                        composer_2.v();
                    } else {
                        composer_2.O(factory);
                    }

                    // The measure policy, local map, key hash and modifier computed above are
                    // handed in here, each under its own h3.g_2.a_2 key.
                    cf.a_2.d(h3.g_2.a_2.f_4, rowScope, composer_2);
                    cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer_2);
                    Integer hashValue = compositeKeyHash;
                    cf.a_2.d(h3.g_2.a_2.g, hashValue, composer_2);
                    cf.a_2.c(composer_2, h3.g_2.a_2.h);
                    cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, composer_2);

                    s3.b3_2 withDefaultTextStyle = ThemeColors2.withDefaultTextStyle(((ThemeTypography) composer_2.r(ThemeColors2.localOnSurface)).bodyStyle);

                    long a2 = e4.v_2.f(15);
                    // The body style from the theme is copied through s3.b3_2.a, with a2 as the
                    // only value set; every other argument is null or zero.
                    s3.b3_2 modifiedStyle = s3.b3_2.a(withDefaultTextStyle, 0L, a2, null, null, null, 0L, 0, 0L, null, null, 16777213);

                    float f = 1.0F;
                    // f is fixed at 1.0, so this check always passes and j0.a_2.a is never
                    // reached.
                    if (!(f > 0.0d)) {
                        j0.a_2.a("invalid weight; must be greater than zero");
                    }
                    i0.c2_2 weightModifier = new i0.c2_2(f, true);

                    String message = data.title;

                    i1.nd_2.b(message, weightModifier, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, modifiedStyle, composer_2, 0, 3504, 51196);

                    boolean closeAction = composer_2.I(data);
                    Object dismissAction = composer_2.G();

                    // The FlagClearAction is cached. It is rebuilt only when I(data) returns true
                    // or the cached slot holds the p1.o_2.a_2.a sentinel, so repeated calls with
                    // the same data reuse one instance.
                    if (closeAction || dismissAction == p1.o_2.a_2.a) {
                        dismissAction = new FlagClearAction(1, data);
                        composer_2.x(dismissAction);
                    }
                    IconImage.ClickableIcon(ru.dalmenix.search.R.drawable.ic_close_new, null, null, false, null, null, null, (Function0) dismissAction, composer_2, 0, 126);
                    // This z() pairs with the M() made before the row contents; the else branch
                    // calls neither.
                    composer_2.z();
                } else {
                    composer_2.P();
                }
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
