/*
 * Completes a delegate continuation with the outcome held in this task's state: a failure when the
 * state yields an exception, otherwise a success with the stored value. With useMode the
 * delegate's inner continuation is resumed directly inside its own context.
 */
package app.process

import eq.a0_2
import zp.k_2
import kotlin.coroutines.Continuation

fun <T> k_2<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    val state = k_2.h.get(this)
    val exception = e(state)
    val result = if (exception != null)
        Result.failure(exception)
    else
        Result.success(g<T>(state))
    if (useMode) {
        // resume undispatched inside the delegate's thread context
        val dispatched = delegate as eq.f_2<T>
        val continuation = dispatched.f
        val context = continuation.context
        // The context is switched before resuming and restored in finally even if resumeWith
        // throws; the restore is skipped only when a completion object exists and its check
        // returns false.
        val oldValue = a0_2.c(context, dispatched.h)
        val undispatchedCompletion =
            if (oldValue !== a0_2.a) zp.a0_2.c(continuation, context, oldValue) else null
        try {
            continuation.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.w0()) {
                a0_2.a(context, oldValue)
            }
        }
    } else
        delegate.resumeWith(result)
}
