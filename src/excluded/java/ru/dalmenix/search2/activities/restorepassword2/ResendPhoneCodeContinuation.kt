/*
 * Asks again for a phone restore code for an existing session. On success the result goes to the
 * code step as a resend; on failure it goes to the resend error handler.
 */
package ru.dalmenix.search2.activities.restorepassword2

import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.repositories.RestorePasswordRepository

internal suspend fun RestorePasswordViewModel2.resendPhoneCodeContinuation(
    session: RestorePasswordRepository.PhoneRestoreSession,
) {
    // Any request still running is cancelled first, and old form and code errors are cleared so
    // that only the new result's error can show.
    runningRequestJob?.cancel()
    _state.update {
        it.copy(runningRequest = true, generalFormError = null, codeError = null)
    }
    when (val resultResend =
        repository.requestPhoneRestore(session.input)) {
        is RestorePasswordRepository.PhoneRestoreResult.Success -> openCodeStep(
            RestorePasswordViewModel2.CodeRequest.Resend(
                session,
            ), resultResend.codeMethods
        )

        is RestorePasswordRepository.PhoneRestoreResult.Failure -> onResendCodeError(
            resultResend.error,
        )
    }
}
