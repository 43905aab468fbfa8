/*
 * Starts the security-question step of phone restore. When invoked, it sends a
 * GetRestorePasswordQuestionCommand for the phone and year through the view model. The response
 * gets the same phone, year and requestEmail fallback.
 */
package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordQuestionCommand

/**
 * Requests the security question for the given phone and year.
 */
internal class RestoreByPhoneQuestionRequest(
    private val phone: String,
    private val year: Int,
    private val viewModel: RestorePasswordViewModel,
    private val requestEmail: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val command = GetRestorePasswordQuestionCommand(phone, year)
        // The response reads hasQuestion and question from this exact command instance, so it must
        // be the one passed to request.
        viewModel.request(
            command,
            RestoreByPhoneQuestionResponse(command, viewModel, phone, year, requestEmail)
        )
    }
}
