/*
 * Suspends a coroutine until a Play services Task finishes, returning its result, rethrowing its
 * exception, or cancelling when the task was cancelled.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.awaitTask(): T {
    return this.awaitTaskWithCancellation(null)
}

private suspend fun <T> Task<T>.awaitTaskWithCancellation(cts: CancellationTokenSource?): T {
    // Fast path
    if (isComplete) {
        // A finished task is answered without suspending; a cancelled one becomes a
        // CancellationException.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        val callback = OnCompleteListener<T> {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        }

        // Through DirectExecutor the listener runs on whichever thread completes the task.
        addOnCompleteListener(DirectExecutor, callback)

        // Only a given token source is cancelled with the coroutine; awaitTask passes none.
        if (cts != null) {
            cont.invokeOnCancellation { cts.cancel() }
        }
    }
}
