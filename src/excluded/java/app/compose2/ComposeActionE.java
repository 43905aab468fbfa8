/*
 * Function2 that replays a DualColorButton.render call with a captured icon id, modifier, two long
 * colors, click handler and defaults mask. It takes the Composer from its first argument on each
 * invoke.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeActionE implements Function2 {
    public final int iconId;
    public final Modifier modifier;
    public final long color;
    public final long secondColor;
    public final Function0 onClick;
    public final int defaults;

    public ComposeActionE(int iconId, Modifier modifier, long color, long secondColor, Function0 onClick, int changed, int defaults) {
        this.iconId = iconId;
        this.modifier = modifier;
        this.color = color;
        this.secondColor = secondColor;
        this.onClick = onClick;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask handed to render is computed from 1 alone, not from any captured value. The
        // Integer argument above is only null-checked.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DualColorButton.render(this.iconId, this.modifier, this.color, this.secondColor, this.onClick, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
