/*
 * Draws the body of one chat bubble. It picks the text to show, then hands it to the text-only
 * renderer or the image renderer, depending on whether there are image links. The closed flag
 * passed to either renderer is simply the inverse of isVisible.
 */
package app.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.support2.TicketMessage
import resources.StringResourceIds

class ChatBubbleContent(
    private val isVisible: Boolean,
    private val message: TicketMessage,
    private val imagesLinks: List<Pair<String, String>>?,
    private val components: SupportChatComponents,
    private val isOwner: Boolean
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // A hidden, closed message shows the localized closed-message text. A hidden message that
        // is not closed still uses its own text.
        val text = if (isVisible.not() && message.isClosed) {
            stringResource(StringResourceIds.closedMessageText)
        } else {
            // Blank text becomes null, so an image-only message passes no text.
            message.message.takeIf {
                it.isNotBlank()
            }
        }

        // Null and empty lists both take the text-only path.
        if (imagesLinks.isNullOrEmpty()) {
            components.showBubbleContentOnlyText(
                boxScope = boxScope,
                text = text,
                isClosed = !isVisible,
                isOwner = isOwner,
                createdAt = message.createdAt,
                editedAt = message.editedAt
            )
        } else {
            components.showBubbleContentWithImages(
                boxScope = boxScope,
                imagesLinks = imagesLinks,
                messageText = text,
                isClosed = !isVisible,
                isOwner = isOwner,
                createdAt = message.createdAt,
                editedAt = message.editedAt
            )
        }
    }
}
