/*
 * Passes the stored value to callback when shouldNotify is true and otherwise does nothing. There
 * is no suspension point, so invoke builds a copy bound to the given continuation, runs
 * invokeSuspend once and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatScreenKt\$ChatScreen\$1\$1", f = "ChatScreen.kt", l = [], m = "invokeSuspend")
class ChatScreenNotifyCoroutine(
    continuation: Continuation<Any?>?,
    val callback: Function1<Boolean, Unit>,
    val shouldNotify: Boolean,
    val value: Boolean
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val callback = this.callback
        val value = this.value
        // The copy keeps callback, shouldNotify and value; the scope argument is not stored.
        return ChatScreenNotifyCoroutine(completion as Continuation<Any?>, callback, shouldNotify, value) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ChatScreenNotifyCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // A failed incoming result is rethrown before the callback can run.
        result.throwOnFailure()
        if (shouldNotify) {
            callback.invoke(value)
        }
        return Unit
    }
}
