/*
 * Holds the arguments of one LabeledMenuButton.Content call so the call can be repeated on each
 * invoke with a Composer. The second argument is unused and Unit is returned.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class LabelLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ButtonSize size;
    public final ColorSet colors;
    public final boolean enabled;
    public final boolean selected;
    public final IconPainter icon;
    public final Function0 onClick;
    public final int changed;
    /**
     * Bit mask handed to LabeledMenuButton.Content unchanged on every replay.
     */
    public final int defaults;

    public LabelLambda(Modifier modifier, String text, ButtonSize size, ColorSet colors, boolean enabled, boolean selected, IconPainter icon, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.colors = colors;
        this.enabled = enabled;
        this.selected = selected;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the changed word is adjusted: its low bit is set and it passes through
        // updateChangedFlags. defaults goes as stored, and a first argument that is not a Composer
        // throws ClassCastException.
        LabeledMenuButton.Content(this.modifier, this.text, this.size, this.colors, this.enabled, this.selected, this.icon, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
