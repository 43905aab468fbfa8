/*
 * Handles a picked sticker as a callback: it moves the chat sheet to Closing, takes the pending
 * sticker id and text and resets them, calls onClose only when invokeOnClose is false, starts
 * StickerDismissHandlerJob in scope, and then passes the sticker, id and text to
 * onStickerSelected.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.chat.ChatSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.StickerData

class StickerDismissHandler(
    private val invokeOnClose: Boolean,
    private val onClose: () -> Unit,
    private val scope: CoroutineScope,
    private val onStickerSelected: (StickerData, Long?, String) -> Unit,
    private val sheetState: MutableState<ChatSheetValue>,
    private val stickerIdState: MutableState<Long>,
    private val textState: MutableState<String?>,
    private val density: Float,
    private val menuState: LazyListState,
    private val launcherState: MutableIntState
) : (StickerData) -> Unit {

    override fun invoke(it: StickerData) {
        sheetState.value = ChatSheetValue.Closing
        // Read before the reset below so the callback still gets them; a null text becomes an
        // empty string.
        val longValue = stickerIdState.value
        var value = textState.value ?: ""
        textState.value = null
        stickerIdState.value = 0L
        if (!invokeOnClose) {
            onClose.invoke()
        }
        // launch returns without waiting, so onStickerSelected does not wait for this job.
        scope.launch {
            StickerDismissHandlerJob(density, menuState, launcherState).run()
        }
        onStickerSelected.invoke(it, longValue, value)
    }
}
