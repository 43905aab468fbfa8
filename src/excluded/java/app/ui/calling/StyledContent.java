/*
 * When the w check passes, it builds an e0_2 colour set from colour resources, choosing one of two
 * recipes by the captured enabled flag. It then passes that set with ThemeColors2.typography, a
 * new s7_2 of three r0.g_2.b sizes and the captured z1.h_2 to j1_2.a. When the check fails, it
 * calls P instead.
 */
package app.ui.calling;

import app.ui.chat.j1_2;
import app.ui2.e0_2;
import app.ui2.f0_2;
import app.ui2.od_2;
import app.ui2.s7_2;
import app.ui2.u7_2;
import app.graphics.h1_2;
import app.runtime.o_2;
import app.runtime.x4_2;

import kotlin.Unit;

public final class StyledContent implements en.n_2 {
    public final boolean enabled;
    public final z1.h_2 modifier;

    public StyledContent(boolean enabled, z1.h_2 modifier) {
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        o_2 composer3 = (o_2) composer1;
        int changed3 = ((Integer) changed1).intValue();
        if (!composer3.w(changed3 & 1, (changed3 & 3) != 2)) {
            composer3.P();
        } else {
            e0_2 colors2;
            // Each branch calls Y with its own int before reading colours and calls S after
            // building the set, so the two calls stay paired on either path.
            if (enabled) {
                composer3.Y(-1716686514);
                // n3.a_2.a is called once for each slot, even when two slots share a resource, so
                // each colour is looked up again.
                long primaryColor1 = n3.a_2.a(ru.dalmenix.search.R.color.base_color_primary, composer3);
                long primaryColor2 = n3.a_2.a(ru.dalmenix.search.R.color.base_color_primary, composer3);
                long colorAccent3 = n3.a_2.a(ru.dalmenix.search.R.color.colorAccent, composer3);
                long colorAccent4 = n3.a_2.a(ru.dalmenix.search.R.color.colorAccent, composer3);
                long red7007 = n3.a_2.a(ru.dalmenix.search.R.color.v2_red700, composer3);
                x4_2 contentColorLocal8 = f0_2.a;

                // The enabled recipe builds e0_2 directly from thirteen arguments. It repeats the
                // primary and accent colours in pairs, uses h1_2.d four times and h1_2.b once, and
                // ends with false.
                colors2 = new e0_2(
                        primaryColor1,
                        primaryColor2,
                        colorAccent3,
                        colorAccent4,
                        f8.a_2.c(4279374354L),
                        f8.a_2.c(4279374354L),
                        red7007,
                        h1_2.d,
                        h1_2.d,
                        h1_2.d,
                        h1_2.d,
                        h1_2.b,
                        false
                );
                composer3.S();
            } else {
                composer3.Y(-1716152415);
                long primaryColor6 = n3.a_2.a(ru.dalmenix.search.R.color.base_color_primary, composer3);
                long primaryColor7 = n3.a_2.a(ru.dalmenix.search.R.color.base_color_primary, composer3);
                long none9 = h1_2.b;
                long colorAccent10 = n3.a_2.a(ru.dalmenix.search.R.color.colorAccent, composer3);
                long colorAccent11 = n3.a_2.a(ru.dalmenix.search.R.color.colorAccent, composer3);
                long gray90012 = n3.a_2.a(ru.dalmenix.search.R.color.v3_gray900, composer3);
                long gray90013 = n3.a_2.a(ru.dalmenix.search.R.color.v3_gray900, composer3);
                long red70014 = n3.a_2.a(ru.dalmenix.search.R.color.v2_red700, composer3);
                // The disabled recipe goes through f0_2.c instead, passing gray900 twice and
                // h1_2.b twice among its ten arguments.
                colors2 = f0_2.c(
                        primaryColor6,
                        primaryColor7,
                        colorAccent10,
                        colorAccent11,
                        red70014,
                        none9,
                        none9,
                        gray90013,
                        gray90012,
                        2096
                );
                composer3.S();
            }

            od_2 typography5 = ThemeColors2.typography;
            s7_2 shapes5 = (s7_2) composer3.r(u7_2.a);

            // The s7_2 passed on is built here from r0.g_2.b of 8, 12 and 16, and the composer3
            // call gets 48 as its int.
            j1_2.a(colors2, typography5, new s7_2(r0.g_2.b(8),
                    r0.g_2.b(12),
                    r0.g_2.b(16)), modifier, composer3, 48);
        }
        return Unit.INSTANCE;
    }
}
