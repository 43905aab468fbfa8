/*
 * Stores a packed click offset, waits for the context menu's layout, then shows the menu through
 * its handler.
 */
package app.core

import app.compose.geometry.Offset
import app.contextmenu.ContextMenuState

class ContextMenuAreaJob(
    val contextMenuState: ContextMenuState
) {

    var offset = 0L

    suspend fun run(offset: Offset) {
        this.offset = offset.packedValue
        contextMenuState.awaitLayout()

        val handler = contextMenuState.handler
        val state = contextMenuState.state
        // With no handler set, the call ends after only recording the offset.
        if (handler != null) {
            val left = state.value.text
            val top = state.value.selection
            handler.show(left, top)
        }
    }
}
