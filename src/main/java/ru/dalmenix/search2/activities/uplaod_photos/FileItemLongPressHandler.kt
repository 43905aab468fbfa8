/*
 * Wraps an action as an Offset callback for long presses, and the press position is ignored.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.ui.geometry.Offset
import kotlin.Function1
import kotlin.Unit

// Long press — вызвать action
internal class FileItemLongPressHandler(
    private val action: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(pos: Offset) {
        action()
    }
}
