/*
 * Adapts a StatusCommentsRepository callback to a suspended coroutine. Success resumes the
 * coroutine with Unit, and failure resumes it with a TaborErrorException that wraps the error.
 */
package app.profile.menu

import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import app.messages.StatusCommentsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(private val continuation: CancellableContinuation<Unit>) : StatusCommentsRepository.StatusCallback {
    override fun onSuccess() {
        // Checking isActive skips a continuation that was cancelled or already resumed.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onFailure(error: TaborError) {
        if (continuation.isActive) {
            continuation.resumeWithException(TaborErrorException(error))
        }
    }
}
