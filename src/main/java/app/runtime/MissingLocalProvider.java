/*
 * Every invoke throws IllegalStateException naming the missing CompositionLocal, so it never
 * returns a value.
 */
package app.runtime;

import kotlin.jvm.functions.Function0;

public final class MissingLocalProvider implements Function0 {
    @Override
    public final Object invoke() {
        throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
    }
}
