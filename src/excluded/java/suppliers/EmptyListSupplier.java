/*
 * Supplier returning the single ComposeBoxHelper.INSTANCE each time it runs.
 */
package suppliers;

import kotlin.jvm.functions.Function0;

public final class EmptyListSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ComposeBoxHelper.INSTANCE;
    }
}
