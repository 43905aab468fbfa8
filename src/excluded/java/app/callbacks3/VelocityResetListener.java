/*
 * A one-argument callback that only unboxes the long it receives. It then takes the animation
 * state's pending value, sets it to zero and passes the taken amount to a listener.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VelocityResetListener implements Function1 {
    public final ScrollAnimationState animation;
    public final Function1 listener;

    public VelocityResetListener(ScrollAnimationState b, Function1 c) {
        this.animation = b;
        this.listener = c;
    }

    @Override
    public final Object invoke(Object p0) {
        ((Long) p0).longValue();
        // The unboxing above throws on a null or non-Long argument, before the state is touched.
        ScrollAnimationState state = this.animation;
        // Hand over the remaining value and reset it.
        float velocity = state.value;
        // Zeroed before the listener runs, so a listener that reads the state sees 0 rather than
        // the amount it was passed.
        state.value = 0.0f;
        this.listener.invoke(Float.valueOf(velocity));
        return Unit.INSTANCE;
    }
}
