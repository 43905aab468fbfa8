package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

/**
 * Matches RestoreByPhoneLookupHandler except that RestoreByPhoneRequestHandler receives the reply.
 * On success it sends a phone restore command built from phone, year and the lookup's available
 * methods; errors go to restoreByPhoneErrorLive.
 */
internal class RestoreByPhoneMethodHandler(
    private val phone: String,
    private val year: Int,
    private val methodCmd: GetRestorePasswordByPhoneCommand,
    private val viewModel: RestorePasswordViewModel
) : Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // availableRegMethods is read only on the success branch, after methodCmd has returned
            // without error.
            val phoneCmd =
                PostRestorePasswordByPhoneCommand(phone, year, null, methodCmd.availableRegMethods)
            viewModel.request(
                phoneCmd,
                RestoreByPhoneRequestHandler(
                    viewModel, phoneCmd, phone, year
                )
            )
        } else {
            viewModel.restoreByPhoneErrorLive.call(error)
        }
    }
}
