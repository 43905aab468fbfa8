/*
 * Zero-argument action with two behaviours chosen by kind. Kind 0 takes a
 * RegistrationCodeFragment, reads the phone held by its view model and passes it back into
 * setPhone. Any other kind treats target as a one-argument callback and calls it with
 * RestorePasswordAction.DefaultAction.INSTANCE.
 */
package registration;

import androidx.lifecycle.ViewModelLazy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordAction;

public final class DefaultActionThunk implements Function0 {
    // 0: re-sends the current phone of RegistrationCodeFragment, otherwise dispatches the default action
    public final int kind;
    public final Object target;

    public DefaultActionThunk(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    RegistrationCodeFragment fragment = (RegistrationCodeFragment) target;
                    ViewModelLazy viewModelLazy = fragment.viewModel;
                    // Both getValue calls go through the same ViewModelLazy, which returns one
                    // cached view model, so the phone is read from and written to the same
                    // instance.
                    RegistrationViewModel viewModel = (RegistrationViewModel) viewModelLazy.getValue();
                    String value = ((RegistrationViewModel) viewModelLazy.getValue()).phone.e();
                    // A null phone is sent as an empty string rather than as null.
                    viewModel.setPhone(value == null ? "" : value);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Function1) target).invoke(RestorePasswordAction.DefaultAction.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
