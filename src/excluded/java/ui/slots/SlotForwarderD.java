/*
 * Forwards to content.renderSlotD with the two stored objects and the composer given to invoke.
 * The incoming Integer is ignored.
 */
package ui.slots;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotForwarderD implements n_2 {
    public final StickerRow content;
    public final Object first;
    public final Object second;
    public final int flags;


    /**
     * The parameter order differs from the field order: flags comes first and content last.
     */
    public SlotForwarderD(int override, Object first, Object bs, StickerRow content) {
        this.content = content;
        this.first = first;
        this.second = bs;
        this.flags = override;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set after w0_2.b, so the value handed to renderSlotD is odd whatever flags
        // holds.
        int invoke = w0_2.b(this.flags) | 1;

        this.content.renderSlotD(this.first, this.second, composer, invoke);

        return Unit.INSTANCE;
    }
}
