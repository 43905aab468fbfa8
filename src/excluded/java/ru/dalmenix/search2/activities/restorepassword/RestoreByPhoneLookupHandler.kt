/*
 * Runs after the method lookup succeeds. It builds a phone restore command from phone, year and
 * methodCmd.availableRegMethods and sends it, and RestoreByPhoneCodeHandler handles the reply.
 * Lookup errors go to restoreByPhoneErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestoreByPhoneLookupHandler(
    private val phone: String,
    private val year: Int,
    private val methodCmd: GetRestorePasswordByPhoneCommand,
    private val viewModel: RestorePasswordViewModel
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // The answer argument is null here, while RestoreByAnswerMethodHandler passes the
            // typed answer.
            val phoneCmd =
                PostRestorePasswordByPhoneCommand(phone, year, null, methodCmd.availableRegMethods)
            // The same phoneCmd is given to the reply handler, which reads the call details from
            // it.
            viewModel.request(
                phoneCmd,
                RestoreByPhoneCodeHandler(
                    viewModel, phoneCmd, phone, year
                )
            )
        } else {
            viewModel.restoreByPhoneErrorLive.call(error)
        }
    }
}
