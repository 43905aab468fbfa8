/*
 * Forwards to content.renderSlotE with three stored objects, the composer given to invoke, and
 * adjusted flags. The second invoke argument is unboxed and then dropped.
 */
package ui.slots;

import kotlin.Unit;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotForwarderE implements n_2 {
    public final StickerRow content;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public SlotForwarderE(StickerRow content, Object first, Object second, Object third, int flags) {
        this.content = content;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        o_2 composer = (o_2) composerObj;
        ((Integer) changedObj).intValue();
        // flags goes through w0_2.b first and gets bit 0 afterwards, so renderSlotE always
        // receives an odd value. For example, a w0_2.b result of 4 is passed as 5, and 5 stays 5.
        int currentFlags = this.flags;
        int updatedFlags = w0_2.b(currentFlags);
        int newFlags = updatedFlags | 1;
        this.content.renderSlotE(this.first, this.second, this.third, composer, newFlags);
        return Unit.INSTANCE;
    }
}
