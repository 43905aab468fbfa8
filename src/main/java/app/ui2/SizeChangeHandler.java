package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.ranges.RangesKt;

public final class SizeChangeHandler implements Function1 {
    public final float scale;
    public final MutableState state;
    public SizeChangeHandler(float scale, MutableState state) {
        this.state = state;
        this.scale = scale;
    }
    /**
     * Mirror of FloatChangeHandler: scale is the start and the new value the end. Scale 0.2 with
     * 0.6 gives the range 0.2..0.6.
     */
    @Override public Object invoke(Object variate) {
        float variate2 = (Float) variate;
        ((Function1) state.getValue()).invoke(RangesKt.rangeTo(scale, variate2));
        return Unit.INSTANCE;
    }
}
