package app.composables

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.text.UiResultCallback

/**
 * Holds the position the screen's message list is asked to scroll to; the list reads it and
 * clears it once scrolled.
 */
class TypingHelper(private val coreActivity: Fragment, private val callback: UiResultCallback) {

    private val target = MutableStateFlow<Int?>(null)

    val scrollTarget: StateFlow<Int?> get() = target

    fun scrollTo(position: Int) {
        callback.run { target.value = position }
    }

    fun scrolled() {
        target.value = null
    }
}
