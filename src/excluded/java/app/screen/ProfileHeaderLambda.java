/*
 * Builds a header node and fills it with a clickable card. First it gets a measure policy from
 * i0.p_2.d, the composer's key hash and local map, and a modifier built from j3_2.c. These go to
 * the composer in a fixed order, after a node is created or reused. The card modifier is then full
 * width, padded 16 by 12, clipped to the theme card shape and made clickable with onBack.
 * i1.d0_2.a draws the card with the surface color, a border and CountryFieldLambda content, and
 * composer.z ends the sequence. When the composer check fails, only composer.P runs.
 */
package app.screen;

import f3.a1_2;

import h3.c0_2$a;

import i0.j3_2;
import i0.s2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.o_2;
import app.runtime.x4_2;
import app.runtime.y2_2;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors;
import app.ui.calling.ThemeColors2;

import app.writeme.ServiceWriteMeState;

public final class ProfileHeaderLambda implements en.n_2 {
    public final boolean isLocal;
    public final Function0 onBack;
    public final ServiceWriteMeState state;

    public ProfileHeaderLambda(boolean z, Function0 function0, ServiceWriteMeState serviceWriteMeState) {
        this.isLocal = z;
        this.onBack = function0;
        this.state = serviceWriteMeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            i0.n0_2 fillModifier = j3_2.c;
            a1_2 boxMeasurePolicy = i0.p_2.d(g2.b_2.a_2.b, false);
            // The key is the hash of the long from composer.q, boxed later so it can be stored
            // like the other values.
            int keyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(fillModifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // A null from composer.l ends the call here: p1.j_2.c runs and then throwing null
            // raises NullPointerException.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // composer.h chooses between O with the node factory and v; the calls that follow run
            // the same in both cases.
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            // The measure policy, local map and key hash are set before cf.a_2.c, and the modifier
            // after it; the calls keep this order.
            cf.a_2.d(h3.g_2.a_2.f_4, boxMeasurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            Integer boxedKeyHash = keyHash;
            cf.a_2.d(h3.g_2.a_2.g, boxedKeyHash, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
            g2.h_2 paddedModifier = s2_2.g(j3_2.q(j3_2.d(g2.h_2.a_2.b, 1.0f)), 16, 12);
            x4_2 localThemeColors = ThemeColors2.LocalThemeColors;
            // The shape comes from the composer's LocalThemeColors value, so the clip follows
            // whatever theme that key resolves to.
            g2.h_2 clippedModifier = k2.l_2.a(paddedModifier, ((ThemeColors) composer.r(localThemeColors)).cardShape);
            boolean isLocal = this.isLocal;
            // isLocal goes both into this clickable wrapper with onBack and into
            // CountryFieldLambda, so one flag steers both the card and its content.
            g2.h_2 clickableModifier = a0.o0_2.c(clippedModifier, isLocal, null, null, this.onBack, 14);
            x4_2 localAppColors = ThemeColors2.LocalAppColors;
            long surfaceColor = ((AppColors) composer.r(localAppColors)).surfaceColor;
            // The card gets the same theme cardShape as the clip, the surfaceColor, and a border
            // from borderColor at width 1.
            i1.d0_2.a(clickableModifier, ((ThemeColors) composer.r(localThemeColors)).cardShape, surfaceColor, 0L,
                    a0.f0_2.a(((AppColors) composer.r(localAppColors)).borderColor, 1), 0,
                    z1.i_2.c(1778244955, composer, new CountryFieldLambda(this.state, isLocal)), composer, 1769472, 8);
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
