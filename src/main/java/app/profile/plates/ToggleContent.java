/*
 * Replays VipIconKt.VipIcon with stored enabled and selected booleans and a Compose Modifier, plus
 * the Composer given to invoke.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

public final class ToggleContent implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;

    public final boolean selected;


    /**
     * Only the two booleans and the modifier are kept; changedFlags has no field.
     */
    public ToggleContent(boolean enabled, Modifier modifier, boolean selected, int changedFlags) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Computed from 1 on every call, so no caller-supplied bits reach VipIcon.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        VipIconKt.VipIcon(this.enabled, this.modifier, this.selected, composer, flags);
        return Unit.INSTANCE;
    }
}
