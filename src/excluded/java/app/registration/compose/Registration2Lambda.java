/*
 * Two-argument function that renders AccountForm from the stored login, password, account state
 * and enabled flag plus five callbacks, using the composer passed in as the first argument.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.registration2.AccountFormKt;
import ru.dalmenix.search2.activities.registration2.RegistrationState;

public final class Registration2Lambda implements en.n_2 {
    public final String login;
    public final String password;
    public final RegistrationState.AccountState form;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function0 onNext;
    public final Function0 onBack;
    public final Function0 onDone;

    /**
     * Every field is final, so an instance always renders the values it was built with; showing
     * new input needs a new instance.
     */
    public Registration2Lambda(String login, String password, RegistrationState.AccountState form, boolean enabled, Function1 onChange, Function1 onSelect, Function0 onNext, Function0 onBack, Function0 onDone, int changedFlags) {
        this.login = login;
        this.password = password;
        this.form = form;
        this.enabled = enabled;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onNext = onNext;
        this.onBack = onBack;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 composer2 = (p1.o_2) composer;

        Integer num = (Integer) changed;
        num.intValue();
        int changedFlags = n1.w0_2.b(1);
        // The arguments must follow AccountForm's parameter order exactly, with the five callbacks
        // before the composer and the flags last.
        AccountFormKt.AccountForm(login, password, form, enabled, onChange, onSelect, onNext, onBack, onDone, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
