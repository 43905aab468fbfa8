/*
 * Semantics setter that publishes a determinate progress range. It clamps the captured value into
 * the captured range, then writes a RangeInfo under the progress range key holding that value, the
 * range and the step count.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ranges.ItemStore;
import ranges.Ranges;

import reflect.KProperty;

import semantics.RangeInfo;
import semantics.SemanticsDelegates;
import semantics.SemanticsKey;
import semantics.SemanticsKeys;
import semantics.SemanticsReceiver;

public final class RangeSemantics implements Function1 {
    public final float value;
    public final ItemStore range;
    /**
     * steps is passed through to RangeInfo without any check.
     */
    public final int steps;

    public RangeSemantics(float value, ItemStore range, int steps) {
        this.value = value;
        this.range = range;
        this.steps = steps;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        SemanticsReceiver receiver = (SemanticsReceiver) p0;
        // Clamping keeps the reported value inside the range: with range 0..1, a value of 1.4 is
        // published as 1.0 and -0.2 as 0.0.
        RangeInfo type = new RangeInfo(((Number) Ranges.coerceIn(this.value, this.range)).floatValue(), this.range, this.steps);
        KProperty<Object>[] properties = SemanticsDelegates.properties;
        SemanticsKey key = SemanticsKeys.progressRangeInfo;
        KProperty<Object> property = SemanticsDelegates.properties[1];
        receiver.set(key, type);
        return Unit.INSTANCE;
    }
}
