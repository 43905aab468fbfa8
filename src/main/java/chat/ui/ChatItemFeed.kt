/*
 * Renders a chat message that shares a feed post: a bubble with the post's preview image, text and
 * open button, and beneath it a reactions row and a timestamp. ChatItemFeed chooses side and
 * colour from ownership and hands the bubble body to FeedMessageContent. FeedMessageContent loads
 * the post through loadFeedMessageOrInvalid, which runs on the IO dispatcher and returns either
 * the cached entry or a fresh fetch. That result is held in composable state, so the preview, text
 * and button fill in once loading finishes. A fetch that fails with TaborErrorException becomes an
 * invalid message, which shows an error line in place of the open button.
 */
package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.graphics.AsyncPhoto
import ru.dalmenix.search2.repositories.FeedsRepository
import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp
import app.ui.components.PollingButton
import chat.action.ChatMessage
import chat.ui.atoms.ErrorIndicator
import resources.ResourceIds3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.FeedMessageData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Lays out one feed message as a row that is end-aligned for the owner's messages and
 * start-aligned otherwise. The bubble uses a ConstraintLayout with two parts: the post content on
 * top and the reactions and timestamp row below it. The repository and onOpenFeed go to
 * FeedMessageContent, and onReaction and canReact go to ReactionsRow.
 */
@Composable
fun ChatItemFeed(
    data: ChatMessage.FeedMessage,
    repository: FeedsRepository?,
    canReact: Boolean = false,
    onOpenFeed: (postId: Long) -> Unit,
    onReaction: (reaction: String) -> Unit,
) {
    val common = data.common
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        horizontalArrangement = if (common.isOwner) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator is placed before the bubble in the row, so an owner's failed message shows
        // it just left of the end-aligned bubble.
        if (common.hasError) {
            ErrorIndicator()
            Spacer(modifier = Modifier.width(12.dp))
        }
        val chatColors = LocalChatStyles.current
        val backgroundColor = if (common.isOwner) {
            chatColors.messageUserBackgroundColor
        } else {
            chatColors.messageIncomingBackgroundColor
        }
        ChatBubble(
            color = backgroundColor
        ) {
            ConstraintLayout(modifier = Modifier.wrapContentWidth()) {
                val (bodyRef, reactionsRef) = createRefs()
                Box(
                    modifier = Modifier.constrainAs(bodyRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    FeedMessageContent(
                        feed = data,
                        repository = repository,
                        onOpenFeed = onOpenFeed
                    )
                }
                Row(
                    modifier = Modifier.constrainAs(reactionsRef) {
                        // Linking both sides to the parent with fillToConstraints makes this row
                        // as wide as the bubble, so the weighted Spacer pushes the timestamp to
                        // the bubble's end edge.
                        top.linkTo(bodyRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    ReactionsRow(
                        reactions = common.reactions,
                        isIncoming = !common.isOwner,
                        styles = chatColors,
                        onReaction = onReaction,
                        canReact = canReact
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Feed messages pass no edit date, so the timestamp shows only the creation
                    // time and bubble state.
                    ChatBubbleTimestamp(
                        createDate = common.createdAt,
                        editDate = null,
                        status = common.bubbleState,
                        style = chatColors.messageTimeStyle
                    )
                }
            }
        }
    }
}

/**
 * Shows a vertical accent bar beside a 210dp-wide column holding the preview, the optional body
 * text and either an error line or the open button. What it shows depends on the loaded message,
 * which starts as null and is filled by an effect keyed on the post id.
 */
@Composable
private fun FeedMessageContent(
    feed: ChatMessage.FeedMessage,
    repository: FeedsRepository?,
    onOpenFeed: (postId: Long) -> Unit,
) {
    // The state has no key, so if postId changes, the previous message stays on screen until the
    // new load assigns its result.
    val message = remember { mutableStateOf<FeedMessageData?>(null) }
    // Changing postId cancels the running load and starts another one for the new id.
    LaunchedEffect(feed.postId) {
        // A null repository gives null here, so the content stays in its loading state with the
        // button disabled.
        val loaded = repository?.loadFeedMessageOrInvalid(feed.postId)
        message.value = loaded
    }
    // IntrinsicSize.Min gives the row a definite height, so the accent bar's fillMaxHeight matches
    // the column beside it.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(2.dp).fillMaxHeight().background(MaterialTheme.colors.primary))
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier.width(210.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val previewUrl = message.value?.previewUrl
            AsyncPhoto(
                url = previewUrl,
                modifier = Modifier.fillMaxWidth().aspectRatio(4 / 3f),
                crossfade = true,
            )
            val chatColors = LocalChatStyles.current
            val text = message.value?.bodyText
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 8.dp),
                    style = chatColors.messageTextStyle
                )
            }
            // A fixed 44dp slot keeps the bubble height the same whether the error text or the
            // button is shown.
            Box(
                modifier = Modifier.height(44.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Only a loaded message marked invalid takes this branch. The else branch covers
                // both the loading state (null, button disabled) and a usable message.
                if (message.value?.isValid == false) {
                    val errorText = stringResource(ResourceIds3.chat_feed_invalid_message)
                    Text(
                        text = errorText,
                        modifier = Modifier.padding(top = 8.dp),
                        style = chatColors.messageTextStyle
                    )
                } else {
                    val buttonText = stringResource(ResourceIds3.chat_feed_open_message)
                    PollingButton(
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                        text = buttonText,
                        enabled = message.value != null,
                        onClick = { onOpenFeed(feed.postId) }
                    )
                }
            }
        }
    }
}

// Uses the cached message when it already has a preview, otherwise fetches it;
// a failed fetch yields an invalid, empty message.
private suspend fun FeedsRepository.loadFeedMessageOrInvalid(postId: Long): FeedMessageData =
    withContext(Dispatchers.IO) {
        // A cached entry counts only if it has a preview; otherwise the repository's
        // loadFeedMessage answers (it fetches an id it hasn't cached).
        val cached = getCachedFeedMessage(postId)
        if (cached?.previewUrl != null) {
            return@withContext cached
        }
        // Only TaborErrorException is caught, so other failures from loadFeedMessage leave this
        // function and reach the launching effect.
        try {
            loadFeedMessage(postId)
        } catch (e: TaborErrorException) {
            // This turns a failure into data, so the UI shows the invalid-message text with no
            // image or body rather than staying in the loading state.
            FeedMessageData(false, null, null)
        }
    }
