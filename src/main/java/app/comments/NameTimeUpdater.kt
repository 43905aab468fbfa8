/*
 * Callback that stores a name and a time into two states, then moves focus to the input.
 */
package app.comments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class NameTimeUpdater(private val keyboard: FocusRequester, private val text: MutableState<String>, private val timeMillis: MutableState<Long>) : (String, Long) -> Unit {
    override fun invoke(name: String, time: Long) {
        text.value = name
        timeMillis.value = time
        // Focus is requested last, after both values are already set.
        keyboard.requestFocus()
    }
}
