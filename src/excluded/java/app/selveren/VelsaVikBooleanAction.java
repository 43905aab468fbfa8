/*
 * Zero-argument callback with three captured values and two branches chosen by kind, both
 * returning Unit. Kind 0 hides the keyboard, clears focus and then runs a Function0. Any other
 * kind acts only when the x3_2 item's b() is true: it passes a new a0_2 for the item to zp.g_2.b
 * on a coroutine scope, then sets an f2_2 holder to false.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui5.x3_2;

import app.compose4.a0_2;

import app.runtime.f2_2;

import zp.f0_2;

public final class VelsaVikBooleanAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Unlike the two-value actions, kind comes last here. first, second and third are cast in
     * invoke according to kind.
     */
    public VelsaVikBooleanAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                Function0 props = (Function0) obj3;
                y3_2 state = (y3_2) obj2;
                l2.r_2 stateFlow = (l2.r_2) obj;
                // Keyboard and focus are cleared before the callback in first runs.
                VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
                props.invoke();
                return Unit.INSTANCE;
            default:
                x3_2 item = (x3_2) obj3;
                f0_2 coroutineScope = (f0_2) obj2;
                f2_2 showForcedFullScreenLoading = (f2_2) obj;
                // When b() is false, neither the zp.g_2.b call nor the holder write happens.
                if (item.b()) {
                    zp.g_2.b(coroutineScope, null, null, new a0_2(item, null), 3);
                    // The holder becomes false only after zp.g_2.b has been called.
                    showForcedFullScreenLoading.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }
}
