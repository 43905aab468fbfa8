/*
 * A suspend lambda that takes a feed id from an upstream flow and forwards every item of
 * repository.observeFeed for that id into the given FlowCollector. invoke builds a new instance
 * for each value, and invokeSuspend runs a two-state machine driven by label.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class NotificationsSettingsFlatMapLambda(
    completion: Continuation<Any?>?,
    val settings: NotificationsSettings
) : SuspendLambda(3, completion), Function3<FlowCollector<Any?>, Any?, Continuation<Any?>, Any?> {
    var label: Int = 0
    var flowCollector: FlowCollector<Any?>? = null
    var value: Any? = null

    override fun invoke(
        p1: FlowCollector<Any?>,
        p2: Any?,
        p3: Continuation<Any?>
    ): Any? {
        // A fresh instance per call keeps each value's collector and state apart from other calls.
        val lambda = NotificationsSettingsFlatMapLambda(p3, settings)
        lambda.flowCollector = p1
        lambda.value = p2
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector = flowCollector!!
                // Any Number is accepted; for example, an Int 7 becomes 7L. A value that is not a
                // number throws ClassCastException.
                val feedId = (value as Number).toLong()
                val flow = settings.repository.observeFeed(feedId)
                // The fields are cleared before suspending, so the waiting frame no longer holds
                // them.
                flowCollector = null
                value = null
                // label is set before emitAll, so a later resume enters branch 1, which only
                // rethrows a failure.
                label = 1
                if (collector.emitAll(flow, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
