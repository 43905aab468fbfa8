/*
 * Holds every argument of one MenuItemButton.Content call so the call can be replayed later as a
 * two-argument function. invoke takes the Composer as its first argument, ignores the second, and
 * always returns Unit.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.unit.Dp;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class ButtonLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ButtonSize size;
    public final ColorSet colors;
    public final boolean enabled;
    public final boolean selected;
    public final boolean loading;
    public final Dp spacing;
    public final IconPainter icon;
    public final Function0 onClick;
    /**
     * Flags word passed back through updateChangedFlags with its low bit set. changed1 goes
     * through the same function without that bit, and defaults is passed unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ButtonLambda(Modifier modifier, String text, ButtonSize size, ColorSet colors, boolean enabled, boolean selected, boolean loading, Dp spacing, IconPainter icon, Function0 onClick, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.colors = colors;
        this.enabled = enabled;
        this.selected = selected;
        this.loading = loading;
        this.spacing = spacing;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer, so any other type throws ClassCastException. The
        // call reuses the captured values, so every replay renders with the same inputs.
        MenuItemButton.Content(this.modifier, this.text, this.size, this.colors, this.enabled, this.selected, this.loading, this.spacing, this.icon, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
