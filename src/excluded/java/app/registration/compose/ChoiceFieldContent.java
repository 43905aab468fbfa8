/*
 * Captures the arguments for RegistrationNameStepKt.RegistrationNameStep and replays them when
 * invoked with a composer. The arguments are a label, choice options, a selection flag and four
 * callbacks (select, open, close, reset).
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.registration2.RegistrationNameStepKt;
import ru.dalmenix.search2.activities.registration2.model.ChoiceOptions;

public final class ChoiceFieldContent implements en.n_2 {
    public final String label;
    public final ChoiceOptions options;
    public final boolean isSelected;
    public final Function1 onSelect;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onReset;

    public ChoiceFieldContent(String label, ChoiceOptions options, boolean isSelected, Function1 onSelect, Function0 onOpen, Function0 onClose, Function0 onReset, int changed) {
        this.label = label;
        this.options = options;
        this.isSelected = isSelected;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onReset = onReset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = n1.w0_2.b(1);
        // The seven captured values go through in constructor order, followed by the composer and
        // the mask from n1.w0_2.b(1). Because every field is final, each invoke redraws the step
        // with the same values and callbacks.
        RegistrationNameStepKt.RegistrationNameStep(this.label, this.options, isSelected, onSelect, onOpen, onClose, onReset, composer, changed);
        return Unit.INSTANCE;
    }
}
