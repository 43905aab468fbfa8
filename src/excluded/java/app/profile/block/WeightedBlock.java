package app.profile.block;

import app.compose4.ComposeChangedFlags;
import kotlin.Unit;
import lambdas.ComposeLambda;
import menu.TextMenuState;
import app.runtime.Composer;

/**
 * Restart lambda for WeightedBlockKt.WeightedBlock; the constructor's changed argument is not
 * stored.
 */
public final class WeightedBlock implements ComposeLambda {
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
        // Always passes 1 as the flags, whatever was captured or passed in.
        int $changed = ComposeChangedFlags.updateChangedFlags(1);
        WeightedBlockKt.WeightedBlock(weight, modifier, $composer, $changed);
        return Unit.INSTANCE;
    }
}
