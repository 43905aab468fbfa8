/*
 * Two functions, chosen by kind. Kind 0 draws the same close icon as ButtonRenderer. Any other
 * kind maps an e4.w_2 value to Integer 0, Integer 1 or Boolean.FALSE.
 */
package app.dialog;

import kotlin.Unit;

public final class CloseIconContent implements en.n_2 {
    public final int kind;

    public CloseIconContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                p1.o_2 composer = (p1.o_2) first;
                int changed = (Integer) second;
                if (composer.w(changed & 1, (changed & 3) != 2)) {
                    i1.r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.ic_close_new, 0, composer), null, null,
                            n3.a_2.a(ru.dalmenix.search.R.color.tabor_base_secondary_text_color, composer), composer, 56, 4);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            default: {
                d2.z_2 scope = (d2.z_2) first;
                long unit = ((e4.w_2) second).a;
                // The first match wins. A value for which e4.w_2.a matches 8589934592L yields 0,
                // one that matches 4294967296L yields 1, and anything else yields Boolean.FALSE,
                // so callers must accept mixed result types.
                return e4.w_2.a(unit, 8589934592L) ? Integer.valueOf(0)
                        : e4.w_2.a(unit, 4294967296L) ? (Object) Integer.valueOf(1) : Boolean.FALSE;
            }
        }
    }
}
