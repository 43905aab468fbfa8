/*
 * Turns a MutableState<Long> into a (Long) -> Unit callback that stores each value.
 */
package chat.ui

import androidx.compose.runtime.MutableState

private class LongStateSetter(private val state: MutableState<Long>): Function1<Long,Unit> {
    override fun invoke(value: Long) {
        state.value = value
    }
}
