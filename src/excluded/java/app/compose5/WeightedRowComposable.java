/*
 * Builds an outer column that holds EditPhotoScreenKt.EditPhotoTopBar and then an inner box. Both
 * are created by the same sequence of composer calls and setters. Inside the box the stored
 * content runs first with scope v_2.a, then EditPhotoContent runs with an alignment modifier from
 * that scope. When composer.w returns false, nothing is built and composer.P() is called instead.
 */
package app.compose5;

import f3.a1_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c0_2;
import i0.c2_2;
import i0.e0_2;
import i0.i4_2;
import i0.j3_2;
import i0.p_2;
import i0.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.y2_2;

public final class WeightedRowComposable implements en.n_2 {
    public final Function0 onBack;
    public final z1.h_2 content;
    public final EditPhotoUiState state;
    public final Function0 onTakePhoto;
    public final Function0 onApply;
    public final Function1 onHintChange;
    public final Function0 onClose;

    public WeightedRowComposable(Function0 onBack, z1.h_2 content, EditPhotoUiState state, Function0 onTakePhoto, Function0 onApply, Function1 onHintChange, Function0 onClose) {
        this.onBack = onBack;
        this.content = content;
        this.state = state;
        this.onTakePhoto = onTakePhoto;
        this.onApply = onApply;
        this.onHintChange = onHintChange;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // A null or non-Integer second argument fails here, before any composer call is made.
        int changed = (Integer) changedArg;
        // Bit 0 goes to w on its own. The second argument is true unless the low two bits equal 2,
        // so changed 2 gives false and changed 3 gives true.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // Outer column: top bar followed by a weighted box.
            g2.h_2 fillModifier = i4_2.a(j3_2.c);
            e0_2 columnPolicy = c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int columnKey = Long.hashCode(composer.q());
            y2_2 columnLocals = composer.u();
            g2.h_2 columnModifier = g2.g_2.c(fillModifier, composer);
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // If p1.j_2.c() returns, throw null raises NullPointerException, so nothing below runs
            // unless composer.l() is non-null.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            // Setters are applied in a fixed order: measure policy, locals, composite key,
            // applyCompositeKey, then modifier. The inner box repeats this order, with d0.p_2.b
            // taking both key steps in one call.
            cf.a_2.d(setMeasurePolicy, columnPolicy, composer);
            g_2$a_2$e setLocals = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocals, columnLocals, composer);
            Integer boxedColumnKey = columnKey;
            g_2$a_2$b setCompositeKey = h3.g_2.a_2.g;
            cf.a_2.d(setCompositeKey, boxedColumnKey, composer);
            g_2$a_2$a applyCompositeKey = h3.g_2.a_2.h;
            cf.a_2.c(composer, applyCompositeKey);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, columnModifier, composer);
            EditPhotoScreenKt.EditPhotoTopBar(onBack, composer, 0);
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 widthModifier = j3_2.d(modifierCompanion, 1.0F);
            // With the literal 1.0F this test is false. The same 1.0F is passed to c2_2 below, so
            // the two must change together, and only a value of 0 or below reaches j0.a_2.a.
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            // Inner box filling the remaining height.
            g2.h_2 boxModifier = widthModifier.J1(new c2_2(1.0F, true));
            a1_2 boxPolicy = p_2.d(g2.b_2.a_2.a, false);
            int boxKey = Long.hashCode(composer.q());
            y2_2 boxLocals = composer.u();
            g2.h_2 boxMaterialized = g2.g_2.c(boxModifier, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            cf.a_2.d(setMeasurePolicy, boxPolicy, composer);
            cf.a_2.d(setLocals, boxLocals, composer);
            d0.p_2.b(boxKey, composer, setCompositeKey, composer, applyCompositeKey);
            cf.a_2.d(setModifier, boxMaterialized, composer);
            Integer contentChanged = 6;
            z1.h_2 boxContent = this.content;
            v_2 boxScope = v_2.a;
            boxContent.invoke(boxScope, composer, contentChanged);
            // Built on the bare companion rather than on boxModifier, using the same v_2.a scope
            // that content received.
            g2.h_2 alignedModifier = boxScope.a(modifierCompanion, g2.b_2.a_2.h);
            EditPhotoScreenKt.EditPhotoContent(state, onTakePhoto, onApply, onHintChange, onClose, alignedModifier, composer, 0);
            composer.z();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
