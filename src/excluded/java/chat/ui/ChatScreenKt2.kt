/*
 * Draws one chat message row from a ChatLoader.BubbleData and picks one of three layouts.
 * renderChatScreen aligns the row by direction and puts an error icon first when needed.
 * Emoji-only messages with no reply or attachments take a large-font path, with reactions and a
 * small time bubble placed beside them. All other messages go inside a ChatBubble whose corner
 * radius is state owned by renderChatScreen: renderEmptyChat lays out text-only messages and
 * reports through a callback whether the text or footer wrapped, while renderMessageList lays out
 * messages with attachments and draws the time footer over the attachment grid. countGraphemes
 * supplies the character count that sizes the emoji.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.theme.isDarkTheme
import app.util.Spacer
import app.util.isEdited
import app.widgets.HorizontalSpacer
import chat.atoms.ErrorIcon
import chat.attachments.AttachmentGrid
import chat.bubble.ChatBubble
import chat.ui.ChatBubbleTimeFooter
import layout.AdaptiveRow
import layout.ThreeSlotColumn
import app.reflect.ChatLoader
import chat.reply.ReplyBlock
import java.text.BreakIterator

/**
 * Entry point for one message row; isListInteractive is forwarded to every Reactions call made for
 * the row.
 */
@Composable
fun renderChatScreen(
    data: ChatLoader.BubbleData,
    onReplay: (Long) -> Unit,
    onReaction: (String) -> Unit,
    onAttachClick: (Long) -> Unit,
    isListInteractive: Boolean = false,
) {
    val message = data.message
    val styles = LocalChatStyles.current
    val isOutgoing = message.isOutgoing

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = if (isOutgoing) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is emitted before the bubble, so it sits to the bubble's left in both outgoing
        // and incoming rows.
        if (message.hasError) {
            ErrorIcon(null)
            HorizontalSpacer(Modifier, 12.dp)
        }
        // The large-emoji path needs no reply and a null or empty attachment list as well;
        // otherwise emoji text goes through the normal bubble.
        if (data.isEmojiOnly && message.replyTo == null && data.attachments.isNullOrEmpty()) {
            // Emoji-only message: the fewer characters, the bigger the font
            val graphemes = countGraphemes(data.text)
            // Counting graphemes rather than chars keeps a surrogate-pair emoji at one, so it gets
            // 88 sp and not 40; empty text counts as 0 and falls to 24 sp.
            val fontSize = when (graphemes) {
                1 -> 88.sp
                2 -> 40.sp
                3 -> 32.sp
                4 -> 24.sp
                else -> 24.sp
            }
            Column(
                modifier = Modifier.widthIn(0.dp, 290.dp),
                horizontalAlignment = Alignment.End
            ) {
                // For up to four graphemes the line height equals the font size, so a single emoji
                // sits on an 88 sp line; five or more use a fixed 40 sp line height.
                Text(
                    text = data.text,
                    modifier = Modifier.align(if (isOutgoing) Alignment.End else Alignment.Start),
                    style = styles.messageTextStyle.copy(
                        fontSize = fontSize,
                        lineHeight = if (graphemes > 4) 40.sp else fontSize
                    )
                )
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With no surrounding bubble, reactions get a copy of styles whose
                    // reactionColors pair holds the outgoing and then the incoming bubble color;
                    // the 8 dp end padding separates them from the time bubble.
                    Reactions(
                        Modifier.padding(end = 8.dp),
                        message.reactions,
                        !isOutgoing,
                        styles.copy(
                            reactionColors = Pair(styles.outgoingBubbleColor, styles.incomingBubbleColor)
                        ),
                        onReaction,
                        true,
                        isListInteractive,
                        16.dp,
                        18.dp
                    )
                    // On this path the bubble wraps only the time footer, with a fixed 24 dp
                    // corner radius.
                    ChatBubble(
                        if (isOutgoing) styles.outgoingBubbleColor else styles.incomingBubbleColor,
                        24.dp,
                        bubbleOutlineColor(styles, isOutgoing)
                    ) {
                        ChatBubbleTimeFooter(
                            data.message.createdAt,
                            data.editedAt,
                            data.message.status,
                            Modifier,
                            styles.timeTextStyle,
                            null,
                            styles.footerColor
                        )
                    }
                }
            }
        } else {
            // The radius starts at 16 dp and only renderEmptyChat's wrap callback rewrites it, so
            // bubbles with attachments stay at 16 dp.
            val cornerRadius = remember { mutableStateOf(16.dp) }
            ChatBubble(
                if (isOutgoing) styles.outgoingBubbleColor else styles.incomingBubbleColor,
                cornerRadius.value,
                bubbleOutlineColor(styles, isOutgoing)
            ) {
                if (data.attachments.isNullOrEmpty()) {
                    // A wrapped text or footer gives 16 dp; a single-line message whose footer
                    // stays unwrapped gets the rounder 24 dp.
                    renderEmptyChat(
                        data,
                        onReplay,
                        onReaction,
                        { wrapped -> cornerRadius.value = if (wrapped) 16.dp else 24.dp },
                        isListInteractive
                    )
                } else {
                    renderMessageList(data, isListInteractive, onReplay, onReaction, onAttachClick)
                }
            }
        }
    }
}

