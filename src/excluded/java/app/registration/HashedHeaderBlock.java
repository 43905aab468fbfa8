package app.registration;

import app.adapters.SwitchingAction;

import f3.a1_2;
import f3.n1_2;

import h3.c0_2;

import i0.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.y2_2;

/**
 * Emits one layout node whose modifier is combined with a StickerRow callback over the state, and
 * runs the given content inside it. It then shows the ScrollDeltas with a SwitchingAction over the
 * same state before closing the node with z. Each callback is created only when G returns the
 * o_2.a_2.a marker, and is then stored with x.
 */
public final class HashedHeaderBlock implements en.n_2 {
    public final g2.h_2 modifier;
    public final f2_2 state;
    public final z1.h_2 content;
    public final ScrollDeltas scrollDeltas;

    public HashedHeaderBlock(g2.h_2 modifier, f2_2 state, z1.h_2 content, ScrollDeltas scrollDeltas) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.scrollDeltas = scrollDeltas;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            Object remembered = composer.G();
            f2_2 currentState = state;
            o_2.a_2.a empty = o_2.a_2.a;
            // When G returns anything other than the marker, that object is reused as the
            // callback, and the current state field is not consulted.
            if (remembered == empty) {
                remembered = new StickerRow(0, currentState);
                composer.x(remembered);
            }
            Function1 callback = (Function1) remembered;
            g2.h_2 observedModifier = n1_2.a(modifier, callback);
            a1_2 measurePolicy = p_2.d(g2.b_2.a_2.a, true);
            // Long.hashCode folds the 64-bit value from q into an int by XOR of its upper and
            // lower 32 bits.
            int compositeKeyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2 materializedModifier = g2.g_2.c(observedModifier, composer);
            h3.g_2.B1.getClass();
            c0_2.a factory = h3.g_2.a_2.b_5;
            // With l null, p1.j_2.c runs and then throw null raises a NullPointerException if c
            // returns normally, so no node is emitted.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            // Emits the layout node, then its children.
            composer.M();
            if (composer.h()) composer.O(factory);
            else composer.v();
            // These writes follow the node branch and precede content, in this order: measure
            // policy, locals, key hash, the c entry, then the modifier.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, composer);
            content.invoke(composer, 0);
            Object action = composer.G();
            if (action == empty) {
                action = new SwitchingAction(2, currentState);
                composer.x(action);
            }
            Function0 onAction = (Function0) action;
            // show runs inside the node, before z, with the literal flags 6.
            scrollDeltas.show(onAction, composer, 6);
            composer.z();
        } else composer.P();
        return Unit.INSTANCE;
    }
}
