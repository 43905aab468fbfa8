/*
 * When the keyboard state in heightState reports open, this coroutine copies its dp height into
 * heightHolder and sets the bottom sheet to Hidden. It has no suspension point, so invoke runs it
 * to completion in one invokeSuspend call and always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import e4.Dp
import app.ui.chat.KeyboardState
import app.ui.chat.BottomSheetValue

@DebugMetadata(c = "ru.dalmenix.search2.activities.chat.ChatScreenKt\$ChatScreen\$3\$1", f = "ChatScreen.kt", l = [], m = "invokeSuspend")
class ChatScreenHeightCoroutine(
    val heightState: MutableState<*>,
    val heightHolder: MutableState<Dp>,
    val visibilityState: MutableState<BottomSheetValue>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * The copy carries all three states into a new instance for each launch; value, the coroutine
     * scope, is not stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val heightHolder = heightHolder
        val visibilityState = visibilityState
        return ChatScreenHeightCoroutine(heightState, heightHolder, visibilityState, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ChatScreenHeightCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        result.throwOnFailure()
        val state = heightState
        // heightState is cast to KeyboardState on each read, so it must hold that type; a closed
        // keyboard leaves both other states untouched.
        if ((state.value as KeyboardState).isOpen()) {
            val height = (state.value as KeyboardState).heightDp
            heightHolder.value = Dp(height)
            visibilityState.value = BottomSheetValue.Hidden
        }
        return Unit
    }
}
