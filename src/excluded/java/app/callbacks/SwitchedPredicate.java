/*
 * A predicate chosen by kind. Kind 1 tests a Long with l62.a, and any other kind tests a Double
 * with th1.a.
 */
package app.callbacks;

import yads.l62;
import yads.l66;
import yads.th1;

import app.saver.b3_2;

public final class SwitchedPredicate implements l66 {
    public final int kind;

    public SwitchedPredicate(int kind) {
        this.kind = kind;
    }

    /**
     * Adds seed to the style's hash and multiplies the sum, wrapping on int overflow. Hash 3, seed
     * 4 and multiplier 31 give 217.
     */
    public static int combineHash(b3_2 style, int seed, int multiplier) {
        return (style.hashCode() + seed) * multiplier;
    }

    @Override
    public boolean a(Object value) {
        switch (kind) {
            case 1:
                return l62.a(((Long) value).longValue());
            default:
                return th1.a(((Double) value).doubleValue());
        }
    }
}
