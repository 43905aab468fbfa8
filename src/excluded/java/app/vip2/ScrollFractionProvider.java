/*
 * Supplier that returns the gap between the end and start state values divided by range, reading
 * both states afresh on every call.
 */
package app.vip2;

import kotlin.jvm.functions.Function0;

public final class ScrollFractionProvider implements Function0 {
    public final p1.c2_2 start;
    public final p1.c2_2 end;
    public final float range;

    public ScrollFractionProvider(p1.c2_2 startState, p1.c2_2 endState, float f) {
        this.start = startState;
        this.end = endState;
        this.range = f;
    }

    @Override
    public Object invoke() {
        float startValue = this.start.e();
        // Example: start 20, end 80 and range 120 give (80 - 20) / 120 = 0.5; under float division
        // a zero range yields infinity or NaN.
        return Float.valueOf((this.end.e() - startValue) / this.range);
    }
}
