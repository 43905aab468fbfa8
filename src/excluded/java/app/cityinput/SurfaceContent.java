/*
 * Calls bc_2.a.a with fixed true and false flags and the captured interaction source, colors and
 * shape when composer.w accepts the flag word, and calls composer.P otherwise. It makes the same
 * call as the kind-0 branch of CardRenderer, but with typed fields instead of casts.
 */
package app.cityinput;

import app.ui2.bc_2;

import kotlin.Unit;

public final class SurfaceContent implements en.n_2 {
    public final g0.i_2 $interactionSource;
    public final i1.b1_2 $colors;
    public final r0.f_2 $shape;

    public SurfaceContent(g0.i_2 interactionSource, i1.b1_2 colors, r0.f_2 shape) {
        this.$interactionSource = interactionSource;
        this.$colors = colors;
        this.$shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            bc_2.a.a(true, false, this.$interactionSource, this.$colors, this.$shape, 0.0f, 0.0f, composer, 12583296);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
