/*
 * Supplier that reads the holder's lazy value on each call and returns the value field of that
 * ValueHolder.
 */
package app.bindcard;

import app.common.Supplier;

import holders.ValueHolder;

public final class ProviderValueGetter implements Supplier {
    public final ScrollDeltas holder;

    public ProviderValueGetter(ScrollDeltas holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return ((ValueHolder) this.holder.lazyValue.getValue()).value;
    }
}
