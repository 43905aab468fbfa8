/*
 * Composes one chat bubble from a ChatMessage. It first settles the text to show, then passes that
 * text with the message's created and sent times to the screen. The screen renders it as a message
 * group when items are present and as a single header otherwise.
 */
package app.screens2

import app.chat.ChatMessage
import androidx.compose.runtime.Composer
import app.ui.layout.BubbleScope
import authorization.ui.StringResolver
import app.placeholder2.StringUtils2
import ru.dalmenix.search.R

class SupportChatBubbleContent(
    val closed: Boolean,
    val chatInfo: ChatMessage,
    val items: List<TechSupportMessage.Item>?,
    val listContent: SupportChatScreen,
    val showAvatar: Boolean,
) : Function3<BubbleScope, Composer, Int, Unit> {
    override fun invoke(bubbleScope: BubbleScope, composer: Composer, i: Int) {
        // An incoming message marked as closing the dialog is shown as a fixed notice
        val normalizedText = if (!closed || !StringUtils2.contains(
                chatInfo.body,
                "[support_dialog#closed]",
                false
            )
        ) {
            val text = chatInfo.text()
            // Null or empty text becomes null, so the renderers see a single form for no text.
            if (StringUtils2.isNullOrEmpty(text)) null else text
        } else {
            StringResolver.stringResource(composer, 628582445, R.string.support_chat_closed_message, composer)
        }

        // A null list and an empty list are treated alike, and both take the header path.
        if (!items.isNullOrEmpty()) {
            listContent.renderMessageGroup(
                items = items,
                text = normalizedText,
                isOutgoing = !closed,
                showAvatar = showAvatar,
                timeStringCreated = chatInfo.created,
                timeStringSent = chatInfo.sent,
                composer = composer,
                changed = 0
            )
        } else {
            // Unlike the group path, which passes 0, this call forwards the caller's flags masked
            // with 14.
            listContent.renderMessageHeader(
                bubbleScope,
                normalizedText,
                !closed,
                showAvatar,
                chatInfo.created,
                chatInfo.sent,
                composer,
                i and 14
            )
        }
    }
}
