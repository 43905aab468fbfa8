/*
 * Replays StatusBubbleKt.StatusBubbleIconButton with a stored MutableState, click callback and
 * Modifier. Unlike most wrappers in this package, it keeps the original flags and builds rerun
 * flags from them.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.Modifier;

public final class StyleClickContent implements Function2 {
    public final MutableState style;

    public final Function0 onClick;
    public final Modifier modifier;

    /**
     * Kept so reruns start from the caller's changed bits instead of a constant.
     */
    public final int changedFlags;

    public StyleClickContent(MutableState style, Function0 onClick, Modifier modifier, int changedFlags) {
        this.style = style;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Bit 0 is ORed in: a stored 0 gives 1, a stored 8 gives 9, before updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        StatusBubbleKt.StatusBubbleIconButton(this.style, this.onClick, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
