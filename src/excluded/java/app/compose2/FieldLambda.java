/*
 * Keeps the arguments of a single FieldRenderer.Content call and replays that call each time it is
 * invoked with a Composer. The second argument is ignored and Unit is returned.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class FieldLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconPainter icon;
    public final boolean selected;
    public final boolean loading;
    public final Function0 onClick;
    public final int changed;
    /**
     * Passed back as stored, unlike changed, which is adjusted on every invoke.
     */
    public final int defaults;

    public FieldLambda(String text, Modifier modifier, boolean enabled, IconPainter icon, boolean selected, boolean loading, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.icon = icon;
        this.selected = selected;
        this.loading = loading;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // changed | 1 sets the low bit before updateChangedFlags, so a stored 4 is sent as the
        // result for 5. A first argument that is not a Composer throws ClassCastException.
        FieldRenderer.Content(this.text, this.modifier, this.enabled, this.icon, this.selected, this.loading, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
