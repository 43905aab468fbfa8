/*
 * Captures the arguments of one IconRenderer.Content call and replays it with whatever Composer
 * invoke receives, ignoring the second argument and returning Unit.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class IconLambda implements Function2 {
    public final IconPainter icon;
    public final Modifier modifier;
    public final ButtonSize size;
    public final ColorSet colors;
    public final boolean enabled;
    public final Function0 onClick;

    public IconLambda(IconPainter icon, Modifier modifier, ButtonSize size, ColorSet colors, boolean enabled, Function0 onClick, int changed) {
        this.icon = icon;
        this.modifier = modifier;
        this.size = size;
        this.colors = colors;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // the changed flags are fixed, the passed value is ignored
        IconRenderer.Content(this.icon, this.modifier, this.size, this.colors, this.enabled, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3465));
        return Unit.INSTANCE;
    }
}
