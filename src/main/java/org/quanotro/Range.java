/*
 * Closed interval over Comparable values, with static and instance forms of the membership test
 * and of clamping; both bounds count as inside the range.
 */
package org.quanotro;

public class Range<T extends Comparable> {
    private final T lower;
    private final T upper;

    public static <T extends Comparable> boolean contains(T lower, T upper, T value) {
        return value.compareTo(lower) >= 0 && value.compareTo(upper) <= 0;
    }

    /**
     * Clamps to the bounds, checking the lower one first: with lower 0 and upper 10, a value of -3
     * gives 0 and 12 gives 10. If lower exceeds upper, a value below lower still returns lower.
     */
    public static <T extends Comparable> T bounded(T lower, T upper, T value) {
        if (value.compareTo(lower) < 0) {
            return lower;
        } else if (value.compareTo(upper) > 0) {
            return upper;
        } else {
            return value;
        }
    }

    public Range(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public boolean contains(T value) {
        return contains(lower, upper, value);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    /**
     * Returns a new range and leaves this instance unchanged.
     */
    public Range<T> withLower(T lower) {
        return new Range<>(lower, upper);
    }

    public Range<T> withUpper(T upper) {
        return new Range<>(lower, upper);
    }

    public T bounded(T value) {
        return bounded(lower, upper, value);
    }
}
