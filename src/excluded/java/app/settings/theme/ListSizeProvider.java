/*
 * Returns the current size of the static GiftFragment.items list, reading it again on each call.
 */
package app.settings.theme;

import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Integer.valueOf(GiftFragment.items.size());
    }
}
