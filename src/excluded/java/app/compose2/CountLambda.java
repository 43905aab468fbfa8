/*
 * Stores the arguments of one IconImage.Content call and repeats that call whenever it is invoked
 * with a Composer, returning Unit. The second invoke argument is never read.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.graphics.ColorValue;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.unit.Dp;

import app.modifier.Modifier;

public final class CountLambda implements Function2 {
    public final int iconRes;
    public final Modifier modifier;
    /**
     * labelRes and count are boxed Integers, so they can hold null, and that null is handed to
     * IconImage.Content unchanged.
     */
    public final Integer labelRes;
    public final boolean enabled;
    public final Dp spacing;
    public final Integer count;
    public final ColorValue tint;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public CountLambda(int iconRes, Modifier modifier, Integer labelRes, boolean enabled, Dp spacing, Integer count, ColorValue tint, Function0 onClick, int changed, int defaults) {
        this.iconRes = iconRes;
        this.modifier = modifier;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.spacing = spacing;
        this.count = count;
        this.tint = tint;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only changed goes through updateChangedFlags, with its low bit set first. defaults is
        // passed as stored, and the cast of the first argument throws if it is not a Composer.
        IconImage.Content(this.iconRes, this.modifier, this.labelRes, this.enabled, this.spacing, this.count, this.tint, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
