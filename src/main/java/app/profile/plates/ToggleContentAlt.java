/*
 * Makes the same VipIconKt.VipIcon call as ToggleContent, with stored enabled and selected
 * booleans, a Compose Modifier and the Composer passed to invoke.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

public final class ToggleContentAlt implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;

    public final boolean selected;


    /**
     * Same parameters as ToggleContent; the trailing int is accepted but not stored.
     */
    public ToggleContentAlt(boolean enabled, Modifier modifier, boolean selected, int changedFlags) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Fixed input 1, so reruns pass the same flags regardless of how this object was created.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        VipIconKt.VipIcon(this.enabled, this.modifier, this.selected, composer, flags);
        return Unit.INSTANCE;
    }
}
