/*
 * A two-argument function that ignores its first argument and always returns the second unchanged.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function2;

public final class SecondArgSelector implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return p1;
    }
}
