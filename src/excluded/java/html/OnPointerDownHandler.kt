/*
 * The handler passes its receiver and a fresh PointerDownCoroutine to c1_2.b. invoke copies
 * onPointerDown into a new instance, stores the first argument as scope, and runs invokeSuspend.
 * invokeSuspend calls q3_2.a with false and the Initial pass, then calls onPointerDown, whether
 * q3_2.a returns directly or resumes later.
 */
package html

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.callbacks3.c1_2
import app.callbacks3.q3_2
import kotlin.coroutines.Continuation

/** Pointer input handler that calls [onPointerDown] once a pointer goes down. */
class OnPointerDownHandler(@JvmField val onPointerDown: () -> Unit) : PointerInputEventHandler {
    override suspend fun b3.o0_2.invoke() {
        c1_2.b(this, PointerDownCoroutine(onPointerDown, null))
    }

    class PointerDownCoroutine(
        @JvmField val onPointerDown: () -> Unit,
        continuation: Continuation<*>?
    ) : xm.g_2(2, continuation), en.n_2 {
        /**
         * 0 before q3_2.a is called and 1 after it; any other value throws.
         */
        @JvmField
        var label: Int = 0

        @JvmField
        var scope: Any? = null

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            val coroutine = PointerDownCoroutine(onPointerDown, completion)
            coroutine.scope = value
            @Suppress("UNCHECKED_CAST")
            return coroutine as Continuation<Unit>
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            return (create(p1, p2 as Continuation<*>) as PointerDownCoroutine).invokeSuspend(Unit)
        }

        override fun invokeSuspend(result: Any?): Any? {
            val pointerScope = scope as b3.c_2?
            val obj = wm.a_2.COROUTINE_SUSPENDED
            return when (label) {
                0 -> {
                    rm.r_2.b(result)
                    val pass = b3.v_2.Initial
                    // scope is cleared before the wait while pointerScope keeps the reference, and
                    // the !! below throws if create was given null.
                    scope = null
                    label = 1
                    if (q3_2.a(pointerScope!!, false, pass, this) === obj) {
                        obj
                    } else {
                        // No suspension happened, so onPointerDown runs here; branch 1 covers the
                        // resumed case, so it runs once either way.
                        onPointerDown(); Unit
                    }
                }
                1 -> {
                    rm.r_2.b(result)
                    onPointerDown(); Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
