/*
 * Function object that handles a text edit: if the edit fits maxLength it clears the flag state,
 * forwards the text, then reports it to the interaction callback tagged USER, or to the fallback
 * callback when none is set.
 */
package app.cityinput

import androidx.compose.runtime.MutableState

internal class TextChangeLambda(
    private val maxLength: Int,
    private val onValueChange: (String) -> Unit,
    private val flagState: MutableState<Boolean>,
    private val interactionCallbackState: MutableState<((String, ComposeActionRunner) -> Unit)?>,
    private val fallbackCallbackState: MutableState<(String) -> Unit>,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val newValue = input as String
        if (newValue.length <= maxLength) {
            flagState.value = false
            onValueChange(newValue)
            // Both callbacks are read from their states at call time, so a newly set callback
            // applies to the next edit.
            interactionCallbackState.value?.invoke(newValue, ComposeActionRunner.USER)
                ?: fallbackCallbackState.value(newValue)
        }
    }

}
