/*
 * The value-change callback SliderLambda gives the slider. It marks $thumb true, stores the raw
 * float in $colors, and maps it through gn.a_2.b and kn.l_2.f, with bounds 0 and $max, to an
 * index. $state and $onChange are updated only when that index differs from state.v().
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.c2_2;
import app.runtime.d2_2;
import app.runtime.f2_2;

public final class SliderValueChangeHandler implements Function1<Float, Unit> {
    public final int $max;
    public final Function1 $onChange;
    public final f2_2 $thumb;
    public final c2_2 $colors;
    public final d2_2 $state;

    public SliderValueChangeHandler(int max, Function1 onChange, f2_2 thumb, c2_2 colors, d2_2 state) {
        this.$max = max;
        this.$onChange = onChange;
        this.$thumb = thumb;
        this.$colors = colors;
        this.$state = state;
    }

    @Override
    public final Unit invoke(Float value) {
        // Unboxing means a null value throws NullPointerException before any state changes.
        float position = value;
        this.$thumb.setValue(Boolean.TRUE);
        // The position is stored before the index check, so it updates even when the index does
        // not change. For example, moving from 2.2 to 2.4 stores 2.4, but if both map to 2,
        // nothing is reported.
        this.$colors.r(position);
        int index = kn.l_2.f(gn.a_2.b(position), 0, this.$max);
        d2_2 state = this.$state;
        // Only report when the rounded index actually changes
        if (index != state.v()) {
            state.f(index);
            this.$onChange.invoke(index);
        }
        return Unit.INSTANCE;
    }
}
