/*
 * Waits 700 ms, then marks the given message ids read.
 */
package chat

import kotlinx.coroutines.delay

internal suspend fun ChatViewModel.loadVisibleMessages(ids: List<Long>) {
    delay(700)
    markMessagesAsRead(ids)
}
