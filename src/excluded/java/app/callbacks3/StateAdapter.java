/*
 * A one-argument callback over a mutable state. Kind 0 applies the function held in the state to a
 * Float and returns its result as a float. Any other kind moves a Closing bottom sheet to Hidden
 * once the reported Dp equals zero.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import app.ui.chat.BottomSheetValue;
import unit.Dp;

public final class StateAdapter implements Function1 {
    public final int kind;
    public final MutableState state;

    public StateAdapter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                // getClass() throws NullPointerException on a null argument before the state is
                // read.
                p0.getClass();
                // The function is read from the state on each call, so a replaced function takes
                // effect on the next call; its result must be a Number.
                return ((Number) ((Function1)state.getValue()).invoke((Float)p0)).floatValue();
            }
            default: {
                Dp dp = (Dp) p0;
                MutableState state = this.state;
                // Only Closing is acted on. For example, Closing with 0 dp sets Hidden, while
                // Closing with 12 dp or a null Dp leaves the state as it is.
                if (((BottomSheetValue)state.getValue()) == BottomSheetValue.Closing) {
                    boolean isZero = false;
                    if (dp != null) {
                        isZero = Dp.isEqual(dp.value, 0);
                    }
                    if (isZero) {
                        state.setValue(BottomSheetValue.Hidden);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
