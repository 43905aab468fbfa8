/*
 * Watches the input's text length through ChatFunctionSwitch kind 0 and calls onComplete for each
 * observed length above 2; with a null onComplete, collection does nothing.
 */
package app.ui.chat

import flow.FlowCollectors
import input.EditCommandRunner
import state.StateFactory
import kotlin.jvm.functions.Function0

suspend fun ChatInputEffect(inputState: EditCommandRunner, onComplete: Function0<Unit>?) {
    val steps = StateFactory.observe(
        ChatFunctionSwitch(
            0,
            inputState
        )
    )
    FlowCollectors.collectEach(steps) { step ->
        if ((step as Number).toInt() > 2 && onComplete != null) onComplete.invoke()
    }
}
