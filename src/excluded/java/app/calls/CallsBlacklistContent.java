/*
 * Draws a fixed blacklist badge: an outer box wraps a 48-unit square box, which holds a 24-unit
 * blacklist icon tinted with the theme's icon color. Each box is emitted by the same steps. First
 * a measure policy is built and the composite key hash and locals are read. Then a node is created
 * or reused, and the measure policy, locals, key hash and modifier are written into it. The two
 * closing composer.z() calls match the two opened nodes, so the nesting has to stay balanced if
 * boxes are added or removed.
 */
package app.calls;

import f3.a1_2;

import h3.c0_2;

import i0.j3_2;

import app.ui2.r3_2;

import kotlin.Unit;

import app.runtime.y2_2;

import ru.dalmenix.search.R;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

public final class CallsBlacklistContent implements en.n_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // When composer.w returns false, nothing is emitted and composer.P() is called instead.
        // The second argument is false only when bits 0-1 of the flags equal exactly 2.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.d_2 alignmentCompanion = g2.b_2.a_2.e;
            a1_2 measurePolicy = i0.p_2.d(alignmentCompanion, false);
            int hashCode = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 localsModifier = g2.g_2.c(modifierCompanion, composer);
            h3.g_2.B1.getClass();
            c0_2.a nodeConstructor = h3.g_2.a_2.b_5;
            // If composer.l() returns null, p1.j_2.c() is called and then null is thrown, so that
            // throw raises a NullPointerException.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // composer.h() chooses between building a new node with nodeConstructor and reusing
            // the current one through composer.v().
            if (composer.h()) {
                composer.O(nodeConstructor);
            } else {
                composer.v();
            }
            h3.g_2.a_2.c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, measurePolicy, composer);
            h3.g_2.a_2.e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, localMap, composer);
            Integer valueOf = Integer.valueOf(hashCode);
            h3.g_2.a_2.b setKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setKeyHash, valueOf, composer);
            h3.g_2.a_2.a keyHashUpdate = h3.g_2.a_2.h;
            cf.a_2.c(composer, keyHashUpdate);
            h3.g_2.a_2.d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, localsModifier, composer);
            // The inner box repeats the outer setup and reuses the setter objects fetched above;
            // d0.p_2.b takes the place of the separate key-hash writes.
            g2.h_2 boxSize = j3_2.k(modifierCompanion, 48);
            a1_2 innerMeasurePolicy = i0.p_2.d(alignmentCompanion, false);
            int innerHashCode = Long.hashCode(composer.q());
            y2_2 innerLocalMap = composer.u();
            g2.h_2 innerLocalsModifier = g2.g_2.c(boxSize, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeConstructor);
            } else {
                composer.v();
            }
            cf.a_2.d(setMeasurePolicy, innerMeasurePolicy, composer);
            cf.a_2.d(setLocalMap, innerLocalMap, composer);
            d0.p_2.b(innerHashCode, composer, setKeyHash, composer, keyHashUpdate);
            cf.a_2.d(setModifier, innerLocalsModifier, composer);
            g2.h_2 iconSize = j3_2.k(modifierCompanion, 24);
            // The icon is loaded from R.drawable.icn_blacklist, and its tint is the iconColor read
            // from the current ThemeColors2.localSurface value.
            r3_2.a(n3.c_2.a(R.drawable.icn_blacklist, 0, composer), null, iconSize, ((AppColors) composer.r(ThemeColors2.localSurface)).iconColor,
                    composer, 440, 0);
            // One close for each opened node: the inner box first, then the outer one.
            composer.z();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
