/*
 * Supplies a lazy grid's content for one sticker panel. Each time it runs, it reads the sticker
 * list of the panel at its index from the shared state. It emits one StickerItem per sticker and
 * passes the selection callback through.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.StickerData

class StickerGridContent(
    private val index: Int,
    private val onSelect: (StickerData) -> Unit,
    private val stickerState: MutableState<List<StickerPanelItem>>
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // Read at invoke time, so the grid always sees the current list. The index must lie within
        // the panel list.
        val stickers: List<StickerData> = stickerState.value[index].stickers
        gridScope.items(stickers) { sticker ->
            StickerItem(sticker, onSelect)
        }
    }
}
