/*
 * Stores a modifier, item list, item height and alignment, and on invoke renders them through
 * StickerRow.Content with the composer it receives.
 */
package app.image2;

import en.n_2;

import java.util.List;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ListRecomposer implements n_2 {
    public final z1.h_2 alignment;
    public final List items;
    public final float itemHeight;
    public final g2.h_2 modifier;

    /**
     * The changed argument is accepted but not stored, so it never affects what invoke passes on.
     */
    public ListRecomposer(g2.h_2 modifier, List items, float itemHeight, z1.h_2 alignment, int changed) {
        this.modifier = modifier;
        this.items = items;
        this.itemHeight = itemHeight;
        this.alignment = alignment;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        o_2 composer = (o_2) composerObj;
        ((Integer) changedObj).intValue();
        // The flags come from the fixed value 27649 through w0_2.b, whatever changed the caller
        // gave.
        int flags = w0_2.b(27649);
        StickerRow.Content(this.modifier, this.items, itemHeight, alignment, composer, flags);
        return Unit.INSTANCE;
    }
}
