/*
 * Maps an int offset to its negation only when range's first step ordinal is strictly greater than
 * the second's. Equal ordinals keep the sign, unlike AgeSortSignAscending, which negates them;
 * ordinals 3 and 1 with offset 40 give -40.
 */
package app.registration.compose;

import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.registration2.model.StepState;

public final class AgeSortSignDescending implements Function1 {
    public final x.t_2 range;

    public AgeSortSignDescending(x.t_2 range) {
        this.range = range;
    }

    @Override
    public final Object invoke(Object offset) {
        int intValue = (Integer) offset;
        y.s1_2.b_2 segment = this.range;
        // Flips the offset sign depending on the order of the two steps
        return ((StepState) segment.c()).ordinal()
                > ((StepState) segment.e()).ordinal() ? -intValue : intValue;
    }
}
