/*
 * Wraps the password field's change callback. Each call compares the new length with the value
 * captured at construction and cancels any earlier reset. On a one-character addition it schedules
 * a reset of typed after 700 ms. The value is then forwarded.
 */
package app.auth.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Briefly marks the input as typed when exactly one character was added. */
internal class PasswordTextChangeHandler(
    private val previousValue: String,
    private val scope: CoroutineScope,
    private val onValueChange: (String) -> Unit,
    private val typed: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // "ab" to "abc" gives 1 and sets typed; a paste from "ab" to "abcd" gives 2, and a
        // deletion gives a negative number, so both leave typed false.
        typed.value = newValue.length - previousValue.length == 1
        hideJob.value?.cancel()
        if (typed.value) {
            hideJob.value = scope.launch {
                delay(700L)
                typed.value = false
            }
        }
        onValueChange(newValue)
    }
}
