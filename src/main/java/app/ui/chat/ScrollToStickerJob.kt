/*
 * Jumps the list to the position of stickerGroup in groupsState's current list, looked up with
 * data-class equality at the moment it runs.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

class ScrollToStickerJob(val listState: LazyListState, val stickerGroup: StickerPanelItem.Group, val groupsState: MutableState<List<StickerPanelItem>>) {
    suspend operator fun invoke() { listState.scrollToItem(groupsState.value.indexOf(stickerGroup)) }
}
