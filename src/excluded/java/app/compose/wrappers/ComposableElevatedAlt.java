/*
 * Replays WowRatingDialog.secondaryButton with a stored Function0, float, x2_2 and z1.h_2, passing
 * the first invoke argument as the p1.o_2 parameter. The fields and constructor match
 * ComposableElevated; only the target method differs.
 */
package app.compose.wrappers;

import i0.x2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ComposableElevatedAlt implements en.n_2 {
    public final float $elevation;
    public final Function0 $leadingIcon;
    public final z1.h_2 $leadingIconLabel;
    public final x2_2 $paddingValues;
    public final int $$changed;

    public ComposableElevatedAlt(Function0 function0, float f, x2_2 paddingValues, z1.h_2 clickHandler, int i) {
        this.$leadingIcon = function0;
        this.$elevation = f;
        this.$paddingValues = paddingValues;
        this.$leadingIconLabel = clickHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // OR-ing 1 into the stored int sets its lowest bit, e.g. 10 becomes 11, and the result
        // goes through w0_2.b before the call.
        int changed = w0_2.b(this.$$changed | 1);
        WowRatingDialog.secondaryButton(this.$leadingIcon, this.$elevation, this.$paddingValues, this.$leadingIconLabel, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
