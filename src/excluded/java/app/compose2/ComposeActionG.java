/*
 * Function2 that replays a StickerRow.render call with the captured defaults mask, modifier, text,
 * click handler and enabled flag.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeActionG implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int defaults;

    /**
     * The constructor's parameter order differs from the field order, so callers must pass the
     * masks first and enabled last.
     */
    public ComposeActionG(int changed, int defaults, Modifier modifier, String text, Function0 onClick, boolean enabled) {
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // render also takes the masks first, and it takes the Composer before enabled.
        StickerRow.render(RecomposeScopeImplKt.updateChangedFlags(1), this.defaults, this.modifier, this.text, this.onClick, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
