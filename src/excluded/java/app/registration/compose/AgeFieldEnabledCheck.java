/*
 * Computes a Boolean each time it is invoked: true only when the Boolean held by state is false
 * and insets.b(density) equals zero.
 */
package app.registration.compose;

import i0.z3_2;
import kotlin.jvm.functions.Function0;
import app.runtime.f2_2;

public final class AgeFieldEnabledCheck implements Function0 {
    public final z3_2 insets;
    public final e4.d_2 density;
    public final f2_2 state;

    public AgeFieldEnabledCheck(z3_2 insets, e4.d_2 density, f2_2 state) {
        this.insets = insets;
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both conditions are read at call time, so the result follows the current state and
        // density.
        return !(Boolean) state.getValue() && insets.b(density) == 0;
    }
}
