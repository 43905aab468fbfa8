/*
 * Sets closingState to Closing and takes stickerId and text, then resets them to 0 and null. It
 * then sends the sticker with the taken id and text, where null becomes empty, and finally calls
 * onDone.
 */
package app.comments

import app.ui.chat.BottomSheetValue
import ru.dalmenix.search2.data.StickerData

class StickerSelectHandler(
    val onSend: en.o_2<StickerData, Long, String, Unit>,
    val onDone: () -> Unit,
    val closingState: p1.f2_2<BottomSheetValue>,
    val stickerId: p1.f2_2<Long>,
    val text: p1.f2_2<String?>
) : (StickerData) -> Unit  {
    override fun invoke(sticker: StickerData) {
        closingState.value= BottomSheetValue.Closing
        val id = stickerId.value
        val text = text.value
        val safeText = text ?: ""
        this.text.value = null
        stickerId.value = 0L
        onSend.invoke(sticker, id, safeText)
        onDone()
    }
}
