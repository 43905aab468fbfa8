/*
 * Two-argument lambda with two unrelated behaviours, chosen by which constructor built it. Kind 0
 * draws VelsaVikAltPreview with flags from the constant 1. Kind 1 returns the value field of the
 * ValueHolder passed as the second argument.
 */
package app.velsavik.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.values.ValueHolder;

import kotlin.Unit;

public final class VelsaVikDualLambda implements Function2 {
    public final int kind;

    // The argument only selects the composable variant; its value is not used.
    public VelsaVikDualLambda(int i) {
        this.kind = 0;
    }

    public VelsaVikDualLambda() {
        this.kind = 1;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                VelsaVikAltPreview.preview(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                // arg1 is ignored here, and arg2 must be a ValueHolder or the cast throws.
                return ((ValueHolder) arg2).value;
        }
    }
}
