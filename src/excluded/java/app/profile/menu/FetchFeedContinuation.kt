@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.menu

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Resumption state of apiFetchFeed. */
class FetchFeedContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the function that it is being resumed
        this.flags = this.flags or Integer.MIN_VALUE
        // The null and zero arguments go unread on a resume, which the flag set above marks.
        val result = apiFetchFeed(null, 0L, this)
        // The suspended marker and any other value are passed up as is; the caller's resumeWith
        // wraps a value itself.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result
    }
}
