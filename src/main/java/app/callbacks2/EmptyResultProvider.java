/*
 * A no-argument function that always returns null, giving callers an empty result.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function0;

public final class EmptyResultProvider implements Function0 {
    @Override
    public final Object invoke() {
        return null;
    }
}
