/*
 * Lets a suspended apiFetchProfile call be resumed: each completion stores its Result here, marks
 * resumption in flags and calls the function again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.menu

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Resumption state of apiFetchProfile. */
class FetchProfileContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the function that it is being resumed
        this.flags = this.flags or Integer.MIN_VALUE
        // Besides this continuation, only null, 0L and false are passed, so the stored result and
        // flags are the only inputs this call receives.
        val result = apiFetchProfile(null, 0L, false, false, this)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Result.success(result)
    }
}
