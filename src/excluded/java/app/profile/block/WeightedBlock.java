/*
 * Redraws a weighted block on recomposition by calling WeightedBlockKt.WeightedBlock with the
 * captured weight and the TextMenuState held in modifier.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import menu.TextMenuState;
import androidx.compose.runtime.Composer;

public final class WeightedBlock implements Function2 {
    public final float weight;
    public final TextMenuState modifier;

    public WeightedBlock(float weight, TextMenuState modifier, int changed) {
        this.weight = weight;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Number) changed).intValue();
        // Each restart refreshes the constant 1, not a mask supplied by the caller.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        WeightedBlockKt.WeightedBlock(weight, modifier, $composer, $changed);
        return Unit.INSTANCE;
    }
}
