/*
 * Lays out a chat message row. showMessageContent aligns the row by direction, adds an optional
 * marker, and wraps the content in a themed bubble only when the message has a replyTo value.
 * showCallMessage builds the content as a custom Layout whose children are, in order, the image, a
 * row of reactions and footer, and the reply preview when present, and StackedMeasurePolicy
 * depends on that order. showAvatar loads an image from a URL with Coil at a fixed square size.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.reflect.ChatLoader
import app.ui.chat.ChatMessageComponents
import chat.ui.marker.MessageMarker
import chat.ui.reply.ReplyPreview
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import ui.common.HorizontalSpacer

object ChatMessageViews {
    @Composable
    fun showMessageContent(
        data: ChatLoader.MessageStateItem,
        replay: Boolean,
        onReplay: Function1<*, Unit>,
        onReaction: Function1<*, Unit>
    ) {
        val message = data.message
        // Outgoing messages are pushed to the end of the full-width row, and incoming ones to the
        // start.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            horizontalArrangement = if (message.isOutgoing) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The marker and its 12 dp spacer sit before the content inside the same row.
            if (message.hasMarker) {
                MessageMarker(null)
                HorizontalSpacer(Modifier, 12.dp)
            }
            val theme = LocalChatStyles.current
            // Without replyTo the content is shown bare; with it, the same content is drawn inside
            // a bubble whose colour and shape follow the direction.
            if (message.replyTo == null) {
                showCallMessage(
                    data = data,
                    replay = replay,
                    onReplay = onReplay,
                    onReaction = onReaction
                )
            } else {
                val isOutgoing = message.isOutgoing
                ChatMessageComponents.ChatBubble(
                    color = if (isOutgoing) theme.outgoingBubbleColor else theme.incomingBubbleColor,
                    shape = bubbleShape(theme, isOutgoing)
                ) {
                    showCallMessage(
                        data = data,
                        replay = replay,
                        onReplay = onReplay,
                        onReaction = onReaction
                    )
                }
            }
        }
    }

    @Composable
    fun showCallMessage(
        data: ChatLoader.MessageStateItem,
        replay: Boolean,
        onReplay: Function1<*, Unit>,
        onReaction: Function1<*, Unit>
    ) {
        val theme = LocalChatStyles.current
        val message = data.message
        // replyTo decides both the extra padding and whether the Layout gets its third child.
        val callData = message.replyTo
        // Padding is added only when a reply preview is present, which matches the case where
        // showMessageContent draws a bubble around this content.
        val modifier = if (callData == null) Modifier else Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
        // Child order matters: StackedMeasurePolicy requires child 0 and child 1, treats child 2
        // as optional, and places the reply preview above the other two.
        Layout(
            content = {
                showAvatar(data.imageUrl)
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    MessageReactions(
                        reactions = message.reactions,
                        isIncoming = !message.isOutgoing,
                        theme = theme,
                        onReaction = onReaction,
                        replay = replay
                    )
                    // The time colour comes from merging stickerTimeColor over timeTextStyle,
                    // while textColor is passed separately from footerColor.
                    ChatMessageComponents.MessageFooter(
                        time = message.time,
                        haveTransfer = null,
                        status = message.status,
                        textStyle = theme.timeTextStyle.merge(TextStyle(color = theme.stickerTimeColor)),
                        textColor = footerColor(theme)
                    )
                }
                if (callData != null) {
                    ReplyPreview(
                        callData,
                        Modifier.padding(bottom = 10.dp),
                        onReplay
                    )
                }
            },
            modifier = modifier,
            measurePolicy = StackedMeasurePolicy
        )
    }

    @Composable
    fun showAvatar(
        url: String,
        style: Modifier = Modifier,
        size: Float = 180f
    ) {
        SubcomposeAsyncImage(
            model = url,
            contentDescription = null,
            modifier = style
        ) {
            // size is read as dp, so the default of 180 gives a 180 by 180 dp image.
            SubcomposeAsyncImageContent(modifier = Modifier.size(size.dp))
        }
    }
}
