/*
 * Passed by SliderLambda to the slider as its finish callback. It sets $thumb to false and derives
 * an index from the position in $colors, bounded by 0 and $max through kn.l_2.f. That index is
 * then written back to $colors, stored in $state and reported to $onChange.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.c2_2;
import app.runtime.d2_2;
import app.runtime.f2_2;

public final class SliderFinishHandler implements Function0<Unit> {
    public final int $max;
    public final Function1 $onChange;
    public final f2_2 $thumb;
    public final c2_2 $colors;
    public final d2_2 $state;

    public SliderFinishHandler(int max, Function1 onChange, f2_2 thumb, c2_2 colors, d2_2 state) {
        this.$max = max;
        this.$onChange = onChange;
        this.$thumb = thumb;
        this.$colors = colors;
        this.$state = state;
    }

    @Override
    public final Unit invoke() {
        // Clears the flag that SliderValueChangeHandler sets to true on every value change.
        this.$thumb.setValue(Boolean.FALSE);
        c2_2 position = this.$colors;
        // Snap the slider to the nearest whole index
        int index = kn.l_2.f(gn.a_2.b(position.e()), 0, this.$max);
        // Unlike SliderValueChangeHandler, this always sets $state and calls $onChange, even when
        // the index equals state.v(), so a final value is reported each time.
        position.r(index);
        this.$state.f(index);
        this.$onChange.invoke(index);
        return Unit.INSTANCE;
    }
}
