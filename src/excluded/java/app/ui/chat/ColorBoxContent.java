/*
 * Calls ChatMessageComponents.colorBox whenever the composer invokes it, passing the two stored
 * colors, the alpha, the ClickHandler slot and that composer.
 */
package app.ui.chat;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import ui.slots.ClickHandler;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ColorBoxContent implements Function2 {

    public final long primaryColor;
    public final float alpha;
    public final long secondaryColor;
    public final ClickHandler modifier;
    public final int flags;
    public final int extraFlags;

    public ColorBoxContent(
            long primaryColor,
            float alpha,
            long secondaryColor,
            ClickHandler modifier,
            int flags,
            int extraFlags
    ) {
        this.primaryColor = primaryColor;
        this.alpha = alpha;
        this.secondaryColor = secondaryColor;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(
            Object composer1,
            Object changed1
    ) {
        Composer composer;
        composer = (Composer) composer1;

        // The changed value passed to invoke is not read. The stored flags get the low bit OR-ed
        // in before updateChangedFlags, which forces the box to recompose, and extraFlags is
        // passed on as stored.
        ChatMessageComponents.colorBox(
                this.primaryColor,
                this.alpha,
                this.secondaryColor,
                modifier,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(
                        flags | 1
                ),
                this.extraFlags
        );

        return Unit.INSTANCE;
    }
}
