/*
 * Forwards to content.renderSlotG with the stored objects, the enabled Boolean and the composer
 * given to invoke, returning Unit.
 */
package ui.slots;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotForwarderG implements n_2 {
    public final StickerRow content;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * enabled is a boxed Boolean, so it may be null, and it is handed on as it is without
     * unboxing.
     */
    public final Boolean enabled;
    public final int flags;

    /**
     * enabled is the third constructor argument but goes second in the renderSlotG call, right
     * after first.
     */
    public SlotForwarderG(StickerRow content, Object first, Boolean enabled, Object second, Object third, Object fourth, int flags) {
        this.content = content;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        o_2 composer1 = (o_2) composer;
        ((Integer) changed).intValue();
        // This follows the same flag rule as the other slot forwarders: w0_2.b of flags, then bit
        // 0 set, which gives an odd value.
        int newFlags = w0_2.b(this.flags) | 1;
        this.content.renderSlotG(this.first, this.enabled, this.second, this.third ,this.fourth, composer1, newFlags);
        return Unit.INSTANCE;
    }
}
