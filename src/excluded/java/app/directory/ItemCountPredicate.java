/*
 * A Function0 that returns, as a Boolean, whether the stored item count is above zero; 0 or any
 * negative count gives false.
 */
package app.directory;

import kotlin.jvm.functions.Function0;

import reflect.KProperty;

public final class ItemCountPredicate implements Function0 {
    public final int itemCount;

    public ItemCountPredicate(int i) {
        this.itemCount = i;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;
        return this.itemCount > 0;
    }
}
