/*
 * Keeps two floats and a modifier and, when invoked with a composer, passes them in order to
 * ComposeLayouts.WeightedColumnLayout with w0_2.b(1) as the final argument.
 */
package compose.lambdas;

import kotlin.Unit;

import app.compose4.w0_2;

public final class FloatLambda implements en.n_2 {
    public final float first;
    public final float second;
    public final g2.h_2 modifier;

    public FloatLambda(float first, float second, int changed, g2.h_2 modifier) {
        this.first = first;
        this.second = second;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // A first argument that is not the composer type fails here with ClassCastException.
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) changed).getClass();
        ComposeLayouts.WeightedColumnLayout(this.first, this.second, this.modifier, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
