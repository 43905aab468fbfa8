/*
 * Defines the closed set of inputs a chat screen can send: payload-free singletons for plain taps
 * and recording steps, and data classes carrying text, attachments, messages, prompts or stickers.
 * Since the interface is sealed, a when over it can be exhaustive.
 */
package chat.action

import app.base.AttachState
import ru.dalmenix.search2.data.StickerData

sealed interface ChatAction {
    data object AddPhotoClick : ChatAction
    data object SendClick : ChatAction
    data object StartRecording : ChatAction
    data object StopRecording : ChatAction
    data object CancelRecording : ChatAction
    data object Type : ChatAction
    data object Clear : ChatAction
    data class SetText(val text: String) : ChatAction
    data class SetPhotos(val photos: List<AttachState>) : ChatAction
    data class DeleteFile(val file: AttachState) : ChatAction
    data class ReplyMessage(val message: ChatMessage.BaseMessage, val contact: String) : ChatAction
    data class EditMessage(val message: ChatMessage.TextMessage) : ChatAction
    /**
     * Data class equality covers all three fields, so clicks on the same prompt with different
     * isEdit values compare unequal.
     */
    data class PromptClick(val promptId: Long, val text: String, val isEdit: Boolean) : ChatAction
    data class Send(val text: String) : ChatAction
    data class StickerClick(val sticker: StickerData) : ChatAction
    data object MarkOnboardingShown : ChatAction
}
