/*
 * Entries of the sticker panel: a group backed by a StickerGroup, or a history entry holding only
 * stickers. The id property gives the group's id, or -1 for history.
 */
package app.ui.chat

import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

sealed interface StickerPanelItem {
    val stickers: List<StickerData>
    data class Group(      val group: StickerGroup,  override val stickers: ArrayList<StickerData>): StickerPanelItem
    data class History(                              override val stickers: List          <StickerData>): StickerPanelItem

    /**
     * Every History shares id -1, so ids only tell groups apart from each other.
     */
    val id: Long get() = when (this) {
        is Group   -> { this.group.id }
        is History -> { -1L }
    }
}
