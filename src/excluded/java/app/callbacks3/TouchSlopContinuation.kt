/*
 * Keeps the locals of a suspended l0_2.c call. Each resume saves the result in r, sets the top bit
 * of s without touching its other bits, and calls l0_2.c again with this object.
 */
package app.callbacks3

import kotlin.coroutines.Continuation

/**
 * Continuation state of awaitHorizontalTouchSlopOrCancellation in DragGestureDetector.
 */
class z_2(continuation: Continuation<*>?) : xm.c_2(continuation) {

    @JvmField
    var l: en.n_2? = null

    @JvmField
    var m: b3.c_2? = null

    @JvmField
    var n: kotlin.jvm.internal.c0_2? = null

    @JvmField
    var o: n4_2? = null

    @JvmField
    var p: b3.f0_2? = null

    @JvmField
    var q: Float = 0f

    @JvmField
    var r: Any? = null

    @JvmField
    var s: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.r = result
        s = s or Int.MIN_VALUE
        return l0_2.c(null, 0L, null, this)
    }
}
