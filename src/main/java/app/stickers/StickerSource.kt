/*
 * Represents a list of stickers that comes either from one group or from history, as a sealed type
 * with a shared id and sticker list.
 */
package app.stickers

import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

sealed interface StickerSource {

    /**
     * Computed on each access: a Group returns its group's id, and History returns -1.
     */
    val id: Long
        get() = when (this) {
            is Group -> group.id
            // The history has no group of its own
            is History -> -1L
        }
    val stickers: List<StickerData>

    data class History(
        override val stickers: List<StickerData>,
    ) : StickerSource

    data class Group(
        val group: StickerGroup,
        override val stickers: List<StickerData>,
    ) : StickerSource

}
