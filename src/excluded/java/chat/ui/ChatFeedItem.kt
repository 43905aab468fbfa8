/*
 * Draws a chat message that shares a feed post. ChatItemFeed places the message bubble in a row,
 * adds an error icon for failed messages, and wraps ChatBubbleHost in a MessageFrame colored by
 * whether the message is the user's own. FeedMessageContent loads the post through getFeedData,
 * keyed on item.feedId, into local state. From that state it draws a preview image, optional body
 * text, and either a removed-post notice or an open button. Both functions read their styling from
 * LocalChatStyles.
 */
package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.MessageFrame
import app.loading.AsyncPhoto
import app.reflect.ChatLoader
import app.theme.LocalAppColors
import app.ui.ActionButton
import app.util.HorizontalSpacer
import app.util.Spacer2
import chat.atoms.ErrorIcon
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.FeedMessageData
import ru.dalmenix.search2.repositories.FeedRepository

@Composable
fun ChatItemFeed(
    item: ChatLoader.FeedMessageItem,
    repository: FeedRepository,
    isHighlighted: Boolean,
    onOpenFeed: (Long) -> Unit,
    onReaction: (Long) -> Unit,
) {
    val colors = LocalChatStyles.current
    // This is true only when the message failed and null otherwise, so the null check below shows
    // the error icon for failed messages alone.
    val messageStatus = item.state.isFailed.takeIf { it }
    val isOwn = item.state.isOwn

    // Own messages are pushed to the right edge, so the error icon, added before the frame,
    // appears to the left of the bubble.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = if (isOwn) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (messageStatus != null) {
            ErrorIcon()
            HorizontalSpacer(Modifier, 12.dp)
        }

        MessageFrame(
            backgroundColor = if (isOwn) colors.messageUserBackgroundColor else colors.messageIncomingBackgroundColor,
            borderColor = colors.pickTextColor(isOwn),
            content = {
                ChatBubbleHost(item, repository, onOpenFeed, colors, onReaction,isHighlighted)
            }
        )
    }
}

@Composable
fun FeedMessageContent(
    item: ChatLoader.FeedMessageItem,
    repository: FeedRepository,
    onOpenFeed: (Long) -> Unit,
) {
    // Stays null until the first load finishes. While it is null, the photo gets a null URL and
    // the open button is disabled.
    val message = remember { mutableStateOf<FeedMessageData?>(null) }
    // Reruns whenever item.feedId changes, which cancels any load still running for the previous
    // id.
    LaunchedEffect(item.feedId) {
        message.value = getFeedData(repository, item.feedId)
    }
    val colors = LocalChatStyles.current
    // IntrinsicSize.Min gives the row the height of its tallest child, so the fillMaxHeight quote
    // bar stretches to match the column.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.width(2.dp).fillMaxHeight().background(LocalAppColors.current.quoteLineColor, RectangleShape))
        Spacer2(Modifier.width(8.dp))
        Column(
            modifier = Modifier.width(210.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Copying the state's current value into a local val lets the null checks below
            // smart-cast message.bodyText.
            val message = message.value
            AsyncPhoto(
                message?.previewUrl,
                modifier = Modifier.fillMaxWidth().aspectRatio((4f / 3f)),
                filtering = true,
            )
            if (message?.bodyText != null) {
                Text(
                    message.bodyText,
                    modifier = Modifier.padding(top = 8.dp),
                    style = colors.messageLabelStyle,
                )
            }

            // Only loaded data that fails isValid counts as expired. While data is still loading,
            // message is null, so the disabled button is shown rather than the removed notice.
            val isExpired = message != null && !message.isValid()
            // The fixed 44dp height keeps the layout the same size whether the notice or the
            // button is shown.
            Box(Modifier.height(44.dp), contentAlignment = Alignment.CenterStart) {
                if (isExpired) {
                    Text(
                        stringResource(R.string.feed_post_message_removed),
                        modifier = Modifier.padding(top = 8.dp),
                        style = colors.messageLabelStyle,
                    )
                } else {
                    ActionButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        onClick = { onOpenFeed(item.feedId) },
                        enabled = message != null,
                        text = stringResource(R.string.fragment_chat_open_post_item),
                    )
                }
            }
        }
    }
}
