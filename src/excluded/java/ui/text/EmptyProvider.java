/*
 * Provider that returns the shared EmptyHolder.INSTANCE on every call, so all callers receive the
 * same object.
 */
package ui.text;

import kotlin.jvm.functions.Function0;

public final class EmptyProvider implements Function0 {

    @Override
    public final Object invoke() {
        EmptyHolder dropdownViewHolder = EmptyHolder.INSTANCE;
        return dropdownViewHolder;
    }
}
