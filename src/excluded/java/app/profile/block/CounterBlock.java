/*
 * Redraws a counter block on recomposition. Each invoke calls CounterBlockKt.CounterBlock with the
 * captured label, style, modifier and value, the composer, the refreshed flags and the stored
 * options.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import textstyle.TextStyleHolder;
import ui.Modifier;

public final class CounterBlock implements Function2 {
    public final String label;
    public final TextStyleHolder style;
    public final Modifier modifier;
    public final Float value;
    public final int flags;
    public final int options;

    public CounterBlock(String label, TextStyleHolder style, Modifier modifier, Float value, int flags, int options) {
        this.label = label;
        this.style = style;
        this.modifier = modifier;
        this.value = value;
        this.flags = flags;
        this.options = options;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // For example, flags of 10 become 11 because bit 0 is set.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The options go after the changed mask, so they must not be confused with the flags
        // field.
        CounterBlockKt.CounterBlock(label, style, modifier, value, (Composer) $composer, $changed, options);
        return Unit.INSTANCE;
    }
}
