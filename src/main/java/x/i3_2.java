/*
 * Mixes a boolean into an int value for hashing by adding Boolean.hashCode(flag) to value and
 * multiplying the sum by multiplier.
 */
package x;

public final class i3_2 {
    public static int a(int value, int multiplier, boolean flag) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a(0, 31, true) returns
        // 38161; overflow wraps silently.
        return (Boolean.hashCode(flag) + value) * multiplier;
    }
}
