/*
 * When called with no arguments, it sets the shared Boolean state to true and never back to false.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.runtime.MutableState
import kotlin.Function0
import kotlin.Unit

// onSuccess — помечаем загруженным
internal class FileItemImageLoadedSetter(
    private val imageLoaded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        imageLoaded.value = true
    }
}
