/*
 * Deletes a text attachment through the message repository; any throwable is wrapped and sent to
 * handleError, including the failed cast when the attachment is not a TextAttachment.
 */
package chat

import attachments.Attachment
import ru.dalmenix.search2.client.api.TaborError

internal class DismissAttachmentCoroutine(private val viewModel: ChatViewModel, private val attachment: Attachment) {
    suspend operator fun invoke() {
        try {
            viewModel.messageRepository.deleteAttachment(viewModel.userId, (attachment as Attachment.TextAttachment).text)
        } catch (t: Throwable) {
            viewModel.handleError(TaborError.wrap(t))
        }
    }
}
