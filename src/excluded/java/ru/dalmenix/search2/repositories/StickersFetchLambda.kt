/*
 * Runs a GetStickersCommand through the repository's client as a suspend call in the captured
 * coroutine scope and returns whatever callSuspend produces. create stores the scope on a new
 * instance, and invokeSuspend moves label from 0 to 1 around the single suspension point.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import network.callSuspend
import ru.dalmenix.search2.client.commands.stickers.GetStickersCommand

class StickersFetchLambda(
    val repository: StickersRepository,
    val command: GetStickersCommand,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = StickersFetchLambda(repository, command, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?) = (create(p1 as CoroutineScope, p2 as Continuation<*>) as StickersFetchLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val coroutineScope = scope as CoroutineScope
                val client = repository.client
                // The scope is cleared and label is set to 1 before the call, so a resume after
                // suspension goes straight to branch 1.
                scope = null
                label = 1
                // This returns either the value itself or COROUTINE_SUSPENDED; in the second case
                // the value arrives later through branch 1.
                return client.callSuspend(coroutineScope, command, this)
            }
            1 -> {
                // getOrThrow rethrows a failed call here, and otherwise returns its value as the
                // lambda's result.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
