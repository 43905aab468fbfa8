/*
 * Callback that hands a new OuterGalleryScrollCoroutine, built around store, to zp.g_2.b together
 * with the stored scope, then returns Unit.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCoroutineAction implements Function0 {
    public final zp.f0_2 scope;
    public final k0.n0_2 store;

    public LaunchCoroutineAction(zp.f0_2 coroutineScope, k0.n0_2 lazyListState) {
        this.scope = coroutineScope;
        this.store = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        zp.g_2.b(this.scope, null, null, new OuterGalleryScrollCoroutine(this.store, null), 3);
        return Unit.INSTANCE;
    }
}
