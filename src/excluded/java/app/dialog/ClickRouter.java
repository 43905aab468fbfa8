/*
 * Click listener whose kind picks the handler. Kind 0 runs the send-code MethodsAdapter's
 * onHelpClick callback. Any other kind asks a RegistrationCodeFragment's view model to request the
 * code again. The target must match the kind, or the cast throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import registration.RegistrationCodeFragment;
import registration.RegistrationViewModel;
import registration.RequestCodeTask;

import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                RegistrationCodeFragment fragment = (RegistrationCodeFragment) this.target;
                kotlin.reflect.KProperty<Object>[] properties = RegistrationCodeFragment.delegatedProperties;
                RegistrationViewModel viewModel = fragment.getViewModel();
                // The request is launched only when viewModel.destination.e() yields a non-null
                // string; otherwise the click does nothing.
                String string2 = viewModel.destination.e();
                if (string2 != null) {
                    RegistrationViewModel.SendAction sendAction = RegistrationViewModel.SendAction.Repeat;
                    // The same SendAction.Repeat value goes both to launchRequest and into the
                    // RequestCodeTask. The task also receives the view model and the string read
                    // above, with null as its last argument.
                    viewModel.launchRequest(sendAction, new RequestCodeTask(viewModel, sendAction, string2, null));
                }
                return;
            }
            case 0: {
                ((SelectSendCodeTypeActivity.MethodsAdapter) this.target).onHelpClick.invoke();
                return;
            }
        }
    }
}
