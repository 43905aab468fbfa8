package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.ranges.RangesKt;

/**
 * state must hold a Function1. It is read on every call, so the current callback receives the
 * range.
 */
public final class FloatChangeHandler implements Function1 {
    public final float scale;
    public final MutableState state;
    public FloatChangeHandler(float scale, MutableState state) {
        this.state = state;
        this.scale = scale;
    }
    /**
     * The new value is the range start and scale is the end: 0.3 with scale 0.8 gives
     * the range 0.3..0.8.
     */
    @Override public Object invoke(Object variate) {
        float variate2 = (Float) variate;
        ((Function1) state.getValue()).invoke(RangesKt.rangeTo(variate2, scale));
        return Unit.INSTANCE;
    }
}
