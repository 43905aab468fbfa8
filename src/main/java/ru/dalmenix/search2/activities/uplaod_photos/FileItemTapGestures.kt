/*
 * Handles pointer input for a file item so that a tap and a long press both run the same action,
 * and the position is ignored.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.Unit

// Тап и долгое нажатие на файл вызывают action
internal suspend fun PointerInputScope.detectFileItemTaps(
    action: () -> Unit
) {
    detectTapGestures(
        onLongPress = FileItemLongPressHandler(action),
        onTap = FileItemTapHandler(action)
    )
}
