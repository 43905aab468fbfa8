/*
 * Builds one fill-width layout through a fixed call sequence on the p1.o_2 argument, runs the
 * stored z1.h_2 content inside it and, when the boolean is set, adds a CloseButton for the stored
 * Function0 under two provided values. Whether any of this runs is decided by w from the incoming
 * int flags; when w returns false, only P is called.
 */
package app.compose.profile;

import f3.a1_2;

import h3.c0_2$a;

import i0.j3_2;

import app.ui2.r0_2;
import app.ui2.s0_2;
import app.ui2.ua_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.d3_2;
import app.runtime.q0_2;
import app.runtime.y2_2;

public final class ProfileItemBody implements en.n_2 {
    public final Function0 $heading;
    public final z1.h_2 $leadingIcon;
    public final boolean $leadingIconLabel;

    public ProfileItemBody(z1.h_2 clickHandler, boolean z, Function0 function0) {
        this.$leadingIcon = clickHandler;
        this.$leadingIconLabel = z;
        this.$heading = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        // The low bit, changed & 1, is passed as the first argument; (changed & 3) != 2 is false
        // only when the low two bits are binary 10, e.g. 2 or 6, and true for 0, 1 or 3.
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            g2.h_2 fillModifier = j3_2.d(g2.h_2.a_2.b, 1.0F);
            a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            // The q() hash, u() local map and materialized modifier are all read before M and only
            // written through cf.a_2 after the O-or-v branch.
            int hashCode = Long.hashCode(ComposeComposer.q());
            y2_2 localMap = ComposeComposer.u();
            g2.h_2 materialized = g2.g_2.c(fillModifier, ComposeComposer);
            h3.g_2.B1.getClass();
            c0_2$a constructor = h3.g_2.a_2.b_5;
            // A null l() ends the method: p1.j_2.c() runs and throw null raises
            // NullPointerException, so nothing below executes.
            if (ComposeComposer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            ComposeComposer.M();
            // Exactly one of O, given the constructor from h3.g_2.a_2.b_5, or v runs after M,
            // chosen by h().
            if (ComposeComposer.h()) {
                ComposeComposer.O(constructor);
            } else {
                ComposeComposer.v();
            }
            // The setters go in a fixed order: measure policy, local map, hash, then c with h,
            // then the materialized modifier; ProfileItemDetails uses the same order.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, ComposeComposer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, ComposeComposer);
            Integer hash = hashCode;
            cf.a_2.d(h3.g_2.a_2.g, hash, ComposeComposer);
            cf.a_2.c(ComposeComposer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, ComposeComposer);
            // The content lambda receives 0 as its flag.
            Integer noChanges = 0;
            this.$leadingIcon.invoke(ComposeComposer, noChanges);
            // Each branch passes its own key to Y and both reach the shared S call, so Y and S
            // stay paired whether or not the close button is added.
            if (this.$leadingIconLabel) {
                ComposeComposer.Y(-2102841777);
                d3_2[] providedValues = new d3_2[2];
                q0_2 contentColor = s0_2.a_5;
                // The array has exactly two slots: the gray500 color bound through ua_2.a with
                // s0_2.a_5, and r0_2.a.a(1.0F).
                providedValues[0] = ua_2.a(n3.a_2.a(ru.dalmenix.search.R.color.v3_gray500, ComposeComposer), contentColor);
                providedValues[1] = r0_2.a.a(1.0F);
                p1.b0_2.b(providedValues, z1.i_2.c(218060458, ComposeComposer, new CloseButton(this.$heading)), ComposeComposer, 56);
            } else {
                ComposeComposer.Y(-2105891309);
            }
            ComposeComposer.S();
            // z follows S, so on both paths the optional block sits between the layout's M and
            // this z.
            ComposeComposer.z();
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}
