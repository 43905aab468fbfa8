/*
 * Zero-argument action that reports its stored AuthError through trackError on the view model's
 * analytics. A null error makes it do nothing. Both values are fixed at construction.
 */
package authflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callbacks.AuthError;

public final class ErrorClearHandler implements Function0 {

    public final AuthError error;
    public final AuthViewModel viewModel;

    public ErrorClearHandler(AuthError error, AuthViewModel viewModel) {
        this.error = error;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        AuthError authError = this.error;

        if (authError != null) {
            viewModel.state.analytics.trackError(authError);
        }
        return Unit.a;
    }
}
