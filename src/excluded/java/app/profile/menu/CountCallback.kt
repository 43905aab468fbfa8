/*
 * Turns a StoreRepository callback into a suspended result: the given continuation resumes with
 * the reported count on success, or throws a TaborErrorException wrapping the error on failure.
 */
package app.profile.menu

import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.StoreRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CountCallback(
    private val continuation: CancellableContinuation<Int>
) : StoreRepository.Callback {

    override fun onSuccess(
        items: ArrayList<*>,
        count: Int,
        unreadCount: Int
    ) {
        // The isActive check avoids resuming a cancelled continuation; items and unreadCount are
        // ignored.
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
