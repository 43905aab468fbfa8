/*
 * Deferred call that renders one keyed item: invoking it with a composer calls slot.renderItem
 * with the stored key and value.
 */
package app.ui.compose2;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ContentRenderer implements n_2 {
    public final ComposeSlot slot;
    public final int key;
    public final Object value;

    /**
     * The changed argument is not kept; invoke always passes w0_2.b(1).
     */
    public ContentRenderer(ComposeSlot slot, int key, Object value, int changed) {
        this.slot = slot;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).getClass();
        int flags = w0_2.b(1);
        this.slot.renderItem(this.key, this.value, composer, flags);
        return Unit.INSTANCE;
    }
}
