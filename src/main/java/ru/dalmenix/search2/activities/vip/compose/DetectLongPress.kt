/*
 * Ties tap detection to the shared long-press flag: a long press sets it through LongPressStart,
 * and every press clears it on release through awaitLongPressRelease.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectLongPress(
    isLongPress: MutableState<Boolean>
) {
    detectTapGestures(
        onLongPress = LongPressStart(isLongPress),
        onPress = {
            awaitLongPressRelease(it, isLongPress)
        }
    )
}
