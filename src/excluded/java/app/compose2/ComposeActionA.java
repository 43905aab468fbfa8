/*
 * Function2 that replays one ObjectArrayMarker.render call. It keeps the arguments given at
 * construction and, each time it is invoked with a Composer, passes them back to render unchanged
 * apart from the changed mask.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import painting.IconPainter;

public final class ComposeActionA implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ButtonSize size;
    public final boolean enabled;
    public final IconPainter icon;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ComposeActionA(Modifier modifier, String text, ButtonSize size, boolean enabled, IconPainter icon, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        Modifier modifier = this.modifier;
        String text = this.text;
        ButtonSize size = this.size;
        boolean enabled = this.enabled;
        IconPainter icon = this.icon;
        Function0 onClick = this.onClick;
        // The stored changed mask gets its lowest bit set and is run through updateChangedFlags,
        // while defaults is passed as stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ObjectArrayMarker.render(modifier, text, size, enabled, icon, onClick, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
