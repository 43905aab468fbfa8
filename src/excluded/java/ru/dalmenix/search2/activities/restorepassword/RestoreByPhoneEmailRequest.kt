/*
 * Builds a GetRestorePasswordEmailCommand from the stored phone and year when invoked. It sends
 * that command through the view model's request, with a RestoreByPhoneEmailResponse that gets the
 * same command and requestCode holder.
 */
package ru.dalmenix.search2.activities.restorepassword

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

/**
 * Requests the restore e-mail for the given phone and year.
 */
internal class RestoreByPhoneEmailRequest(
    private val phone: String,
    private val year: Int,
    private val viewModel: RestorePasswordViewModel,
    private val requestCode: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        val command = GetRestorePasswordEmailCommand(phone, year, null)
        // The response receives this same command instance, so results stored on it can be read
        // there.
        viewModel.request(command, RestoreByPhoneEmailResponse(command, viewModel, requestCode))
    }
}
