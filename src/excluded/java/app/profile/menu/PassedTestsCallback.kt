/*
 * Resumes a suspended coroutine from a PassedTestsRepository callback. Success resumes with count,
 * dropping items and unreadCount. Failure resumes with the error wrapped in TaborErrorException.
 */
package app.profile.menu

import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.PassedTestsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PassedTestsCallback(private val continuation: CancellableContinuation<Int>) :
    PassedTestsRepository.Callback {

    override fun onSuccess(items: ArrayList<*>, count: Int, unreadCount: Int) {
        // Only an active continuation is resumed, so a cancelled caller is left alone.
        if (continuation.isActive) {
            continuation.resume(count)
        }
    }

    override fun onFailure(error: TaborError) {
        if (continuation.isActive) {
            continuation.resumeWithException(TaborErrorException(error))
        }
    }

}
