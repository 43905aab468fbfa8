/*
 * Returns the bottom inset shared by three Insets at the current density as an Integer, or null
 * when they disagree or enabledState is false.
 */
package app.cityinput;

import app.layout.Insets;
import androidx.compose.runtime.MutableState;
import app.runtime.State;
import app.unit.Density;
import kotlin.jvm.functions.Function0;

public final class SelectedValueProvider implements Function0 {

    public final Insets firstInsets;

    public final Insets secondInsets;

    public final Insets thirdInsets;

    public final MutableState densityState;

    public final MutableState enabledState;

    public SelectedValueProvider(Insets firstInsets, Insets secondInsets, Insets thirdInsets, MutableState densityState, MutableState enabledState) {
        this.firstInsets = firstInsets;
        this.secondInsets = secondInsets;
        this.thirdInsets = thirdInsets;
        this.densityState = densityState;
        this.enabledState = enabledState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        State state = this.densityState;
        // Density is read from densityState on each bottom call rather than once.
        int value = this.firstInsets.bottom((Density) state.getValue());
        // The third insets is only asked when the second matches. For bottoms 48, 48, 48 the
        // result is 48; for 48, 0, 48 allEqual is false and null is returned.
        boolean allEqual = this.secondInsets.bottom((Density) state.getValue()) == value && this.thirdInsets.bottom((Density) state.getValue()) == value;
        // the enabled state is read even when the values differ
        if (((Boolean) this.enabledState.getValue()).booleanValue() && allEqual) {
            return Integer.valueOf(value);
        }
        return null;
    }
}
