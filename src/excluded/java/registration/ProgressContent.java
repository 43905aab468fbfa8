/*
 * Stateless composable body that shows WidgetFooter with a modifier built from g2.h_2.a_2.b and
 * 1.0F whenever the changed flags allow drawing.
 */
package registration;

import app.ui6.WidgetFooter;

import en.n_2;

import kotlin.Unit;

import app.runtime.o_2;

public final class ProgressContent implements n_2 {
    public ProgressContent() {
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        o_2 composer = (o_2) composerObject;
        int i = (Integer) changedObject;
        // Flags whose low two bits equal 2 skip the footer.
        if (composer.w(i & 1, (i & 3) != 2)) {
            WidgetFooter.showFooter(i0.j3_2.d(g2.h_2.a_2.b, 1.0F), composer, 6);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
