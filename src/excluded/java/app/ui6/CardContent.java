/*
 * Captures a StickerRow, a click callback, a flags value and a style, and replays
 * StickerCardItem.flash with them each time it is invoked with a Composer.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.stickers.StickerRow;

public final class CardContent implements Function2 {
    public final StickerRow modifier;
    public final Function0 onClick;
    public final int flags;
    public final int style;

    public CardContent(StickerRow stickerRow, Function0 onClick, int flags, int style) {
        this.modifier = stickerRow;
        this.onClick = onClick;
        this.flags = flags;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The stored flags get their lowest bit set before updateChangedFlags: flags 6 becomes 7,
        // and flags 7 stays 7. The style is passed through unchanged as the last argument.
        StickerCardItem.flash(this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.style);
        return Unit.INSTANCE;
    }
}
