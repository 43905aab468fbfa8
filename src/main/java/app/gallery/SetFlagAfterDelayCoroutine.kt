/*
 * Sets the flag to true after 100 ms only when the sheet is closed and the model is immutable.
 * Otherwise it clears the flag immediately.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun setFlagAfterDelay(
    bottomSheetOpened: Boolean,
    immutableModel: Boolean,
    flagState: MutableState<Boolean>
) {
    if (!bottomSheetOpened && immutableModel) {
        delay(100)
        flagState.value = true
    } else {
        flagState.value = false
    }
}
