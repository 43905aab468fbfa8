/*
 * Predicate on Long values: kind 1 uses t91.c and any other kind uses xi2.b. A helper also appends
 * a formatted number followed by a unit.
 */
package app.flow;

import graphics.ValueFormat;

import yads.l66;
import yads.t91;
import yads.xi2;

public final class LongPredicate implements l66 {
    public final int kind;

    public LongPredicate(int kind) {
        this.kind = kind;
    }

    /**
     * Adds no separator between the formatted value and the unit text.
     */
    public static void appendLong(long value, String unit, StringBuilder str) {
        str.append((Object) ValueFormat.format(value));
        str.append(unit);
    }

    @Override
    public boolean a(Object input) {
        int kind = this.kind;
        Long value = (Long) input;
        switch (kind) {
            case 1:
                return t91.c(value);
            default:
                return xi2.b(value);
        }
    }
}
