/*
 * Calls ServiceInvisibleContent again with the six values captured at creation and the composer.
 * Its flags come from the captured changed value rather than from the incoming Integer.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class SettingsScreenUpdateWrapper implements en.n_2 {
    public final ServiceInvisibleState state;
    public final Function1 onEvent;
    public final Function1 onValueChange;
    public final Function1 onOptionChange;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    /**
     * Flag word captured at creation. invoke ORs it with 1 before passing it through w0_2.b.
     */
    public final int changed;

    public SettingsScreenUpdateWrapper(ServiceInvisibleState state, Function1 onEvent, Function1 onValueChange, Function1 onOptionChange, Function0 onPrimaryClick, Function0 onSecondaryClick, int changed) {
        this.state = state;
        this.onEvent = onEvent;
        this.onValueChange = onValueChange;
        this.onOptionChange = onOptionChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        // Example: changed 4 gives 4 | 1 = 5 before w0_2.b, and changed 5 stays 5. The incoming
        // Integer is unboxed but does not affect the result.
        int updateChangedFlags = w0_2.b(changed | 1);
        // Arguments follow the constructor's order: state, onEvent, onValueChange, onOptionChange,
        // onPrimaryClick, onSecondaryClick.
        ServiceInvisibleScreenKt.ServiceInvisibleContent(this.state, onEvent, onValueChange, onOptionChange, onPrimaryClick, onSecondaryClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
