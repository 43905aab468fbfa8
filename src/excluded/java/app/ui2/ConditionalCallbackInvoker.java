/*
 * No-argument callback that triggers the captured MessageShape only when enabled was true at
 * construction. When enabled is false, each invocation does nothing and returns Unit.
 */
package app.ui2;

import focus.MessageShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalCallbackInvoker implements Function0 {
    public final boolean enabled;
    public final MessageShape shape;
    public ConditionalCallbackInvoker(boolean enabled, MessageShape shape) {
        this.enabled = enabled;
        this.shape = shape;
    }
    @Override public Object invoke() {
        if (enabled) {
            MessageShape.trigger(shape);
        }
        return Unit.INSTANCE;
    }
}
