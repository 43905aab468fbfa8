/*
 * Adds the fixed offset to an Integer and leaves null as null. For example, offset 3 maps 7 to 10.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function1;

public final class IntegerOffsetMapper implements Function1 {
    public final int $offset;

    public IntegerOffsetMapper(int offset) {
        this.$offset = offset;
    }

    @Override
    public final Object invoke(Object input) {
        Integer num = (Integer) input;
        if (num != null) {
            // The sum wraps on overflow, so Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
            return Integer.valueOf(num.intValue() + this.$offset);
        }
        return null;
    }
}
