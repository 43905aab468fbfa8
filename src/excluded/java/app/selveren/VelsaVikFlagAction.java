/*
 * Zero-argument callback with two branches chosen by kind. Kind 0 hides the keyboard, clears focus
 * and returns Unit. Any other kind passes a new c0_2 for an x3_2 item to zp.g_2.b on a coroutine
 * scope and returns Boolean.TRUE.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui5.x3_2;

import app.compose4.c0_2;

import zp.f0_2;

public final class VelsaVikFlagAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are cast in invoke according to kind, so callers must pass matching types.
     */
    public VelsaVikFlagAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                y3_2 state = (y3_2) obj2;
                l2.r_2 stateFlow = (l2.r_2) obj;
                VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
                return Unit.INSTANCE;
            default:
                f0_2 coroutineScope = (f0_2) obj2;
                x3_2 item = (x3_2) obj;
                zp.g_2.b(coroutineScope, null, null, new c0_2(item, null), 3);
                // This branch returns TRUE unconditionally, after zp.g_2.b returns.
                return Boolean.TRUE;
        }
    }
}
