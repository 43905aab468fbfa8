/*
 * Holds the arguments of one ActionButtons.actionButton call and replays that call when it is
 * invoked as a Function2 with a Composer and an Integer of changed flags.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Integer badge;
    public final Function0 onClick;

    public ActionButtonContent(String label, boolean enabled, Integer badge, Function0 onClick, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.badge = badge;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The incoming changed value is only unboxed, so a null or non-Integer argument throws.
        // The call always receives the constant 391, passed through updateChangedFlags, whatever
        // the caller sent.
        ActionButtons.actionButton(this.label, this.enabled, this.badge, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(391));
        return Unit.INSTANCE;
    }
}
