/*
 * Builds an outer fill-width layout and, inside it, a second layout whose modifier comes from
 * a0.j3_2.c with the stored t3_2. The stored z1.h_2 content runs in the inner layout, then an
 * IndexedCloseContent for the stored DialogState is added under the same two provided values
 * ProfileItemBody uses. Both layouts go through the same sequence on the p1.o_2 argument: read
 * hash, local map and materialized modifier, check l(), call M, choose O or v, then pass the
 * values to the setters. Each M is matched by a later z, so the inner pair nests inside the outer
 * one.
 */
package app.compose.profile;

import app.flow.t3_2;

import app.call.ui.IndexedCloseContent;

import app.dialog2.DialogState;

import f3.a1_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.j3_2;

import app.ui2.r0_2;
import app.ui2.s0_2;
import app.ui2.ua_2;

import kotlin.Unit;

import app.runtime.d3_2;
import app.runtime.q0_2;
import app.runtime.y2_2;

public final class ProfileItemDetails implements en.n_2 {
    public final DialogState $item;
    public final z1.h_2 $modifier;
    public final t3_2 $tag;

    public ProfileItemDetails(t3_2 sliderState, DialogState dialogState, z1.h_2 clickHandler) {
        this.$tag = sliderState;
        this.$modifier = clickHandler;
        this.$item = dialogState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        // With changed 6, changed & 1 is 0 and (changed & 3) != 2 is false, so both arguments to w
        // are 0 and false; with 3 they are 1 and true.
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            // The companion and alignment are kept in locals because the inner layout reuses both.
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 fillModifier = j3_2.d(modifierCompanion, 1.0F);
            g2.d_2 alignment = g2.b_2.a_2.a;
            a1_2 measurePolicy = i0.p_2.d(alignment, false);
            // These three reads belong to the outer layout; the inner layout reads q(), u() and
            // its own modifier again at its own point instead of reusing them.
            int hashCode = Long.hashCode(ComposeComposer.q());
            y2_2 localMap = ComposeComposer.u();
            g2.h_2 materialized = g2.g_2.c(fillModifier, ComposeComposer);
            h3.g_2.B1.getClass();
            c0_2$a constructor = h3.g_2.a_2.b_5;
            // On a null l() the method throws before M, so no layout is left half-open.
            if (ComposeComposer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            ComposeComposer.M();
            if (ComposeComposer.h()) {
                ComposeComposer.O(constructor);
            } else {
                ComposeComposer.v();
            }
            // The setter objects are held in locals so the inner layout can pass the very same
            // ones.
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, measurePolicy, ComposeComposer);
            g_2$a_2$e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, localMap, ComposeComposer);
            Integer hash = hashCode;
            g_2$a_2$b setHash = h3.g_2.a_2.g;
            cf.a_2.d(setHash, hash, ComposeComposer);
            g_2$a_2$a applyHash = h3.g_2.a_2.h;
            cf.a_2.c(ComposeComposer, applyHash);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, materialized, ComposeComposer);
            // Inner scrollable box holding the content
            g2.h_2 scrollModifier = a0.j3_2.c(j3_2.d(modifierCompanion, 1.0F), this.$tag, false, 14);
            // The inner layout gets a fresh measure policy from the shared alignment and its own
            // hash, local map and modifier, all read before its M.
            a1_2 innerMeasurePolicy = i0.p_2.d(alignment, false);
            int innerHashCode = Long.hashCode(ComposeComposer.q());
            y2_2 innerLocalMap = ComposeComposer.u();
            g2.h_2 innerMaterialized = g2.g_2.c(scrollModifier, ComposeComposer);
            if (ComposeComposer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            ComposeComposer.M();
            if (ComposeComposer.h()) {
                ComposeComposer.O(constructor);
            } else {
                ComposeComposer.v();
            }
            cf.a_2.d(setMeasurePolicy, innerMeasurePolicy, ComposeComposer);
            cf.a_2.d(setLocalMap, innerLocalMap, ComposeComposer);
            // The inner hash goes through d0.p_2.b, which receives setHash and applyHash, instead
            // of separate cf.a_2.d and cf.a_2.c calls.
            d0.p_2.b(innerHashCode, ComposeComposer, setHash, ComposeComposer, applyHash);
            cf.a_2.d(setModifier, innerMaterialized, ComposeComposer);
            Integer contentChanged = 6;
            // Unlike ProfileItemBody's content call, this one also receives i0.v_2.a and uses flag
            // 6 instead of 0.
            this.$modifier.invoke(i0.v_2.a, ComposeComposer, contentChanged);
            // This first z comes right after the inner content; the IndexedCloseContent block
            // therefore falls between it and the final z below.
            ComposeComposer.z();
            d3_2[] providedValues = new d3_2[2];
            q0_2 contentColor = s0_2.a_5;
            providedValues[0] = ua_2.a(n3.a_2.a(ru.dalmenix.search.R.color.v3_gray500, ComposeComposer), contentColor);
            providedValues[1] = r0_2.a.a(1.0F);
            // The block has no boolean guard and no Y/S pair around it, so it is added on every
            // executed invoke.
            p1.b0_2.b(providedValues, z1.i_2.c(-1431370014, ComposeComposer, new IndexedCloseContent(1, this.$item)), ComposeComposer, 56);
            ComposeComposer.z();
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}
