/*
 * Completion handler for the GET restore-by-phone request. On success it posts a
 * PostRestorePasswordByPhoneCommand built from the stored phone, the registration type and the
 * method set the GET command reports as available. It chains a RestorePasswordPhoneCodeHandler
 * that receives the view model, both commands, the phone and the type. On failure the error is
 * handed to the view model's errors holder through j, and no follow-up request is made.
 */
package app.restore;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand;
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand;
import ru.dalmenix.search2.data.enums.QuasaRex;

public final class RestoreByPhoneHandler implements Function1 {
    public final String phone;
    public final int regType;
    public final GetRestorePasswordByPhoneCommand command;
    public final RestorePasswordViewModel viewModel;

    public RestoreByPhoneHandler(String str, int i, GetRestorePasswordByPhoneCommand getRestorePasswordByPhoneCommand, RestorePasswordViewModel restorePasswordViewModel) {
        this.phone = str;
        this.regType = i;
        this.command = getRestorePasswordByPhoneCommand;
        this.viewModel = restorePasswordViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        TaborError error = (TaborError) obj;
        RestorePasswordViewModel viewModel = this.viewModel;
        // A null error argument is what marks the GET request as successful.
        if (error == null) {
            KProperty<Object>[] properties = RestorePasswordViewModel.properties;
            GetRestorePasswordByPhoneCommand getRestorePasswordByPhoneCommand = this.command;
            Set<QuasaRex> availableRegMethods = getRestorePasswordByPhoneCommand.availableRegMethods;
            String phone = this.phone;
            int i = this.regType;
            // The third constructor argument is passed as null, and the available-method set is
            // forwarded as-is from the GET command.
            PostRestorePasswordByPhoneCommand postCommand = new PostRestorePasswordByPhoneCommand(phone, i, null, availableRegMethods);
            viewModel.execute(postCommand, new RestorePasswordPhoneCodeHandler(viewModel, getRestorePasswordByPhoneCommand, postCommand, phone, i));
        } else {
            viewModel.errors.j(error);
        }
        return Unit.INSTANCE;
    }
}
