/*
 * Passes stored sticker-panel parameters to StickerPanel.show each time it is invoked. width is
 * not passed to show directly; it only feeds the mask given to w0_2.b. height goes through as the
 * last argument.
 */
package app.comments.widgets;

import en.n_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class StickerListContent implements n_2 {
    public StickerListContent(List stickers, int columns, boolean compact, Function1 onPick, int width, int height) {
        this.stickers = stickers;
        this.columns = columns;
        this.compact = compact;
        this.onPick = onPick;
        this.width = width;
        this.height = height;
    }

    public final List stickers;
    public final int columns;
    public final boolean compact;
    public final Function1 onPick;
    public final int width;
    public final int height;

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        ((Integer) p2).intValue();

        // Bit 0 is forced on before w0_2.b; for example, width 4 gives 5, and width 5 stays 5.
        int changedFlags = w0_2.b(width | 1);

        StickerPanel.show(stickers, columns, compact, onPick, composer, changedFlags, height);

        return Unit.a;
    }
}
