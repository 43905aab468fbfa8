/*
 * Maps an int offset to its negation when range's first step (segment.c()) has an ordinal at or
 * below the second's (segment.e()), and returns it unchanged otherwise. For example, ordinals 1
 * and 3 with offset 40 give -40.
 */
package app.registration.compose;

import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.registration2.model.StepState;

public final class AgeSortSignAscending implements Function1 {
    public final x.t_2 range;

    public AgeSortSignAscending(x.t_2 range) {
        this.range = range;
    }

    @Override
    public final Object invoke(Object offset) {
        int intValue = (Integer) offset;
        y.s1_2.b_2 segment = this.range;
        // Flips the offset sign depending on the order of the two steps
        return ((StepState) segment.c()).ordinal()
                <= ((StepState) segment.e()).ordinal() ? -intValue : intValue;
    }
}