@Composable
fun renderEmptyChat(
    data: ChatLoader.BubbleData,
    onReplay: (Long) -> Unit,
    onReaction: (String) -> Unit,
    onWrapChange: (Boolean) -> Unit,
    isInteractive: Boolean
) {
    val reactionsEmpty = data.message.reactions.isEmpty()
    val textMultiline = remember { mutableStateOf(false) }
    val footerWrapped = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the effect below call the newest callback without restarting when
    // the caller passes a fresh lambda on recomposition.
    val currentOnWrapChange by rememberUpdatedState(onWrapChange)

    // Reports layout changes of the text and the footer to the caller
    LaunchedEffect(textMultiline.value, footerWrapped.value) {
        // On first composition both flags are false, so the caller hears false (24 dp) before any
        // layout result arrives, and again each time either flag changes.
        currentOnWrapChange(textMultiline.value || footerWrapped.value)
    }

    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(top = 10.dp, bottom = 8.dp)
    ) {
        val styles = LocalChatStyles.current
        val replyTo = data.message.replyTo
        // In the reactions layout neither flag is ever set, so the caller keeps the 24 dp radius.
        if (!reactionsEmpty) {
            ThreeSlotColumn(
                header = {
                    if (replyTo != null) {
                        ReplyBlock(replyTo, Modifier, onReplay)
                    }
                    Text(text = data.text, style = styles.messageTextStyle)
                },
                content = {
                    Reactions(
                        Modifier,
                        data.message.reactions,
                        !data.message.isOutgoing,
                        styles,
                        onReaction,
                        isInteractive = isInteractive
                    )
                },
                footer = {
                    ChatBubbleTimeFooter(
                        data.message.createdAt,
                        data.editedAt,
                        data.message.status,
                        Modifier,
                        styles.timeTextStyle,
                        null,
                        styles.footerColor
                    )
                }
            )
        } else {
            val isDark = isDarkTheme()
            // Whatever AdaptiveRow reports through the wrap callback is stored in footerWrapped
            // and feeds the effect above.
            AdaptiveRow(
                Modifier.widthIn(min = 0.dp),
                {
                    // A text layout with more than one line sets textMultiline, which turns the
                    // bubble radius to 16 dp.
                    Text(
                        text = data.text,
                        style = styles.messageTextStyle,
                        onTextLayout = { result -> textMultiline.value = result.lineCount > 1 }
                    )
                },
                {
                    ChatBubbleTimeFooter(
                        data.message.createdAt,
                        data.editedAt,
                        data.message.status,
                        Modifier,
                        styles.timeTextStyle,
                        null,
                        styles.footerColor
                    )
                },
                {
                    // The reply slot is always passed and draws nothing when replyTo is null.
                    if (replyTo != null) {
                        ReplyBlock(replyTo, Modifier, onReplay)
                    }
                },
                { wrapped: Boolean -> footerWrapped.value = wrapped },
                isDark
            )
        }
    }
}

@Composable
fun renderMessageList(
    data: ChatLoader.BubbleData,
    isListInteractive: Boolean,
    onReplay: (Long) -> Unit,
    onReaction: (String) -> Unit,
    onAttachClick: (Long) -> Unit
) {
    val message = data.message
    val isTextBlank = data.text.isBlank()
    val reactions = message.reactions
    val createdAt = message.createdAt
    val replyTo = message.replyTo

    val reactionsEmpty = reactions.isEmpty()
    // Only the first four attachments are shown; a null list becomes empty.
    val attachments = data.attachments?.take(4).orEmpty()
    // A single attachment with nothing else around it is drawn edge to edge
    val attachmentOnly = attachments.size == 1 && isTextBlank && reactionsEmpty && replyTo == null
    // The edited flag is cached across recompositions and recomputed only when the message
    // identity, its timestamps or the shown attachments change.
    val edited = remember(message.id, message.chatId, createdAt, data.editedAt, attachments) {
        isEdited(createdAt.millis, data.editedAt?.millis)
    }
    val styles = LocalChatStyles.current

    Column {
        if (replyTo != null) {
            ReplyBlock(
                replyTo,
                Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 10.dp, bottom = 6.dp),
                onReplay
            )
        }
        // When attachmentOnly is true the 4 dp inset is dropped: one attachment with blank text,
        // no reactions and no reply fills the bubble.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (attachmentOnly) 0.dp else 4.dp)
        ) {
            AttachmentGrid(attachments, edited, null, onAttachClick)
            // The footer is overlaid on the grid's bottom-end corner, pulled 12 dp left and 10 dp
            // up, with white text and a translucent black color where the other footers pass null;
            // an unspecified footerColor falls back to the app's secondary text color.
            ChatBubbleTimeFooter(
                message.createdAt,
                data.editedAt,
                message.status,
                Modifier
                    .offset(x = (-12).dp, y = (-10).dp)
                    .align(Alignment.BottomEnd),
                styles.timeTextStyle.copy(color = Color.White),
                Color(0x76000000),
                styles.footerColor.takeOrElse { LocalAppColors.current.secondaryText }
            )
        }
        // The bottom padding shrinks from 10 to 4 dp when reactions follow, because the reactions
        // bring their own 4 dp top padding.
        if (!isTextBlank) {
            Text(
                text = data.text,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 6.dp, bottom = if (!reactionsEmpty) 4.dp else 10.dp),
                style = styles.messageTextStyle
            )
        }
        if (!reactionsEmpty) {
            Reactions(
                Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 4.dp, bottom = 8.dp),
                message.reactions,
                !message.isOutgoing,
                styles,
                onReaction,
                isInteractive = isListInteractive
            )
        }
    }
}

/**
 * Counts user-perceived characters by moving a character BreakIterator from first() to DONE and
 * counting each boundary after the start; "" gives 0 and "a😀" gives 2, because the surrogate pair
 * forms one character.
 */
fun countGraphemes(str: String): Int {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(str)
    var count = 0
    var start = iterator.first()
    while (start != BreakIterator.DONE) {
        start = iterator.next()
        if (start == BreakIterator.DONE) break
        count++
    }
    return count
}
