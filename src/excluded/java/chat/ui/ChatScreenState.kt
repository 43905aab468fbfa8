/*
 * Holds three shared states and, when run as a coroutine body, calls the stored callback exactly
 * once. It does not suspend, so the body finishes in a single step. The coroutine machinery calls
 * invoke, which builds a fresh copy through create, bound to the given continuation. It then runs
 * invokeSuspend on that copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that reports to the stored callback whether the content is enabled and not read-only.
 */
class ChatScreenState(
    callbackState: MutableState<Function1<Boolean, Unit>>,
    enabledState: MutableState<Boolean>,
    readOnlyState: MutableState<Boolean>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    val callbackState: MutableState<Function1<Boolean, Unit>>
    val enabledState: MutableState<Boolean>
    val readOnlyState: MutableState<Boolean>

    init {
        this.callbackState = callbackState
        this.enabledState = enabledState
        this.readOnlyState = readOnlyState
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ChatScreenState(
            callbackState,
            enabledState,
            readOnlyState,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ChatScreenState).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any failure delivered with the resumption is rethrown before the callback is reached.
        result.getOrThrow()
        // The callback gets true only for enabled true with read-only false; for example, enabled
        // true with read-only true passes false.
        callbackState.value(enabledState.value && !readOnlyState.value)
        return Unit
    }
}
