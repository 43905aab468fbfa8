/*
 * Captures the arguments of one TelStep call and replays them when invoked with a composer.
 * invoke() always passes n1.w0_2.b(1) as TelStep's flag word, so neither the incoming changed
 * value nor any stored state affects that word.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.registration2.RegistrationTelStepKt;
import ru.dalmenix.search2.activities.registration2.model.PhoneValidationError;

public final class RegistrationFormContent implements en.n_2 {
    public final String primaryText;
    public final String secondaryText;
    public final String hintText;
    public final PhoneValidationError fieldState;
    public final boolean showError;
    public final boolean isRequired;
    public final Function1 onValueChange;
    public final Function0 onAction;

    public RegistrationFormContent(
            String primaryText,
            String secondaryText,
            String hintText,
            PhoneValidationError fieldState,
            boolean showError,
            boolean isRequired,
            Function1 onValueChange,
            Function0 onAction,
            int flags) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.hintText = hintText;
        this.fieldState = fieldState;
        this.showError = showError;
        this.isRequired = isRequired;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a p1.o_2, or the cast throws ClassCastException.
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The input is the constant 1, so the value sent to TelStep is the same on every call.
        int updatedFlags = n1.w0_2.b(1);
        // showError and isRequired are both boolean, and the three leading texts are all Strings.
        // A swap among them here would compile but change what TelStep shows.
        RegistrationTelStepKt.TelStep(this.primaryText, this.secondaryText, this.hintText, this.fieldState, this.showError, this.isRequired, this.onValueChange, this.onAction, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
