/*
 * Runs the wrapped DeferredInvoker only if the tracker's activeCount reads zero at the moment of
 * the call; otherwise it does nothing. The block's own result is dropped in favour of Unit.
 */
package app.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZeroCountInvoker implements Function0 {
    public final CompositionTracker state;
    public final DeferredInvoker block;

    public ZeroCountInvoker(CompositionTracker state, DeferredInvoker block) {
        this.state = state;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        if (state.activeCount.get() == 0) {
            block.invoke();
        }
        return Unit.INSTANCE;
    }
}
