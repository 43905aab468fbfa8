/*
 * Sends a restore request by whichever route the state allows. When an email is stored, it goes by
 * email and RestorePasswordCodeResultHandler handles the reply. Otherwise it goes by phone and
 * year, and RestoreByPhoneHandler handles the reply.
 */
package app.restore

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByEmailCommand

class RestorePasswordFallbackAction(
    private val year: Int,
    private val phone: String,
    private val callback: Ref.ObjectRef<*>,
    private val viewModel: RestorePasswordViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.stateContext.email != null) {
            // The !! holds because email was checked just above. The phone and year given to the
            // result handler come from the constructor, not from the state.
            val param1 = PostRestorePasswordByEmailCommand(viewModel.stateContext.email!!)
            viewModel.request(
                param1,
                RestorePasswordCodeResultHandler(year, phone, callback, viewModel)
            )
        } else {
            val param2 = GetRestorePasswordByPhoneCommand(phone, year)
            viewModel.request(
                param2,
                RestoreByPhoneHandler(phone, year, param2, viewModel)
            )
        }
    }
}
