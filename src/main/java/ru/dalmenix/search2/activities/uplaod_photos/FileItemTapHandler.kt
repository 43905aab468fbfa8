/*
 * Wraps an action as a tap callback that takes an Offset, and the tap position is ignored.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.ui.geometry.Offset
import kotlin.Function1
import kotlin.Unit

// Tap — вызвать action
internal class FileItemTapHandler(
    private val action: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(pos: Offset) {
        action()
    }
}
