/*
 * Implements st3 by passing the list check to h32.b, and adds a static helper that appends a
 * boolean and a separator to a builder.
 */
package app.callbacks3;

import java.util.List;

import yads.h32;
import yads.st3;

public final class AgeRangeVipOpenAction implements st3 {
    /**
     * Changes the caller's builder and returns all of its text, so repeated calls add up; for
     * example, a builder holding "a" with true and ',' returns "atrue,".
     */
    public static String appendFlagAndChar(StringBuilder builder, boolean flag, char separator) {
        builder.append(flag);
        builder.append(separator);
        return builder.toString();
    }

    @Override // yads.st3
    public boolean a(List segments) {
        return h32.b(segments);
    }
}
