/*
 * Ends a range-editing gesture. First it resets startState and reports false to onValueChange.
 * Then, unless isEnabled returns true, it clamps the range in valueState into minBound and
 * publishes it. The clamped range is written back only when it differs from the stored value, and
 * it goes to onChanged only when it differs from maxBound. In that branch onFinished always
 * receives it, dirtyFlag is cleared and stepCount is incremented.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import ranges.AgeRange;
import ranges.DpMath;

public final class AnimatedToggleAction implements Function0 {
    public final Function1 onValueChange;
    public final Function0 isEnabled;
    public final AgeRange minBound;
    public final AgeRange maxBound;
    public final Function1 onChanged;
    public final Function1 onFinished;
    public final f2_2 startState;
    public final f2_2 valueState;
    public final f2_2 dirtyFlag;
    public final f2_2 stepCount;

    public AnimatedToggleAction(
            final Function1 onValueChange,
            final Function0 isEnabled,
            final AgeRange minBound,
            final AgeRange maxBound,
            final Function1 onChanged,
            final Function1 onFinished,
            final f2_2 startState,
            final f2_2 valueState,
            final f2_2 dirtyFlag,
            final f2_2 stepCount) {
        this.onValueChange = onValueChange;
        this.isEnabled = isEnabled;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.onChanged = onChanged;
        this.onFinished = onFinished;
        this.startState = startState;
        this.valueState = valueState;
        this.dirtyFlag = dirtyFlag;
        this.stepCount = stepCount;
    }

    @Override
    public Object invoke() {
        // These two steps run on every call, before the isEnabled check can return.
        startState.setValue(Boolean.FALSE);

        onValueChange.invoke(Boolean.FALSE);

        boolean enabled = ((Boolean) isEnabled.invoke()).booleanValue();
        if (enabled) return Unit.INSTANCE;

        var current = (AgeRange) valueState.getValue();
        var updatedStart = DpMath.clamp(current.start, minBound.start, minBound.end);
        // The end's lower bound is updatedStart rather than minBound.start, so the start result
        // also constrains the end.
        var updatedEnd = DpMath.clamp(current.end, updatedStart, minBound.end);

        var updated = new AgeRange(updatedStart, updatedEnd, 1);

        // Comparing first avoids writing an equal value into the state holder.
        if (!updated.equals((AgeRange) valueState.getValue())) {
            valueState.setValue(updated);
        }

        // maxBound is only a comparison point here and is never written.
        if (!updated.equals(maxBound)) {
            onChanged.invoke(updated);
        }

        onFinished.invoke(updated);

        dirtyFlag.setValue(Boolean.FALSE);
        // stepCount counts completed passes through this branch: 0 becomes 1 after the first, and
        // a call where isEnabled returns true leaves it alone.
        stepCount.setValue(Integer.valueOf(((Number) stepCount.getValue()).intValue() + 1));

        return Unit.INSTANCE;
    }
}
