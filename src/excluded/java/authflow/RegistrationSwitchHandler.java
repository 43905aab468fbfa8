/*
 * Turns the Boolean from the form into an auth mode on the view model: true means REGISTRATION,
 * false means LOGIN.
 */
package authflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import callbacks.AuthMode;

public final class RegistrationSwitchHandler implements Function1 {

    public final AuthViewModel viewModel;

    public RegistrationSwitchHandler(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        boolean isRegistration = ((Boolean) o).booleanValue();

        // The mode changes only when the value equals PhotosViewModel.isEnabled(); e.g. true while
        // isEnabled is false leaves the mode untouched.
        if (isRegistration == PhotosViewModel.isEnabled()) {

            AuthMode mode = isRegistration
                    ? AuthMode.REGISTRATION
                    : AuthMode.LOGIN;

            viewModel.setMode(mode);
        }

        return Unit.a;
    }
}
