/*
 * Refreshes stickers from the repository, then keeps the chat's sticker UI state in sync with
 * three sticker flows. Each time the combined flow emits, a combiner copies the latest groups,
 * stickers and extra stickers into stickersState. Collection runs in the caller's scope until that
 * scope is cancelled.
 */
package chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

internal suspend fun ChatViewModel.fetchStickers(scope: CoroutineScope) {
    // A failed fetch is ignored, so the flows are still observed with whatever they already hold.
    runCatching { stickersRepository.fetchStickers() }
    // combine emits only after all three flows have produced a value, and then again on any later
    // change.
    combine(stickerGroups, stickerList, extraStickerList) { groups, stickers, extraStickers ->
        FetchStickersCombiner(
            viewModel = this@fetchStickers,
            groups = groups,
            stickers = stickers,
            extraStickers = extraStickers
        ).combine()
    }.launchIn(scope)
}

private class FetchStickersCombiner(
    private val viewModel: ChatViewModel,
    private val groups: List<StickerGroup>,
    private val stickers: List<StickerData>,
    private val extraStickers: List<StickerData>
) {
    fun combine() {
        // update applies the copy atomically, so fields other than the three sticker lists are
        // kept.
        viewModel.stickersState.update {
            it.copy(
                groups = groups,
                stickers = stickers,
                extraStickers = extraStickers
            )
        }
    }
}
