/*
 * Forwards to content.renderSlotF with four stored objects, in field order, and the composer given
 * to invoke, returning Unit.
 */
package ui.slots;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotForwarderF implements n_2 {
    public final StickerRow content;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Values are stored without checks, so a null content fails only when invoke runs.
     */
    public SlotForwarderF(StickerRow content, Object first, Object second, Object third, Object fourth, int flags) {
        this.content = content;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        o_2 composer1 = (o_2) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the w0_2.b result, not before it, so renderSlotF always receives an odd
        // flags value.
        int newFlags = w0_2.b(this.flags) | 1;
        this.content.renderSlotF(first, second, third, fourth, composer1, newFlags);

        return Unit.INSTANCE;
    }
}
