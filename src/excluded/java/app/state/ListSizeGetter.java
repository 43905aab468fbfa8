/*
 * Supplier that returns the item count of the fragment's shared static list state each time it is
 * called.
 */
package app.state;

import kotlin.jvm.functions.Function0;

public final class ListSizeGetter implements Function0 {
    @Override
    public final Object invoke() {
        int i = PhotoFullscreenFragment.sequenceNumber;
        return PhotoFullscreenFragment.listState.items.size();
    }
}
