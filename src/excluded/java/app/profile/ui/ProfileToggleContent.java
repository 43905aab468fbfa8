/*
 * Wraps a VipPlateKt.VipPlate call. The constructor keeps a visibility flag and two callbacks, and
 * invoke renders the plate with them on the supplied Composer.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileToggleContent implements Function2 {
    public final boolean visible;
    public final Function0 onClick;
    public final Function0 onDismiss;

    public ProfileToggleContent(boolean visible, Function0 onClick, Function0 onDismiss, int i) {
        this.visible = visible;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The visible flag and both callbacks reach VipPlate as they are; the flags are the
        // constant updateChangedFlags(1).
        VipPlateKt.VipPlate(this.visible, this.onClick, this.onDismiss, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
