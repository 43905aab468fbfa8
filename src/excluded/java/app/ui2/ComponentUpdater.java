/*
 * Restart lambda that redraws a component by calling ComponentDefaults.draw with the values
 * captured at construction: the enabled and selected flags, the modifier, colors, shape, width and
 * height. Every invocation therefore repeats the same call.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import app.graphics.Shape;

import interaction.MessageModifier;

import kotlin.Unit;

public final class ComponentUpdater implements functions.ComposeLambda {
    public final ComponentDefaults defaults;
    public final boolean enabled;
    public final boolean selected;
    public final MessageModifier modifier;
    public final ComponentColors colors;
    public final Shape shape;
    public final float width;
    public final float height;
    public final int changedFlags;

    public ComponentUpdater(ComponentDefaults defaults, boolean enabled, boolean selected, MessageModifier modifier, ComponentColors colors, Shape shape, float width, float height, int changedFlags) {
        this.defaults = defaults;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured changedFlags are forwarded instead of the incoming int, with bit 0 set and
        // then passed through updateChangedFlags. For example, changedFlags 6 become 6 | 1 = 7
        // before that update.
        this.defaults.draw(this.enabled, this.selected, this.modifier, this.colors, this.shape, this.width, this.height, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
