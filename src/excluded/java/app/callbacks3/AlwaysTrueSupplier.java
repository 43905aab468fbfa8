/*
 * A no-argument callback that always returns Boolean.TRUE after reading
 * ScrollDefaults.defaultValue.
 */
package app.callbacks3;

import kotlin.jvm.functions.Function0;

public final class AlwaysTrueSupplier implements Function0 {

    @Override
    public final Object invoke() {
        float defaultValue = ScrollDefaults.defaultValue;
        return Boolean.TRUE;
    }
}
