package app.ui.compose2;

import en.n_2;

import kotlin.Unit;

import app.ui.state.k2_2;
import app.ui.state.m_2;

import app.runtime.o_2;

/**
 * Renders the item at a flat index within a ComposeSlot: it finds the interval that holds the
 * index and calls that interval's content with the index relative to the interval's start.
 */
public final class SlotRenderer implements n_2 {
    public final ComposeSlot slot;
    public final int index;

    public SlotRenderer(ComposeSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        o_2 composer = (o_2) composerArg;
        int flags = (Integer) flagsArg;
        // Content runs only if composer.w accepts; otherwise composer.P is called.
        if (composer.w(flags & 1, (flags & 3) != 2)) {
            ComposeSlot slot = this.slot;
            k2_2<RendererItem> items = slot.itemProvider.intervals;
            int i2 = this.index;
            m_2 entry = items.b(i2);
            // For example, an interval that starts at 10, with index 13, gives local index 3.
            int i3 = i2 - entry.a;
            ((RendererItem) entry.c).content.d(slot.itemScope, i3, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
