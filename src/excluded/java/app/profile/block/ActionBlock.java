/*
 * Redraws an action block on recomposition. Each invoke calls ActionBlockKt.ActionBlock with the
 * captured title, subtitle, action label and action callback, on the composer it receives.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ActionBlock implements Function2 {
    public final String title;
    public final String subtitle;
    public final String actionLabel;
    public final Function0 onAction;

    public ActionBlock(String title, String subtitle, String actionLabel, Function0 onAction, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.actionLabel = actionLabel;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Number) changed).intValue();
        // A constant 1 is refreshed here, whatever mask the caller used, so every restart passes
        // updateChangedFlags(1).
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ActionBlockKt.ActionBlock(title, subtitle, actionLabel, onAction, $composer, $changed);
        return Unit.INSTANCE;
    }
}
