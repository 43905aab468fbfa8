/*
 * A Function1 whose kind fixes both the target's type and the action. Kind 0 sets the enabled
 * state of a RenleLioFragment's action button from a Boolean. Kind 1 passes an int taken from an
 * e4.q_2 to a d2_2. Any other kind invokes a z0.c_2's r callback.
 */
package app.renlelio;

import ui.runtime.helpers.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.d2_2;

public final class ActionDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                RenleLioFragment renleLioFragment = (RenleLioFragment) obj2;
                // Unboxing means a null argument throws before the button state changes.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                kotlin.reflect.KProperty<Object>[] kPropertyArr = RenleLioFragment.$$delegatedProperties;
                renleLioFragment.getBinding().actionButton.setEnabled(booleanValue);
                return Unit.INSTANCE;
            case 1:
                long j = ((e4.q_2) obj).a;
                ((d2_2) obj2).f((int) (j & 4294967295L));
                return Unit.INSTANCE;
            default:
                z0.c_2 textMenuState = (z0.c_2) obj2;
                v0.a_2 state = (v0.a_2) obj;
                // The second argument for r is computed on each call from the target and s0_2.b_5
                // through h3.i_2.a.
                textMenuState.r.invoke(state, h3.i_2.a(textMenuState, s0_2.b_5));
                return Unit.INSTANCE;
        }
    }
}
