/*
 * Function2 that replays a ColorSetButton.render call. On every invoke it forwards the text,
 * modifier, color set, enabled and loading flags, icon and click handler captured at construction,
 * together with the Composer from the first argument.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import painting.IconPainter;

public final class ComposeActionF implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final ColorSet colorSet;
    public final boolean enabled;
    public final boolean loading;
    public final IconPainter icon;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ComposeActionF(String text, Modifier modifier, ColorSet colorSet, boolean enabled, boolean loading, IconPainter icon, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.colorSet = colorSet;
        this.enabled = enabled;
        this.loading = loading;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        String text = this.text;
        Modifier modifier = this.modifier;
        ColorSet colorSet = this.colorSet;
        boolean enabled = this.enabled;
        boolean loading = this.loading;
        IconPainter icon = this.icon;
        Function0 onClick = this.onClick;
        // The captured changed mask gets its lowest bit set and goes through updateChangedFlags,
        // while defaults is forwarded unchanged. This render takes text before modifier.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ColorSetButton.render(text, modifier, colorSet, enabled, loading, icon, onClick, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
