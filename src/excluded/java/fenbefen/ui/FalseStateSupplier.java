/*
 * Each call creates a new mutable state through StateFactory, starting at Boolean.FALSE.
 */
package fenbefen.ui;

import kotlin.jvm.functions.Function0;

import measure.StateFactory;

public final class FalseStateSupplier implements Function0 {
    @Override
    public Object invoke() {
        return StateFactory.mutableStateOf(Boolean.FALSE);
    }
}
