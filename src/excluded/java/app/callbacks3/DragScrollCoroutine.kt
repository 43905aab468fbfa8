/*
 * Runs a two-argument suspend lambda as a resumable state machine. invoke makes a fresh copy
 * through create, which keeps n and o and stores the first argument in m, and then starts
 * invokeSuspend on that copy. Branch 0 builds y2_2(0, m, o) and calls n with it, and branch 1
 * finishes after a resume.
 */
package app.callbacks3

import kotlin.coroutines.Continuation

/**
 * Suspend lambda started by ScrollableNode.drag: runs the drag block with an adapter
 * built around the given drag scope.
 */
class z2_2(
    @JvmField val n: m0_2.b.a,
    @JvmField val o: p3_2,
    continuation: Continuation<*>?
) : xm.h_2(2, continuation), en.n_2 {

    @JvmField
    var l: Int = 0

    @JvmField
    var m: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = z2_2(n, o, completion)
        coroutine.m = value
        @Suppress("UNCHECKED_CAST")
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as z2_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = wm.a_2.COROUTINE_SUSPENDED
        when (l) {
            0 -> {
                rm.r_2.b(result)
                val scope = m as t1_2
                var adapter = y2_2(0, scope, o)

                // l is advanced before n is called, so a resume after suspension enters branch 1
                // and n does not run a second time.
                l = 1
                if (n.invoke(adapter, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                rm.r_2.b(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
