package app.holder

import ru.dalmenix.search2.data.StickerData

/**
 * What the chat screen's input panel (chat.ChatScreen) reports: the message sent, a reply or an
 * edit closed, an attachment removed, the attachments opened, a sticker picked, the input tip seen,
 * and the record button's voice message (chat.VoiceRecordButton): started, sent or cancelled.
 */
sealed interface InputPanelEvent {
    data object Send : InputPanelEvent
    data object CloseReply : InputPanelEvent
    data object CloseEdit : InputPanelEvent
    data class RemoveAttachment(val attachment: Any?) : InputPanelEvent
    data object OpenAttachments : InputPanelEvent
    data class SendSticker(val sticker: StickerData) : InputPanelEvent
    data object TipShown : InputPanelEvent
    data object StartRecording : InputPanelEvent
    data object StopRecording : InputPanelEvent
    data object CancelRecording : InputPanelEvent
}
