/*
 * Holds the arguments of one iconAction call so the call can be replayed: invoke casts its first
 * argument to Composer and calls PhotoItemKt.iconAction again with the stored painter, modifier,
 * click handler and flags.
 */
package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.IconPainter;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;

public final class ScreenActionLambda implements Function2 {
    public final IconPainter painter;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;

    public ScreenActionLambda(IconPainter iconPainter, Modifier modifier, Function0 function0, int i) {
        this.painter = iconPainter;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The replayed call gets the stored flags with bit 0 set and then passed through
        // updateChangedFlags, e.g. a stored 4 becomes 5 first.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PhotoItemKt.iconAction(this.painter, this.modifier, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
