/*
 * Replays WowRatingDialog.primaryButton with a stored Function0, float, x2_2 and z1.h_2, passing
 * the first invoke argument as the p1.o_2 parameter. ComposableElevatedAlt is identical except
 * that it targets secondaryButton.
 */
package app.compose.wrappers;

import i0.x2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ComposableElevated implements en.n_2 {
    public final float $elevation;
    public final Function0 $leadingIcon;
    public final z1.h_2 $leadingIconLabel;
    public final x2_2 $paddingValues;
    public final int $$changed;

    public ComposableElevated(Function0 function0, float f, x2_2 paddingValues, z1.h_2 clickHandler, int i) {
        this.$leadingIcon = function0;
        this.$elevation = f;
        this.$paddingValues = paddingValues;
        this.$leadingIconLabel = clickHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The stored int gets bit zero set before w0_2.b, e.g. 8 becomes 9, so the stored value
        // itself stays unchanged between invokes.
        int changed = w0_2.b(this.$$changed | 1);
        WowRatingDialog.primaryButton(this.$leadingIcon, this.$elevation, this.$paddingValues, this.$leadingIconLabel, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
