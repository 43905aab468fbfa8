package app.profile.block;

import app.compose4.ComposeChangedFlags;
import kotlin.Unit;
import lambdas.ComposeLambda;
import profile.ui.PendingDialogTrigger;
import app.runtime.Composer;

/**
 * Restart lambda that runs ProgressBar again with weight and colors; the constructor's changed
 * argument is not stored.
 */
public final class ColumnWeightedBlock implements ComposeLambda {
    public final float weight;
    public final PendingDialogTrigger colors;

    public ColumnWeightedBlock(float weight, PendingDialogTrigger colors, int changed) {
        this.weight = weight;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Number) changed).intValue();
        // The flags are always 1, whatever the invoke argument is.
        int $changed = ComposeChangedFlags.updateChangedFlags(1);
        ProgressBarKt.ProgressBar(weight, colors, $composer, $changed);
        return Unit.INSTANCE;
    }
}
