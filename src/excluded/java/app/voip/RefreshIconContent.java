/*
 * Passes the ic_refresh painter and the secondary text colour resource to r3_2.a, with null in the
 * second and third slots, after the usual two-bit check; on failure it calls composer.P() instead.
 */
package app.voip;

import kotlin.jvm.functions.Function2;

import app.ui2.r3_2;

import kotlin.Unit;

public final class RefreshIconContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.ic_refresh, 0, composer), null, null,
                    n3.a_2.a(ru.dalmenix.search.R.color.tabor_base_secondary_text_color, composer), composer, 56, 4);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
