/*
 * Redraws a progress bar on recomposition. Each invoke passes the captured weight and colors to
 * ProgressBarKt.ProgressBar on the composer it receives.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import profile.ui.PendingDialogTrigger;
import androidx.compose.runtime.Composer;

public final class ColumnWeightedBlock implements Function2 {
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
        // The refreshed mask is always built from the constant 1.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ProgressBarKt.ProgressBar(weight, colors, $composer, $changed);
        return Unit.INSTANCE;
    }
}
