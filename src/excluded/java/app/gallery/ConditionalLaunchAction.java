/*
 * Callback that runs onNotEmpty either directly or by way of a RunAfterDelayCoroutine handed to
 * zp.g_2.b with the stored scope.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalLaunchAction implements Function0 {
    public final boolean enabled;
    public final k0.n0_2 store;
    public final zp.f0_2 scope;
    public final Function0 onNotEmpty;

    public ConditionalLaunchAction(boolean z, k0.n0_2 lazyListState, zp.f0_2 coroutineScope, Function0 function0) {
        this.enabled = z;
        this.store = lazyListState;
        this.scope = coroutineScope;
        this.onNotEmpty = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.enabled) {
            k0.n0_2 lazyListState = this.store;
            // The deferred route needs both enabled and a positive store.h() or store.i(). If
            // enabled is false, or both values are 0, onNotEmpty runs at once below.
            if (lazyListState.h() > 0 || lazyListState.i() > 0) {
                zp.g_2.b(this.scope, null, null, new RunAfterDelayCoroutine(this.store, this.onNotEmpty, null), 3);
                return Unit.INSTANCE;
            }
        }
        this.onNotEmpty.invoke();
        return Unit.INSTANCE;
    }
}
