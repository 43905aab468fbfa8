/*
 * Continues the answer route once the method lookup succeeds. It builds a phone restore command
 * from the saved phone and year, the typed answer and methodCmd's available methods, then sends it
 * through the view model. RestoreByAnswerPhoneRequestHandler handles the reply, and lookup errors
 * go to restoreByAnswerErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestoreByAnswerMethodHandler(
    private val viewModel: RestorePasswordViewModel,
    private val answer: String,
    private val methodCmd: GetRestorePasswordByPhoneCommand
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // Phone and year must already be in stateContext from an earlier step; if either is
            // null, the !! throws.
            val phone = viewModel.stateContext.phone!!
            val yearOfBirth = viewModel.stateContext.year!!
            val phoneCmd = PostRestorePasswordByPhoneCommand(
                phone,
                yearOfBirth,
                answer,
                methodCmd.availableRegMethods
            )
            // The same phoneCmd instance goes to the next handler, which reads quasaRex and the
            // receive-call fields from it after the request.
            viewModel.request(
                phoneCmd,
                RestoreByAnswerPhoneRequestHandler(
                    viewModel,
                    phoneCmd,
                    answer
                )
            )
        } else {
            viewModel.restoreByAnswerErrorLive.call(error)
        }
    }
}
