/*
 * Callback that RestoreByPhoneEmailRequest hands to the view model's request. It is built with
 * that request's command, the view model and the shared requestCode holder, and receives either a
 * TaborError or null.
 */
package ru.dalmenix.search2.activities.restorepassword

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

/**
 * Handles the result of the restore e-mail request.
 */
internal class RestoreByPhoneEmailResponse(
    private val command: GetRestorePasswordEmailCommand,
    private val viewModel: RestorePasswordViewModel,
    private val requestCode: Ref.ObjectRef<() -> Unit>,
) : (TaborError?) -> Unit {
    override fun invoke(e: TaborError?) {

    }
}
