/*
 * Zero-argument click action that passes its fixed index, boxed as an Integer, to the
 * ButtonConfig's onSelect callback; for example, index 2 calls onSelect with 2.
 */
package app.ui.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedInvokeFunction implements Function0 {
    public final int index;
    public final ButtonConfig onSelect;

    public IndexedInvokeFunction(ButtonConfig buttonConfig, int i) {
        this.onSelect = buttonConfig;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        this.onSelect.onSelect.invoke(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
