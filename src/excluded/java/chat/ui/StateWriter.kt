package chat.ui

import androidx.compose.runtime.MutableState

/**
 * Callback that writes a new scroll target id into [state].
 */
class StateWriter(private val state: MutableState<Long?>) : (Long?) -> Unit {
    /**
     * ItemRenderer remembers one instance of this per list item.
     */
    override fun invoke(targetId: Long?) {
        setScrollTargetId(state, targetId)
    }
}
