/*
 * Repeats a StatusBubbleKt.StatusText call with a stored text, Modifier and click callback, adding
 * the Composer given to invoke.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.Modifier;

public final class TextClickContent implements Function2 {
    public final String text;
    public final Modifier modifier;

    public final Function0 onClick;

    /**
     * Parameter order is text, modifier, onClick, then flags, which are not stored.
     */
    public TextClickContent(String text, Modifier modifier, Function0 onClick, int changedFlags) {
        this.text = text;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Derived from 1 alone, so every rerun passes the same value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        StatusBubbleKt.StatusText(this.text, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
