/*
 * Replays one RangeSlider call with two captured AgeRange values, an animated flag, a start
 * callback, an h_2 and three one-argument callbacks. Each call adds the o_2 and a flag word built
 * by w0_2.b from the constant 24577.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g2.h_2;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;
import ranges.AgeRange;

public final class SliderContentLambda implements Function2 {
    /**
     * start and end are both AgeRange and are passed first and second, so swapping them would
     * compile.
     */
    public final AgeRange start;
    public final AgeRange end;
    public final boolean animated;
    public final Function0 onStart;
    public final h_2 state;
    /**
     * onSelect, onChange and onDismiss are all Function1 and keep this order in the call.
     */
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 onDismiss;

    public SliderContentLambda(
            final AgeRange start,
            final AgeRange end,
            final boolean animated,
            final Function0 onStart,
            final h_2 state,
            final Function1 onSelect,
            final Function1 onChange,
            final Function1 onDismiss,
            final int updated) {
        this.start = start;
        this.end = end;
        this.animated = animated;
        this.onStart = onStart;
        this.state = state;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // The flag word comes from a fixed constant, so every call passes the same value whatever
        // p2 holds.
        var $changed = w0_2.b(24577);

        // The o_2 and the flag word are the last two arguments, after onDismiss.
        RangeSliderKt.RangeSlider(
                start,
                end,
                animated,
                onStart,
                state,
                onSelect,
                onChange,
                onDismiss,
                c,
                $changed
        );

        return Unit.INSTANCE;
    }
}
