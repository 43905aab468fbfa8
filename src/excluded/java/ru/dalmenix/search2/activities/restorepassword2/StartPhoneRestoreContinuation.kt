/*
 * Sends the first phone restore request. On success it opens the code step with an Initial
 * request; on failure it passes the error to onPhoneRestoreError.
 */
package ru.dalmenix.search2.activities.restorepassword2

import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.repositories.RestorePasswordRepository

internal suspend fun RestorePasswordViewModel2.startPhoneRestoreContinuation(
    restoreInput: RestorePasswordRepository.PhoneRestoreInput,
) {
    // Only the running flag is set here; the error fields are left as they are.
    _state.update {
        it.copy(
            runningRequest = true,
        )
    }
    when (val result = repository.requestPhoneRestore(restoreInput)) {
        is RestorePasswordRepository.PhoneRestoreResult.Success -> openCodeStep(
            RestorePasswordViewModel2.CodeRequest.Initial(
                restoreInput,
            ), result.codeMethods
        )

        is RestorePasswordRepository.PhoneRestoreResult.Failure -> onPhoneRestoreError(result.error)
    }
}
