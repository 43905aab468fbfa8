/*
 * Pointer handling for the chat screen that treats a quick press and release as a tap, either
 * closing an opened bottom sheet or calling a() on rowScope. ChatPointerHandler is the entry
 * point: it passes a fresh ChatPointerCoroutine to c1_2.b and returns that call's suspension
 * marker or Unit. The coroutine is a state machine. Its stage field records which of two awaits it
 * is resuming from, and it keeps the first PointerInputChange in a field so that change's
 * timestamp survives the second suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import androidx.compose.runtime.MutableState
import app.ui.chat.BottomSheetValue
import app.callbacks3.c1_2
import app.callbacks3.q3_2
import pointer.input.AwaitPointerEventScope
import pointer.input.PointerEventPass
import pointer.input.PointerInputChange
import pointer.input.PointerInputScope

class ChatPointerHandler(
    val rowScope: i3.y3_2?,
    val visibilityState: MutableState<BottomSheetValue>
) : PointerInputEventHandler {

    /**
     * COROUTINE_SUSPENDED is passed back unchanged so the caller can resume later; every other
     * outcome is reported as Unit.
     */
    override fun invoke(scope: PointerInputScope, continuation: Continuation<in Unit>): Any? {
        val state = visibilityState
        val controller = rowScope
        val outcome = c1_2.b(scope, ChatPointerCoroutine(controller, state, null), continuation)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    @DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatScreenKt\$ChatScreen\$4\$1\$3\$1\$1", f = "ChatScreen.kt", l = [242, 243], m = "invokeSuspend")
    class ChatPointerCoroutine(val rowScope: i3.y3_2?, val visibilityState: MutableState<BottomSheetValue>, continuation: Continuation<in ChatPointerCoroutine>?) : RestrictedSuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
        /**
         * Holds the first change across the second suspension and is read only when resuming at
         * stage 2.
         */
        var firstTimestamp: PointerInputChange? = null
        /**
         * 0 means not started, 1 means waiting on the first await and 2 means waiting on the
         * second; any other value throws in invokeSuspend.
         */
        var stage: Int = 0
        /**
         * Receiver scope set by create and cleared once the first change has arrived.
         */
        var scope: Any? = null

        /**
         * Every invocation builds a new instance with the same captured states, so stage and the
         * stored change never carry over between gestures.
         */
        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            val rowScope = rowScope
            val visibilityState = visibilityState
            val continuation = completion as Continuation<ChatPointerCoroutine>
            val o = ChatPointerCoroutine(rowScope, visibilityState, continuation)
            o.scope = value
            return o as Continuation<Unit>
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            return (create(p1 as AwaitPointerEventScope, p2 as Continuation<*>) as ChatPointerCoroutine).invokeSuspend(Result.success(Unit))
        }

        override fun invokeSuspend(result: Result<Any?>): Any? {
            val scope = scope as AwaitPointerEventScope?
            val suspended = COROUTINE_SUSPENDED
            val first: PointerInputChange
            var outcome: Any?
            if (stage == 2) {
                // When resuming after the second await, the first change comes from the field and
                // the incoming result is the later change.
                first = firstTimestamp!!
                result.throwOnFailure()
                outcome = result.getOrNull()
            } else {
                if (stage == 1) {
                    result.throwOnFailure()
                    outcome = result.getOrNull()
                } else if (stage == 0) {
                    result.throwOnFailure()
                    this.scope = scope

                    // The stage is advanced before the call, so a suspended await resumes into the
                    // stage-1 branch, whose result is the first change.
                    stage = 1
                    outcome = q3_2.b(scope!!, this, 3)
                    if (outcome === suspended) return suspended
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                first = outcome as PointerInputChange

                // The field is cleared once the first change is in hand, and the local scope still
                // serves the second await.
                this.scope = null
                firstTimestamp = first

                stage = 2
                outcome = q3_2.i(scope!!, PointerEventPass.Main, this)
                if (outcome === suspended) return suspended
            }

            // A short press-release counts as a tap
            val last = outcome as PointerInputChange?
            val diff = (last?.uptimeMillis ?: 0L) - first.uptimeMillis
            // A press at 1000 ms and a release at 1100 ms give 100, which is a tap; a gap of 200
            // ms or equal timestamps are ignored. A null later change makes the difference the
            // negated start time, which stays out of range for non-negative times.
            if (diff in 1L..150L) {
                val state = visibilityState
                // An opened sheet moves to Closing rather than Hidden; in any other state the tap
                // goes to rowScope, and nothing happens if rowScope is null.
                if (state.value == BottomSheetValue.Opened) {
                    state.value = BottomSheetValue.Closing
                } else {
                    rowScope?.a()
                }
            }
            return Unit
        }
    }
}
