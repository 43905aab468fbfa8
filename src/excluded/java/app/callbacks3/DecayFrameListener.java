/*
 * A per-frame callback that moves an animation kept in a shared ScrollAnimationState and reports
 * each step's change to a listener. Each call takes a frame time in nanoseconds and works out the
 * play time since the previous frame stored in the state. It samples the spec from the current
 * value toward ZERO, then writes back the value, velocity and frame time, so the next call carries
 * on from here.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import animation.AnimationVector1D;
import animation.VectorSpec;
import math.MathUtils;

public final class DecayFrameListener implements Function1 {
    public final ScrollAnimationState animation;
    public final float duration;
    public final Function1 listener;

    public DecayFrameListener(ScrollAnimationState b, float c, Function1 d) {
        this.animation = b;
        this.duration = c;
        this.listener = d;
    }

    @Override
    public final Object invoke(Object p0) {
        long frameTimeNanos = (Long) p0;
        ScrollAnimationState state = this.animation;
        // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame gets an elapsed
        // time of zero.
        if (state.lastFrameNanos == Long.MIN_VALUE) {
            state.lastFrameNanos = frameTimeNanos;
        }
        AnimationVector1D current = new AnimationVector1D(state.value);
        // Example: with a factor of 2 and frames 16,000,000 ns apart, the spec is sampled at
        // 8,000,000 ns; the division is done in float before rounding.
        float f = this.duration;
        // A zero factor plays the whole animation at once, otherwise play time is scaled.
        long durationNanos = f == 0.0f
                ? state.spec.durationNanos(new AnimationVector1D(state.value), ScrollAnimationState.ZERO, state.velocity)
                : MathUtils.roundToLong((frameTimeNanos - state.lastFrameNanos) / f);
        VectorSpec<AnimationVector1D> spec = state.spec;
        AnimationVector1D zero = ScrollAnimationState.ZERO;
        float newValue = spec.valueAt(durationNanos, current, zero, state.velocity).value;
        // The new velocity is computed from the old one before it is overwritten, and both value
        // and velocity start from the same vector, current.
        state.velocity = state.spec.velocityAt(durationNanos, current, zero, state.velocity);
        state.lastFrameNanos = frameTimeNanos;
        // Reported as old minus new, so a value falling from 10 to 7 sends 3 to the listener.
        float delta = state.value - newValue;
        state.value = newValue;
        listener.invoke(Float.valueOf(delta));
        return Unit.INSTANCE;
    }
}
