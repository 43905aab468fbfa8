/*
 * Long-press callback that raises the shared flag, which the press handler lowers on release.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class LongPressStart(
    private val isLongPress: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isLongPress.value = true
    }
}
