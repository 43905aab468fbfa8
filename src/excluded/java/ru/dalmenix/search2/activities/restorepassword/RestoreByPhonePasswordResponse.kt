package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.api.TaborError

/**
 * Logs in with the new password once it has been set via phone restore.
 */
internal class RestoreByPhonePasswordResponse(
    private val viewModel: RestorePasswordViewModel,
    private val password: String,
) : (TaborError?) -> Unit {
    override fun invoke(e: TaborError?) {
        // Logs in only after the password change succeeded, using the password just set.
        if (e == null) {
            viewModel.login(password)
        } else {
            viewModel.restorePasswordErrorLive.call(e)
        }
    }
}
