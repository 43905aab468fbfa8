/*
 * One-argument callback that takes an index, hides the keyboard and clears focus, then passes a
 * VelsaVikScreenKt.ScrollToItemEffect for that index and dataSource to zp.g_2.b on a coroutine
 * scope.
 */
package app.selveren;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import o0.c1_2;

import zp.f0_2;

public final class VelsaVikIndexAction implements Function1 {
    public final f0_2 scope;
    public final y3_2 state;
    public final l2.r_2 stateFlow;
    public final c1_2 dataSource;

    public VelsaVikIndexAction(f0_2 scope, y3_2 state, l2.r_2 stateFlow, c1_2 dataSource) {
        this.scope = scope;
        this.state = state;
        this.stateFlow = stateFlow;
        this.dataSource = dataSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Number, or this cast throws ClassCastException. Fractional values
        // are truncated by intValue.
        int intValue = ((Number) obj).intValue();
        f0_2 scope = this.scope;
        y3_2 state = this.state;
        l2.r_2 stateFlow = this.stateFlow;
        c1_2 dataSource = this.dataSource;
        // Focus is cleared before the scroll effect is handed to zp.g_2.b.
        VelsaVikScreenKt.hideKeyboardAndClearFocus(state, stateFlow);
        zp.g_2.b(scope, null, null, new VelsaVikScreenKt.ScrollToItemEffect(dataSource, intValue, null), 3);
        return Unit.INSTANCE;
    }
}
