/*
 * Records the arguments of one IconButton.Content call and reissues that call whenever it is
 * invoked with a Composer, returning Unit and ignoring the second argument.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class TextLambda implements Function2 {
    public final IconPainter icon;
    public final Modifier modifier;
    public final ButtonSize size;
    public final ColorSet colors;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public TextLambda(IconPainter icon, Modifier modifier, ButtonSize size, ColorSet colors, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.icon = icon;
        this.modifier = modifier;
        this.size = size;
        this.colors = colors;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // changed is OR-ed with 1 and passed through updateChangedFlags, while defaults goes as
        // stored; for example, changed 0 is sent as the result for 1. A first argument that is not
        // a Composer throws ClassCastException.
        IconButton.Content(this.icon, this.modifier, this.size, this.colors, this.enabled, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
