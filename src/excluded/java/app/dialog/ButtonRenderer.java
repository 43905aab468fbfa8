/*
 * Composable content that passes the ic_close_new drawable and the tabor_base_secondary_text_color
 * color to i1.r3_2.a when composer.w returns true, and otherwise calls composer.P.
 */
package app.dialog;

import kotlin.Unit;

public final class ButtonRenderer implements en.n_2 {
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        int changed = (Integer) changedObject;
        // Worked example: changed = 2 gives w(0, false), and changed = 3 gives w(1, true).
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            i1.r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.ic_close_new, 0, composer), null, null,
                    n3.a_2.a(ru.dalmenix.search.R.color.tabor_base_secondary_text_color, composer), composer, 56, 4);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
