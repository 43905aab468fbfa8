/*
 * Handles a press by waiting until the pointer lifts or the gesture is cancelled, then clears
 * isLongPress so auto-advance resumes.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun PressGestureScope.awaitLongPressRelease(
    offset: Offset,
    isLongPress: MutableState<Boolean>
) {
    tryAwaitRelease()
    isLongPress.value = false
}
