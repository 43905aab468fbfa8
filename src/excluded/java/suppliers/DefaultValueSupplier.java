/*
 * Supplier that returns the shared DefaultValues.INSTANCE on every call.
 */
package suppliers;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return DefaultValues.INSTANCE;
    }
}
