/*
 * Stateless composable lambda that draws the guest_profile_day string as text, using a style built
 * from a density-converted size of 13, the w3.o_2.i weight and the value of e4.v_2.d(0.25).
 */
package app.callbacks4;

import kotlin.Unit;
import ru.dalmenix.search.R;

public final class GuestDayTextComposable implements en.n_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            e4.d_2 density = (e4.d_2) composer.r(i3.j2_2.h_4);
            // This one converted value is passed twice to the style constructor, in the second and
            // tenth positions, so both follow the same density.
            long px = density.P(13);
            int i = R.string.guest_profile_day;
            String g = l2.o0_2.g(i, composer);
            w3.o_2 fontWeight = w3.o_2.i;
            long emVar = e4.v_2.d(0.25);
            s3.b3_2 textStyle = new s3.b3_2(0L, px, fontWeight, null, null, emVar, null, 0, 0, px, 16646009);
            i1.nd_2.b(g, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65534);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
