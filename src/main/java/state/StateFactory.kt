package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Makes the snapshot states the screens observe.
 */
object StateFactory {

    /** A mutable Compose state starting at [value]. */
    @JvmStatic
    fun <T> create(value: T): MutableState<T> = mutableStateOf(value)
}
