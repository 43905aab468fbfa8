/*
 * Lets a suspended apiFetchBoughtItemsCount call be resumed by recording the delivered Result and
 * re-entering the function with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.menu

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Resumption state of apiFetchBoughtItemsCount. */
class FetchBoughtItemsCountContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    /**
     * The flag is set with a bitwise or, so bit 31 makes the value negative: 0 becomes
     * -2147483648, and other bits are kept.
     */
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the function that it is being resumed
        this.flags = this.flags or Integer.MIN_VALUE
        val result = apiFetchBoughtItemsCount(null, this)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Result.success(result)
    }
}
