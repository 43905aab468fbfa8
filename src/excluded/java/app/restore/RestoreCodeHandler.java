/*
 * Handles the result of a restore step. With no error it has the view model request a code for the
 * stored phone. With an error it hands that error to the view model's errorEvent through j
 * instead.
 */
package app.restore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;
import ru.dalmenix.search2.client.api.TaborError;

public final class RestoreCodeHandler implements Function1 {
    public final RestorePasswordViewModel viewModel;
    public final String phone;

    public RestoreCodeHandler(RestorePasswordViewModel restorePasswordViewModel, String str) {
        this.viewModel = restorePasswordViewModel;
        this.phone = str;
    }

    @Override
    public final Object invoke(Object obj) {
        TaborError error = (TaborError) obj;
        RestorePasswordViewModel viewModel = this.viewModel;
        // Null is the success signal; only then is the code request started.
        if (error == null) {
            KProperty<Object>[] properties = RestorePasswordViewModel.properties;
            viewModel.requestCode(this.phone);
        } else {
            viewModel.errorEvent.j(error);
        }
        return Unit.INSTANCE;
    }
}
