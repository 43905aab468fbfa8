/*
 * Two-argument function that renders the GenderStep from the stored gender, enabled flag and
 * selection callback, using the composer passed in.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.registration2.RegistrationGenderStepKt;
import ru.dalmenix.search2.data.enums.Gender;

public final class GenderPickerLambda implements en.n_2 {
    public final Gender gender;
    public final boolean enabled;
    public final Function1 onSelect;
    public final int i;

    public GenderPickerLambda(Gender gender, boolean enabled, Function1 onSelect, int i) {
        this.gender = gender;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.i = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 composer2 = (p1.o_2) composer;

        Integer num = (Integer) changed;
        num.intValue();
        // Bit 0 of the stored flags is forced on before they go through n1.w0_2.b; for example, i
        // = 6 becomes 7.
        int changedFlags = n1.w0_2.b(i | 1);
        RegistrationGenderStepKt.GenderStep(gender, enabled, onSelect, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
